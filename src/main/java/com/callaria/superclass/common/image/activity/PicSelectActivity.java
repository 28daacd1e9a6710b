/*
 * Test screen that opens the image selector in four ways under one request code and shows the
 * returned paths in a three-column grid. Each button calls a different ImageSelectorUtils entry;
 * onActivityResult reads the "select_result" list and refreshes the grid adapter with it.
 */
package com.callaria.superclass.common.image.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.image.utils.ImageSelectorUtils;

import java.util.ArrayList;

/**
 * 选择图片activity
 */
public class PicSelectActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * All four launches share this code, so the result handler filters on it alone.
     */
    private static final int REQUEST_CODE = 0x11;

    private ImageAdapter mAdapter;
    private RecyclerView rvImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_select);
        MyLogger.d("BaseActivity", "This is ---->" + this.getClass().getSimpleName());
        rvImage = findViewById(R.id.rv_image);
        rvImage.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new ImageAdapter(this);
        rvImage.setAdapter(mAdapter);
        findViewById(R.id.btn_single).setOnClickListener(this);
        findViewById(R.id.btn_limit).setOnClickListener(this);
        findViewById(R.id.btn_unlimited).setOnClickListener(this);
        findViewById(R.id.btn_clip).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data the grid is left unchanged; the result code is not checked.
        if (requestCode == REQUEST_CODE && data != null) {
            ArrayList<String> images = data.getStringArrayListExtra("select_result");
            if (images != null && images.size() > 0) {
                for (int i = 0; i < images.size(); i++) {
                }
            }
            // A list that is present but empty is still passed to the adapter.
            mAdapter.refresh(images);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_single) {
            ImageSelectorUtils.openPhoto(this, REQUEST_CODE, true, 0);
        } else if (id == R.id.btn_limit) {
            // Caps the pick at 9 and passes the paths already shown in the grid.
            ImageSelectorUtils.openPhoto(this, REQUEST_CODE, false, 9, mAdapter.getImages());
        } else if (id == R.id.btn_unlimited) {
            ImageSelectorUtils.openPhoto(this, REQUEST_CODE);
        } else if (id == R.id.btn_clip) {
            ImageSelectorUtils.openPhotoAndClip(this, REQUEST_CODE);
        }
    }
}
