/*
 * Single-image view for a question stem: it inflates a layout that holds a rounded image, then
 * loads the given image's URL into it through the shared ImageRender instance.
 */
package com.callaria.superclass.homework.errorbook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.Image;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

public class ErrorBookExerciseImageView extends LinearLayout {

    private RoundedImageView imageExerciseView;

    public ErrorBookExerciseImageView(Context context) {
        super(context);
        initViews();
    }

    public ErrorBookExerciseImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ErrorBookExerciseImageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_errorbook_exerciseimageview, this);
        imageExerciseView = findViewById(R.id.exerciseitemview_image_exercise_view);
    }

    public void setData(Image imageData) {
        // A null image leaves the view as inflated. The null check on the view only matters if the
        // layout lacks the image id.
        if (imageData == null || imageExerciseView == null) {
            return;
        }

        // The URL is passed as the image bean returns it, and the third argument is 0 for every
        // image.
        ImageRender.getInstance().setImage(imageExerciseView, imageData.getUrl(), 0);
    }
}
