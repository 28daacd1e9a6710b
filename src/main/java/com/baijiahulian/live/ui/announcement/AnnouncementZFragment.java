/*
 * Shows a right-docked announcement dialog that works as an editor for the teacher and as a
 * read-only view for students, driven by a presenter through AnnouncementContract. On the teacher
 * side, one text watcher on both the content and URL fields sends the pair to presenter.checkInput
 * on every change. The presenter answers through showCheckStatus, which sets the label, colour and
 * click handler of the base dialog's edit button, and a click sends saveAnnouncement. The
 * isTeacherView flag, set by showTeacherView or showStudentView, decides which show methods take
 * effect, and shown announcement text is stored per room through SharePreferenceManagerUtil.
 */
package com.baijiahulian.live.ui.announcement;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.utils.QueryPlus;
import com.baijiahulian.live.ui.utils.SharePreferenceManagerUtil;
import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;

public class AnnouncementZFragment extends BaseDialogFragment implements AnnouncementContract.View {

    public static final String TAG = AnnouncementZFragment.class.getSimpleName();

    /**
     * Dialog width in pixels, read from the "profiled_screen_dialog_width" argument; newInstance
     * puts no such key, so it stays 0 and setWindowParams falls back to a quarter of the screen
     * width.
     */
    private int windowWidth;
    private AnnouncementContract.Presenter presenter;
    /**
     * Starts in teacher mode, so the teacher-only show methods act until showStudentView flips
     * this.
     */
    private boolean isTeacherView = true;
    private QueryPlus queryPlus;
    private TextWatcher textWatcher;

    public static AnnouncementZFragment newInstance() {
        Bundle args = new Bundle();
        AnnouncementZFragment fragment = new AnnouncementZFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_announcement_z;
    }

    @Override
    protected void init(final Bundle savedInstanceState, Bundle arg) {
        // Sets the base dialog's title, gives the edit button blank text until showCheckStatus
        // labels it, and makes the background transparent.
        super.title(getString(R.string.live_announcement))
                .editText("")
                .hideBackground()
                .contentBackgroundColor(ContextCompat.getColor(getContext(), R.color.live_transparent));

        // Every later view lookup goes through queryPlus, so init must run before any show method
        // or onDestroy.
        queryPlus = QueryPlus.with(contentView);
        final EditText editText = queryPlus.id(R.id.dialog_announcement_et).view();
        final EditText editUrl = queryPlus.id(R.id.dialog_announcement_url_et).view();

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, which selects the fallback width.
            windowWidth = bundle.getInt("profiled_screen_dialog_width");
        }

        // One watcher is shared by both fields, and it reads both fields rather than the changed
        // text, so an edit to either one re-checks the whole pair.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Needs setPresenter to have been called before the user types, because presenter
                // is not null-checked here.
                presenter.checkInput(editText.getText().toString(), editUrl.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(textWatcher);
        editUrl.addTextChangedListener(textWatcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fields were locals in init, so they are looked up again to detach the shared watcher
        // from both.
        TextView editText = queryPlus.id(R.id.dialog_announcement_et).view();
        TextView editUrl = queryPlus.id(R.id.dialog_announcement_url_et).view();
        editText.removeTextChangedListener(textWatcher);
        editUrl.removeTextChangedListener(textWatcher);
        textWatcher = null;
        // Clearing presenter turns the later null-checked presenter calls into no-ops.
        presenter = null;
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams windowParams) {
        super.setWindowParams(windowParams);
        Point outSize = new Point();
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            // If no WindowManager is returned, outSize stays at 0,0 and the fallback width below
            // becomes 0.
            manager.getDefaultDisplay().getRealSize(outSize);
        }
        windowParams.gravity = Gravity.RIGHT;
        // Example: with windowWidth 0 on a display whose real width is 2400 pixels, the dialog is
        // 600 pixels wide; getRealSize counts the system bars too.
        windowParams.width = windowWidth == 0 ? outSize.x / 4 : windowWidth;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.windowAnimations = R.style.LiveBaseDialogAnim;
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        windowParams.dimAmount = 0f;
    }

    @Override
    public void showAnnouncementText(final String content) {
        // Teacher mode only: fills the editor and caches the text under the current room id.
        if (isTeacherView) {
            queryPlus.id(R.id.dialog_announcement_et).text(content);
            SharePreferenceManagerUtil.saveLastAnnouncement(getContext(), presenter.getCurrentRoomId(), content);
        }
    }

    @Override
    public void showAnnouncementUrl(String url) {
        if (isTeacherView) {
            queryPlus.id(R.id.dialog_announcement_url_et).text(url);
        }
    }

    @Override
    public void showAnnouncementContentAndUrl(String content, String url) {
        // Student mode only; the teacher sees the announcement in the editable fields instead.
        if (isTeacherView) {
            return;
        }
        // Null or empty content shows the no-announcement placeholder and image and reports "0";
        // any content is rendered and reports "1".
        if (TextUtils.isEmpty(content)) {
            queryPlus.id(R.id.dialog_announcement_top_bar).invisible();
            queryPlus.id(R.id.dialog_none_announcement).text(getString(R.string.live_announcement_none)).visible();
            queryPlus.id(R.id.dialog_announcement_imageview).visible();
            if (presenter != null) {
                presenter.clickReport("4562628686276608", "0");
            }
        } else {
            if (TextUtils.isEmpty(url)) {
                queryPlus.id(R.id.dialog_announcement_view_tv).text(content);
                SharePreferenceManagerUtil.saveLastAnnouncement(getContext(), presenter.getCurrentRoomId(), content);
            } else {
                // Example: content "Read " and url "a.com" give "Read a.com", and both spans cover
                // indices 5 to 10, so only the URL part is white and underlined;
                // SPAN_EXCLUSIVE_INCLUSIVE would also stretch the spans over text appended at the
                // end.
                String writeUrlStr = content + url;
                SpannableString spannableString = new SpannableString(writeUrlStr);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                spannableString.setSpan(colorSpan, content.length(), writeUrlStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                UnderlineSpan underlineSpan = new UnderlineSpan();
                spannableString.setSpan(underlineSpan, content.length(), writeUrlStr.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                queryPlus.id(R.id.dialog_announcement_view_tv).text(spannableString);
                TextView tvAnnouncement = queryPlus.id(R.id.dialog_announcement_view_tv).view();
                // Turns web URLs and email addresses found anywhere in the shown text into
                // clickable links.
                Linkify.addLinks(tvAnnouncement, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
                // Caches the combined text, not the content alone, as this room's last
                // announcement.
                SharePreferenceManagerUtil.saveLastAnnouncement(getContext(), presenter.getCurrentRoomId(), writeUrlStr);
            }
            if (presenter != null) {
                presenter.clickReport("4562628686276608", "1");
            }
        }
        // Reached in student mode whether or not there is content, so the pending announcement
        // notice is cleared either way.
        if (presenter != null) {
            presenter.dismissAnnouncementNotice();
        }
    }

    @Override
    public void showCheckStatus(int status) {
        if (!isTeacherView) {
            return;
        }
        // 0 shows "saved" in the light colour with no handler, 1 shows "save" in half-transparent
        // blue with no handler, and 2 shows "save" in blue with a handler; any other value leaves
        // the button as it is.
        switch (status) {
            case 0:
                super.editText(getString(R.string.live_saved))
                        .editColor(ContextCompat.getColor(getContext(), R.color.live_text_color_light))
                        .editClick(null);
                break;
            case 1:
                super.editText(getString(R.string.live_save))
                        .editColor(ContextCompat.getColor(getContext(), R.color.live_blue_half_transparent))
                        .editClick(null);
                break;
            case 2:
                super.editText(getString(R.string.live_save))
                        .editColor(ContextCompat.getColor(getContext(), R.color.live_blue))
                        .editClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EditText editText = queryPlus.id(R.id.dialog_announcement_et).view();
                                EditText editUrl = queryPlus.id(R.id.dialog_announcement_url_et).view();
                                // With an empty content field, the URL field's text is passed as
                                // both the content and the URL arguments.
                                if (TextUtils.isEmpty(editText.getText().toString())) {
                                    presenter.saveAnnouncement(editUrl.getText().toString(), editUrl.getText().toString());
                                } else {
                                    presenter.saveAnnouncement(editText.getText().toString(), editUrl.getText().toString());
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void showStudentView() {
        // Turns off the base dialog's editing, then swaps the input fields for the read-only view
        // container and the top bar.
        super.editable(false);
        isTeacherView = false;
        queryPlus.id(R.id.dialog_announcement_top_bar).visible();
        queryPlus.id(R.id.dialog_announcement_et).gone();
        queryPlus.id(R.id.dialog_announcement_url_container).gone();
        queryPlus.id(R.id.dialog_announcement_view_container).visible();
        queryPlus.id(R.id.dialog_announcement_view_hint).gone();
    }

    @Override
    public void showTeacherView() {
        super.editable(true);
        isTeacherView = true;
        queryPlus.id(R.id.dialog_announcement_top_bar).gone();
        queryPlus.id(R.id.dialog_announcement_et).visible();
        queryPlus.id(R.id.dialog_announcement_url_container).visible();
        queryPlus.id(R.id.dialog_announcement_view_container).gone();
        queryPlus.id(R.id.dialog_announcement_view_hint).gone();
    }

    @Override
    public void setPresenter(AnnouncementContract.Presenter presenter) {
        // The same presenter is registered with the base dialog and kept here for the contract
        // calls.
        super.setBasePresenter(presenter);
        this.presenter = presenter;
    }

}
