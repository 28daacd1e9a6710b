/*
 * Top bar fragment of the live room: it wires the back, menu and teacher-only buttons to a
 * TopBarContract.Presenter and shows the title, summary and course type passed in through the view
 * methods. The click handlers check the presenter for null, but setTitle, setSummary and
 * onHiddenChanged call it directly, so setPresenter must run before them. The only local state is
 * the teacher-only toggle.
 */
package com.baijiahulian.live.ui.topbar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.live.ui.R;
import com.valravia.android.zenberix_basesdk.fragment.BaseFragment;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.models.imodels.IAnnouncementModel;

public class TopBarZFragment extends BaseFragment implements TopBarContract.View {

    public static final String TAG = "TopBarZFragment";

    private TextView mClassType;
    private TextView mTitleView;
    private TextView mSummaryView;
    private ImageView seeTeacherMenu;
    private TopBarContract.Presenter presenter;
    /**
     * Starts false. Only a tap on the teacher-only icon flips it, and only while a presenter is
     * set, so the presenter and the icon's selected state always get the same value.
     */
    private boolean chatIsOpen = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topbar_new;
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform status_bar_height dimension by name and returns 0 when no such
        // resource id is found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        $.id(R.id.fragment_top_bar_back).clicked(v -> {
            if (presenter != null)
                presenter.navigateToExit();
        });

        mTitleView = (TextView) view.findViewById(R.id.fragment_top_bar_title);
        mSummaryView = (TextView) view.findViewById(R.id.fragment_top_bar_summary);
        mClassType = (TextView) view.findViewById(R.id.fragment_top_bar_classtype);

        seeTeacherMenu = (ImageView) view.findViewById(R.id.fragment_top_bar_only_see_teacher_menu);
        View menu = view.findViewById(R.id.fragment_top_bar_menu);
        menu.setOnClickListener(v -> {
            if (presenter != null)
                presenter.navigateToMenu();
        });

        seeTeacherMenu.setOnClickListener(v -> {
            if (presenter != null) {
                // The flag is flipped before it is sent, so the first tap sends true and selects
                // the icon.
                chatIsOpen = !chatIsOpen;
                presenter.chatOpenOrCloseOption(chatIsOpen);
                seeTeacherMenu.setSelected(chatIsOpen);
            }
        });
    }

    @Override
    public void setPresenter(TopBarContract.Presenter presenter) {
        // Keeps the presenter in the base class and also in the typed field that the click
        // handlers and setters use.
        super.setBasePresenter(presenter);
        this.presenter = presenter;
    }

    @Override
    public void getResolutionType(LPConstants.LPResolutionType type) {
    }

    @Override
    public void showHideShare(boolean sw) {
    }

    @Override
    public void notifyNewAffice(IAnnouncementModel affiche) {
    }

    public void dismissNotice() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        $ = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, the presenter is asked for the resolution
        // type.
        if (!hidden) {
            presenter.getResolutionType();
        }
    }

    @Override
    public void setTitle(String title, int maxEms) {
        mTitleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        // In tiny-group mode the title is set with no width cap. Otherwise a maxEms of -1 leaves
        // the current cap as it is, and any other value, for example 8, limits the title to 8 ems.
        if (presenter.isUseTinyGroup()) {
            mTitleView.setText(title);
        } else {
            if (maxEms == -1) {
                mTitleView.setText(title);
            } else {
                mTitleView.setMaxEms(maxEms);
                mTitleView.setText(title);
            }
        }
    }

    @Override
    public void setSummary(String summary) {
        if (presenter.isUseTinyGroup()) {
            mSummaryView.setVisibility(View.GONE);
        } else {
            // A null or empty summary hides the view, but the text is still set. For example,
            // "Math" shows as "[Math]".
            mSummaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
            mSummaryView.setText("[" + summary + "]");
        }
    }

    @Override
    public void setCourseType(String type) {
        mClassType.setVisibility(TextUtils.isEmpty(type) ? View.GONE : View.VISIBLE);
        mClassType.setText(type);
    }

}
