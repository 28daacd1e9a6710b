/*
 * Drives the child-info screen under Robolectric: each test signs in its own phone number against
 * a local backend, seeds the in-memory user, opens the screen through its router route, edits
 * fields, taps save and then reads back the account the backend stored. open must run first, since
 * it sets the backend and screen fields that every later step and the save helper use. save taps
 * the commit button, pumps the main looper until the screen finishes and parses the stored account
 * as JSON. A different phone number per test keeps each test's account apart in the backend.
 */
package com.ixtavan.syrabex.confucianism.ui.childinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.callaria.superclass.SuperclassTestEnv;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtavan.arouter.RouterPath;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.user.SignedIn;
import com.ixtavan.user.UserConstants;
import com.ixtavan.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import backend.LocalBackend;

/** The child-info screen, opened by its route (as the Mine tab opens it) for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ChildInfoEditActivityTest {

    /**
     * Set by open and read by save to fetch the stored account; null until open has run.
     */
    private LocalBackend backend;
    /**
     * The screen under test, built from the intent the route started; save and the assertions act
     * on it.
     */
    private ChildInfoEditActivity screen;

    /**
     * Defaults to a June 2019 birthday, which the screen shows as 2019年6月.
     */
    private void open(String phone) throws Exception {
        open(phone, 2019, 6);
    }

    /**
     * A year and month of 0 mean no birthday, which the birthday test uses to get the
     * empty-birthday arrow.
     */
    private void open(String phone, int year, int month) throws Exception {
        backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        UserInfo user = SignedIn.user(RuntimeEnvironment.getApplication(), phone);
        // the baby-info step of the first login stored the birthday (none: 0)
        user.setYear(year);
        user.setMonth(month);
        // Publishes the edited user so the screen reads these birthday fields when it is created.
        UserConstants.Companion.setUserInfo(user);

        // The router must be initialised before build(...).navigation can resolve the route.
        ARouter.init(RuntimeEnvironment.getApplication());
        // The route is navigated from a plain activity so that the intent it starts can be
        // captured through its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(RouterPath.CHILD_INFO_EDIT_ACTIVITY).navigation(caller);
        // Navigation may post its start to the main looper; idling runs it before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull(started);
        // Building from the captured intent keeps whatever extras the route attached.
        screen = Robolectric.buildActivity(ChildInfoEditActivity.class, started).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savesTheEditedNameAndSexToTheAccount() throws Exception {
        String phone = "13800000031";
        open(phone);
        assertEquals("2019年6月", ((TextView) screen.findViewById(R.id.birthday_editor).findViewById(R.id.birthday)).getText().toString());
        ((EditText) screen.findViewById(R.id.name_editor).findViewById(R.id.birthday)).setText("小华");
        TextView girl = screen.findViewById(R.id.sex_editor).findViewById(R.id.girl);
        girl.performClick();
        // the chosen sex reads clearly on its selected background
        int selected = ((BitmapDrawable) girl.getBackground()).getBitmap().getPixel(0, 0);
        // 4.5:1 is the WCAG contrast for normal text; the selected background is a bitmap, sampled
        // at its top-left pixel, which needs the NATIVE graphics mode to hold drawn pixels.
        assertTrue(ColorUtils.calculateContrast(girl.getCurrentTextColor(), selected) >= 4.5);
        JsonObject account = save(phone);
        assertTrue("the screen closes once the account is saved", screen.isFinishing());
        assertEquals("小华", account.get("nickName").getAsString());
        // Choosing girl is stored as gender 2.
        assertEquals(2, account.get("gender").getAsInt());
        // The untouched birthday year from open is sent along with the edits.
        assertEquals(2019, account.get("year").getAsInt());
        // Saving also updates the in-memory user, not only the backend.
        assertEquals("小华", UserConstants.Companion.getUserInfo().getNickName());
    }

    @Test
    public void anEmptyNameKeepsTheScreenAndNoChangeClosesItWithoutSaving() throws Exception {
        String phone = "13800000032";
        open(phone);
        // Commit while the name is still empty; idling lets any posted work run before checking
        // that the screen stayed open.
        screen.findViewById(R.id.commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a nickname is required", screen.isFinishing());

        ChildInfoEditActivity unchanged = screen;
        UserInfo user = UserConstants.Companion.getUserInfo();
        // Giving the stored user a name makes a fresh screen start out valid, so committing with
        // no edits should close it at once.
        user.setNickName("小华");
        UserConstants.Companion.setUserInfo(user);
        unchanged = Robolectric.buildActivity(ChildInfoEditActivity.class, screen.getIntent()).setup().get();
        unchanged.findViewById(R.id.commit).performClick();
        assertTrue(unchanged.isFinishing());
        // The backend account has no nickName, or an empty one, so no save request carried the
        // name.
        JsonObject account = JsonParser.parseString(backend.account(phone)).getAsJsonObject();
        assertEquals("nothing was sent", "", account.has("nickName") ? account.get("nickName").getAsString() : "");
    }

    @Test
    public void theBirthdayPickedOnTheSheetIsSaved() throws Exception {
        String phone = "13800000033";
        open(phone, 0, 0);
        // no birthday yet: its arrow shows
        View arrow = screen.findViewById(R.id.birthday_editor).findViewById(R.id.arrow);
        assertTrue(SuperclassTestEnv.seen(arrow));
        ((EditText) screen.findViewById(R.id.name_editor).findViewById(R.id.birthday)).setText("小华");
        SuperclassTestEnv.touch(screen.findViewById(R.id.birthday_editor).findViewById(R.id.birthday));
        // Advances the main looper by a second so the sheet is shown and laid out before it is
        // measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the sheet: over a dimmed (not blackened) screen, at the bottom, its close and confirm shown
        View picker = screen.findViewById(R.id.time_picker);
        View sheet = (View) picker.getParent();
        // The backdrop is the sheet's grandparent; the sheet's parent ending at the backdrop's
        // height pins the sheet to the bottom.
        View backdrop = (View) sheet.getParent().getParent();
        assertEquals(0x99, ((ColorDrawable) backdrop.getBackground()).getAlpha());
        assertNotNull(sheet.getBackground());
        assertEquals(backdrop.getHeight(), ((View) sheet.getParent()).getBottom());
        assertNotNull(((android.widget.ImageView) sheet.findViewById(R.id.close)).getDrawable());
        TextView confirm = sheet.findViewById(R.id.commit);
        assertTrue(confirm.getText().length() > 0 && confirm.getWidth() > 0);
        // Confirm must sit below the picker rather than overlap it.
        assertTrue(confirm.getTop() >= picker.getBottom());

        ((DatePicker) ((android.view.ViewGroup) picker).getChildAt(0)).updateDate(2018, 2, 1);
        // DatePicker months are zero-based, so updateDate(2018, 2, 1) picks March: shown as
        // 2018年3月 and saved as month 3.
        confirm.performClick();
        assertEquals("2018年3月", ((TextView) screen.findViewById(R.id.birthday_editor).findViewById(R.id.birthday)).getText().toString());
        // With a birthday set, the empty-birthday arrow is hidden.
        assertEquals(View.GONE, arrow.getVisibility());
        JsonObject account = save(phone);
        assertEquals(2018, account.get("year").getAsInt());
        assertEquals(3, account.get("month").getAsInt());
    }

    @Test
    public void theGradePickedOnTheSheetIsSaved() throws Exception {
        String phone = "13800000034";
        open(phone);
        ((EditText) screen.findViewById(R.id.name_editor).findViewById(R.id.birthday)).setText("小华");
        // The grade row opens its own sheet listing the grades.
        screen.findViewById(R.id.grade_editor).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // the sheet: white, its close shown, the grades, then 确定 under them
        android.view.ViewGroup grades = screen.findViewById(R.id.recycler_view);
        // The sheet is the list's grandparent; its background, close and commit are checked on it.
        View sheet = (View) grades.getParent().getParent();
        assertNotNull(sheet.getBackground());
        assertNotNull(((android.widget.ImageView) sheet.findViewById(R.id.close)).getDrawable());
        TextView confirm = sheet.findViewById(R.id.commit);
        assertTrue(confirm.getText().length() > 0 && confirm.getWidth() > 0);
        assertTrue(confirm.getTop() >= grades.getBottom());

        // the sixth grade shown is 三年级 (6)
        grades.getChildAt(5).performClick();
        confirm.performClick();
        assertEquals("三年级", ((TextView) screen.findViewById(R.id.grade_editor).findViewById(R.id.birthday)).getText().toString());
        // Confirm shows the grade's name on the row, while save sends its number.
        assertEquals(6, save(phone).get("grade").getAsInt());
    }

    /** Taps the screen's 保存 and gives the account once the screen has closed. */
    private JsonObject save(String phone) throws Exception {
        screen.findViewById(R.id.commit).performClick();
        // Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper each
        // round so the save's callbacks can finish the screen; the account is read even if the
        // screen never closes.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return JsonParser.parseString(backend.account(phone)).getAsJsonObject();
    }
}
