/*
 * Runs the crop screen end to end. A 40x20 PNG is written to a temp file and opened by path. It is
 * turned a quarter by the rotate button, the crop window is shrunk by dragging its top-left corner
 * to the centre, and the crop is confirmed. The screen must finish with EDIT_PHOTOS, and the path
 * it returns must decode to a 10x20 bitmap.
 */
package com.callaria.superclass.common.image.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Environment;
import android.view.MotionEvent;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.R;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void confirmingSavesTheCroppedPhotoAndReturnsItsPath() throws Exception {
        env = new SuperclassTestEnv();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // as the exercise photo page opens it after a capture
        Intent intent = new Intent(env.app, CropImageActivity.class)
                .putExtra("photoPath", photo.getPath())
                .putExtra("photoType", "camera");
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();

        screen.findViewById(R.id.right_rotate).performClick();
        // the crop window's top-left corner dragged to the middle of the turned (20x40) photo
        CropImageView crop = screen.findViewById(R.id.CropImageView);
        // After the turn the photo is 20 wide and 40 high. Mapping that rectangle through the
        // view's image matrix gives its place on screen, so the touches below land on its real
        // corner and centre.
        RectF shown = new RectF(0, 0, 20, 40);
        crop.getImageMatrix().mapRect(shown);
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, shown.left, shown.top, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, shown.centerX(), shown.centerY(), 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, shown.centerX(), shown.centerY(), 0));
        screen.findViewById(R.id.tv_confirm).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(CropImageActivity.EDIT_PHOTOS, shadowOf(screen).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(screen).getResultIntent().getStringExtra("photoPath"));
        // Moving the top-left corner from (0,0) to the centre of the 20x40 photo keeps the right
        // and bottom halves. That leaves 20 - 10 = 10 pixels wide and 40 - 20 = 20 high.
        assertEquals(10, cropped.getWidth());
        assertEquals(20, cropped.getHeight());
    }
}
