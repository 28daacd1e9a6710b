package com.ixtavan.maodouloveidiom.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.syrabex.confucianism.ui.ParentsPrepareActivityTest;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The face photo screen, opened as the reading-works section opens it (its route /cameraoperation/CameraOperationActivity,
 * no context, no extras): it asks for the camera and storage; closing asks first. (Not resumed:
 * the camera view opens the camera on resume, which needs RECORD_AUDIO declared in the manifest.)
 */
@RunWith(RobolectricTestRunner.class)
public class CameraOperationActivityTest {

    @Test
    public void asksForTheCameraAndClosesOnlyWhenConfirmed() throws Exception {
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000159");
        ARouter.getInstance().build("/cameraoperation/CameraOperationActivity").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CameraOperationActivity.class.getName(), intent.getComponent().getClassName());
        CameraOperationActivity screen = Robolectric.buildActivity(CameraOperationActivity.class, intent).create().start().get();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);

        screen.findViewById(R.id.closeBtn).performClick();
        ParentsPrepareActivityTest.await(() -> screen.findViewById(com.ixtavan.common_library.R.id.cancel_button) != null);
        TextView quit = screen.findViewById(com.ixtavan.common_library.R.id.cancel_button);
        assertEquals("退出拍照", quit.getText().toString());
        assertFalse(screen.isFinishing());
        quit.performClick();
        assertTrue(screen.isFinishing());
    }
}
