package com.ixtavan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The baby-info steps for a signed-in user: a nickname first, then the birthday. */
@RunWith(RobolectricTestRunner.class)
public class FillBabyInfoActivityTest {

    @Test
    public void theNicknameStepLeadsToTheBirthdayStep() throws Exception {
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000141");
        FillBabyInfoActivity screen = Robolectric.buildActivity(FillBabyInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FillBabyInfoActivity.class)).setup().get();
        assertEquals(View.VISIBLE, screen.fillBabyInfoBinding.nickNameConstraintLayout.getVisibility());

        screen.fillBabyInfoBinding.nikeNameEditView.setText("豆豆");
        assertTrue(screen.fillBabyInfoBinding.nickNextBtn.isEnabled());
        screen.fillBabyInfoBinding.nickNextBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, screen.fillBabyInfoBinding.nickNameConstraintLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.fillBabyInfoBinding.birthdayConstraintLayout.getVisibility());
        assertFalse("no birthday picked yet", screen.fillBabyInfoBinding.birthdayNextBtn.isEnabled());
    }
}
