/*
 * Checks the picture book screen. A package folder is laid out in a temporary directory and
 * registered with CourseManagerV3 under the book's resource key. The screen must then load that
 * package's index.html into its WebView, with a base URL that carries the user, the session and
 * the book. A key with no registered path must make the screen finish.
 */
package com.ixtavan.syrabex.confucianism.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.bean.PictureModel;
import com.ixtavan.syrabex.course.manager.CourseManagerV3;
import com.ixtavan.user.SignedIn;
import com.ixtavan.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A picture book, opened by the intent its route /ui/PictureReadActivity gives (the group's table can't join yet) with
 * the book (ExpansionJumpHelper.jumpToPictureReadActivity): its downloaded package is loaded from where the download
 * left it and its page shown, told the user and the book; a book whose package can't be loaded closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureReadActivityTest {

    /**
     * Each book is opened with expansion table id 101 next to the book itself.
     */
    private static PictureReadActivity open(PictureModel book) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureReadActivity.class)
                .putExtra("pictureModel", book).putExtra("expansion_ctable_id", 101);
        return Robolectric.buildActivity(PictureReadActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheBooksPageForTheUser() throws Exception {
        UserInfo user = SignedIn.user(RuntimeEnvironment.getApplication(), "13800000175");
        // the book's package as its download leaves it: course.json, filelist.json and the page's folder
        File dir = Files.createTempDirectory("picbook").toFile();
        // The only session, of type 6, names resourcePackage pkg-81, and filelist.json maps that
        // uuid to the folder book, which is where the page is written below.
        Files.write(new File(dir, "course.json").toPath(), ("{\"courseId\":81,\"courseInfoList\":[{\"id\":\"1\",\"sessionList\":"
                + "[{\"sessionId\":801,\"sessionType\":6,\"sessionBody\":{\"resourcePackage\":\"pkg-81\",\"picbookType\":\"\"}}]}]}")
                .getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "filelist.json").toPath(), "{\"courseId\":81,\"fileList\":[{\"uuid\":\"pkg-81\",\"url\":\"book\",\"md5\":\"\"}]}"
                .getBytes(StandardCharsets.UTF_8));
        // The page goes under web-mobile/index.html inside the package's folder.
        File page = new File(dir, "book/web-mobile/index.html");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "<html>read</html>".getBytes(StandardCharsets.UTF_8));
        // The book's resource key, picbook_81, is what links it to this directory.
        CourseManagerV3.INSTANCE.setCoursePath("picbook_81", dir.getAbsolutePath());
        PictureModel book = new PictureModel();
        book.setPicBookId(81);
        book.setBookName("小兔");
        book.setResourceKey("picbook_81");

        PictureReadActivity screen = open(book);
        WebView web = screen.findViewById(R.id.readWebView);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The page is loaded after setup returns, so the test polls until a loadDataWithBaseURL
        // call has been recorded.
        ParentsPrepareActivityTest.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
        // trim() lets the check ignore any whitespace around the file's content.
        assertEquals("<html>read</html>", loaded.data.trim());
        // The base URL is the page's file path followed by a query that holds the read and recite
        // flags, the signed-in user's uid and session 801 from course.json; the book's id and name
        // are checked with contains, each between & marks so that no neighbouring value can match
        // in part.
        assertTrue(loaded.baseUrl, loaded.baseUrl.startsWith("file://" + page.getAbsolutePath() + "?appVersion=1.23.10&isRead=0&isRecite=0&uid="
                + user.getUid() + "&sessionId=801&"));
        assertTrue(loaded.baseUrl, loaded.baseUrl.contains("&sharePicBookId=81&") && loaded.baseUrl.contains("&picBookName=小兔&"));
    }

    @Test
    public void aBookWithoutItsPackageCloses() throws Exception {
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000176");
        PictureModel book = new PictureModel();
        // Only a resource key is set, and picbook_82 has no registered path, so the package can't
        // be loaded and the screen finishes.
        book.setResourceKey("picbook_82");
        assertTrue(open(book).isFinishing());
    }
}
