/*
 * Loads the picture at the url from newInstance as a bitmap with Glide, showing a loading label
 * until it arrives and an error text if loading fails. The save button stays hidden until the
 * bitmap is ready. A tap on it encodes the bitmap as JPEG at quality 100 and passes the bytes to
 * the presenter, which shows the save dialog.
 */
package com.baijiahulian.live.ui.chat.preview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiahulian.live.ui.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;

import java.io.ByteArrayOutputStream;

/** A chat picture (its url) shown full screen; a tap closes it, the save button offers to save it. */
public class ChatPictureViewFragment extends BaseDialogFragment implements ChatPictureViewContract.View {

    private ChatPictureViewContract.Presenter presenter;
    /**
     * Set only by onResourceReady; it stays null while loading and after a failure, which makes
     * the save button do nothing.
     */
    private Bitmap bitmap;

    public static ChatPictureViewFragment newInstance(String url) {
        ChatPictureViewFragment fragment = new ChatPictureViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setPresenter(ChatPictureViewContract.Presenter presenter) {
        this.presenter = presenter;
        setBasePresenter(presenter);
    }

    public ChatPictureViewContract.Presenter getPresenter() {
        return presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_big_picture;
    }

    @Override
    protected void init(Bundle savedInstanceState, Bundle arguments) {
        hideTitleBar();
        ImageView imageView = contentView.findViewById(R.id.lp_dialog_big_picture_img);
        TextView loading = contentView.findViewById(R.id.lp_dialog_big_picture_loading_label);
        View save = contentView.findViewById(R.id.lp_dialog_big_picture_save);
        save.setVisibility(View.GONE);
        imageView.setOnClickListener(v -> dismissAllowingStateLoss());
        String url = arguments == null ? null : arguments.getString("url");
        // A CustomTarget is used instead of loading into the ImageView, so the fragment can keep
        // the bitmap for saving and switch the label and button itself.
        Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                bitmap = resource;
                imageView.setImageBitmap(resource);
                loading.setVisibility(View.GONE);
                save.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                loading.setText(R.string.live_load_error);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        save.setOnClickListener(v -> {
            if (bitmap == null || presenter == null) return;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Quality 100 keeps the encoding as close to the loaded bitmap as JPEG allows; the
            // whole encoded image is held in memory as one byte array.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            presenter.showSaveDialog(out.toByteArray());
        });
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The window takes the full width and height, so the picture can use the whole display.
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
    }
}
