/*
 * Builds the chat input dialog: it fills the field with the text passed to newInstance, and sends
 * the trimmed text or a clicked emoji through the presenter. It adds a single EmojiFragment child
 * the first time the panel is shown. setIsEmojiInput is read once in init, so it must be set
 * before the dialog's view is built. A successful send clears the field before dismissing, so the
 * dismiss listener then gets an empty string; otherwise it gets the text left in the field as a
 * draft.
 */
package com.baijiahulian.live.ui.chat;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.chat.emoji.EmojiFragment;
import android.widget.Toast;
import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;

/**
 * The chat input: a text field with its send button, and the emoji panel (shown first when opened for emoji).
 * On dismiss the listener gets the text left in the field.
 */
public class MessageSentFragment extends BaseDialogFragment implements MessageSendContract.View {

    public static final String TAG = "MessageSentFragment";

    public interface OnMessageSendDismissListener {
        void onDismiss(String text);
    }

    private MessageSendContract.Presenter presenter;
    private EditText editText;
    private FrameLayout emojiContainer;
    private boolean isEmojiInput;
    /**
     * Window height in pixels for the dialog; zero or less makes it wrap its content.
     */
    private int containerHeight;
    private OnMessageSendDismissListener dismissListener;

    public static MessageSentFragment newInstance() {
        return newInstance("");
    }

    public static MessageSentFragment newInstance(String content) {
        MessageSentFragment fragment = new MessageSentFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    public void setIsEmojiInput(boolean isEmojiInput) {
        this.isEmojiInput = isEmojiInput;
    }

    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
    }

    public void setOnMessageSendDismissListener(OnMessageSendDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void setPresenter(MessageSendContract.Presenter presenter) {
        this.presenter = presenter;
        setBasePresenter(presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_message_send;
    }

    @Override
    protected void init(Bundle savedInstanceState, Bundle arguments) {
        hideTitleBar();
        hideBackground();
        editText = contentView.findViewById(R.id.dialog_message_send_et);
        emojiContainer = contentView.findViewById(R.id.dialog_message_send_emoji);
        // newInstance() stores an empty string, so content is null only when the arguments are
        // missing; the cursor is placed after the restored text.
        String content = arguments == null ? null : arguments.getString("content");
        if (content != null) {
            editText.setText(content);
            editText.setSelection(content.length());
        }
        contentView.findViewById(R.id.dialog_message_send_btn).setOnClickListener(v -> {
            // The text is trimmed, so whitespace-only input reaches sendMessage empty and is
            // ignored there.
            if (presenter != null) presenter.sendMessage(editText.getText().toString().trim());
        });
        // The emoji button toggles the panel: a visible panel is hidden, a hidden one is shown.
        contentView.findViewById(R.id.dialog_message_emoji).setOnClickListener(v -> showEmoji(emojiContainer.getVisibility() != View.VISIBLE));
        showEmoji(isEmojiInput);
    }

    private void showEmoji(boolean show) {
        emojiContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        // The tag lookup stops later taps from adding another EmojiFragment; after the first show,
        // toggling only flips the container's visibility.
        if (!show || getChildFragmentManager().findFragmentByTag(EmojiFragment.TAG) != null) return;
        // The map is read only on the first show, and EmojiFragment copies it into its arguments,
        // so later additions to the room's map don't reach a panel that already exists.
        EmojiFragment emojiFragment = EmojiFragment.newInstance(presenter == null ? null : presenter.getEmojiMap());
        emojiFragment.setOnEmojiClickListener(item -> {
            if (presenter != null) presenter.sendEmoji(item);
        });
        getChildFragmentManager().beginTransaction()
                .add(R.id.dialog_message_send_emoji, emojiFragment, EmojiFragment.TAG)
                .commitAllowingStateLoss();
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = containerHeight > 0 ? containerHeight : WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
    }

    @Override
    public void showMessageSuccess() {
        if (editText != null) editText.setText("");
        dismissAllowingStateLoss();
    }

    @Override
    public void showChatForbid() {
        // getContext is null once the fragment is detached, so the toast is skipped then.
        if (getContext() != null) Toast.makeText(getContext(), R.string.live_forbid_send_message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDialogDismiss() {
        // The value is null only if the dialog is dismissed before init ran; the listener gets the
        // raw, untrimmed text.
        if (dismissListener != null) dismissListener.onDismiss(editText == null ? null : editText.getText().toString());
    }
}
