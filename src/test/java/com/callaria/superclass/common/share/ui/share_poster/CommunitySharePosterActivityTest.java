/*
 * Drives the community post poster under Robolectric with native graphics, so saved bitmaps carry
 * real pixels. One test walks from a topic page's post card to its bottom share panel. It checks
 * the channel cells, and that the poster cell starts CommunitySharePosterActivity with the post's
 * id. Two tests open the poster through GTUIShareUtils.sharePoster and check the QR tips, the QR
 * load, the backend request, the tag colours and the saved album bitmap. The last test checks an
 * empty grid. The find and texts helpers walk the view tree depth-first.
 */
package com.callaria.superclass.common.share.ui.share_poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.gtui.widget.grid.GTUIGridView;
import com.callaria.superclass.gtui.widget.popup.GTUIPopupBottomDialog;
import com.callaria.superclass.common.util.GTUIShareUtils;
import com.callaria.superclass.common.share.bean.CommunityPosterInfo;
import com.callaria.superclass.share.R;
import com.ixtavan.common_library.app.StartedApp;
import com.valdenix.course.ui.activity.HomeTopicActivity;
import com.valdenix.course.ui.view.bff.care.CarePostCardPictureView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Native graphics mode, set on the next line, draws into real bitmaps, so the colour checks on the
 * saved poster read actual rendering.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunitySharePosterActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void aPostCardsSharePanelListsItsChannelsAndItsPosterItemOpensThisScreen() throws Exception {
        // The canned page data holds one moment_follow module with a single picture post, m1, that
        // has a share URL and a poster author. That is enough for the topic page to render one
        // card.
        env = new SuperclassTestEnv("v2/user_experience/page/data",
                "{\"code\":0,\"data\":{\"moduleList\":[{\"moduleCode\":\"moment_follow\",\"moduleData\":{\"moments\":["
                        + "{\"momentDetail\":{\"momentNumber\":\"m1\",\"title\":\"我的作品\",\"content\":\"第一次画画\","
                        + "\"momentShareUrl\":\"https://example.org/m/m1\",\"pictures\":[{\"compressedUrl\":"
                        + "\"https://example.org/p/1.png\"}],\"posterInfo\":{\"name\":\"小明\",\"userId\":\"u1\"}}}]}}]}}");
        StartedApp.init();
        // WeChat on the device; the app keeps its first answer for the process, so it asks again here
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = PackageUtils.WECHAT_PACKAGE_NAME;
        shadowOf(env.app.getPackageManager()).installPackage(wechat);
        PackageUtils.clearCache();
        try {
            // a topic page whose data holds a post: the post's card, its share
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // ARouter resolves the path to HomeTopicActivity and starts it from caller. The intent
            // it started is then built into the real page.
            ARouter.getInstance().build("/course/activity/HomeTopicActivity").navigation(caller);
            HomeTopicActivity page = Robolectric.buildActivity(HomeTopicActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            View[] card = new View[1];
            // The card is searched by class in the decor view and kept in a one-element array so
            // the lambda can assign it. await retries until the data has loaded and the card
            // exists.
            assertTrue(SuperclassTestEnv.await(() -> (card[0] = find(page.getWindow().getDecorView(), CarePostCardPictureView.class)) != null));
            // the card drops taps within 600 ms of the clock's start
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // the share button is seen, its picture and its word 分享, and a tap on the picture opens the panel
            ImageView share = card[0].findViewById(com.valdenix.course.R.id.iv_share);
            // A non-zero size plus a drawable shows the share icon is laid out and visible, not
            // just present in the tree.
            assertTrue(share.getWidth() > 0 && share.getHeight() > 0 && share.getDrawable() != null);
            assertEquals(Arrays.asList("分享"), texts(card[0].findViewById(com.valdenix.course.R.id.tv_share)));
            share.performClick();

            View[] grid = new View[1];
            // The panel is a dialog fragment whose views live in the dialog's own window, so that
            // decor view is searched. The wait ends only once the grid shows text, which means its
            // cells are laid out.
            assertTrue(SuperclassTestEnv.await(() -> {
                for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                    if (f instanceof GTUIPopupBottomDialog && ((GTUIPopupBottomDialog) f).getDialog() != null) {
                        grid[0] = find(((GTUIPopupBottomDialog) f).getDialog().getWindow().getDecorView(), GTUIGridView.class);
                    }
                }
                return grid[0] != null && !texts(grid[0]).isEmpty();
            }));
            // the channels of a picture post with WeChat on the device, one cell each
            assertEquals(Arrays.asList("微信好友", "微信朋友圈", "复制链接", "海报分享"), texts(grid[0]));

            ViewGroup items = (ViewGroup) find(grid[0], RecyclerView.class);
            // Each cell of the grid's RecyclerView is scanned, and only the one whose texts
            // include the poster label is clicked.
            for (int i = 0; i < items.getChildCount(); i++) {
                if (texts(items.getChildAt(i)).contains("海报分享")) {
                    items.getChildAt(i).performClick();
                }
            }
            // The poster screen is started from the application, not the page, so the
            // application's shadow holds the intent.
            Intent poster = shadowOf(env.app).getNextStartedActivity();
            assertEquals(CommunitySharePosterActivity.class.getName(), poster.getComponent().getClassName());
            // The post's momentNumber m1 from the page data comes through as the poster info's
            // commit id.
            assertEquals("m1", ((CommunityPosterInfo) poster.getParcelableExtra("posterInfo")).getCommitId());
        } finally {
            PackageUtils.clearCache();
        }
    }

    /**
     * Searches the tree pre-order in child index order and returns the first view of the type,
     * including the starting view itself. It returns null when nothing matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** the texts shown under the view, in order, each on a view with a size */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE, or has no width or height, ends the walk for its whole
        // subtree, even where a child would be visible.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) {
            return texts;
        }
        // Empty TextViews are skipped, so a cell that shows only an icon adds no entry.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void thePostsPosterGetsItsQrCodeFromTheServer() throws Exception {
        // Only the QR-code endpoint is answered here. Its data field is the address the poster
        // must load.
        env = new SuperclassTestEnv("linglong-api/moment/generateQrCode",
                "{\"code\":0,\"msg\":\"\",\"data\":\"https://example.org/qr/m1.png\"}");
        // The last constructor argument, 老师, is the text later expected on the author tag.
        CommunityPosterInfo post = new CommunityPosterInfo(true, "", "我的作品", "第一次画画", "m1", "老师");
        // ARouter starts it from its kept Application: this test's (another test's app may be kept)
        StartedApp.init();
        // the share panel's poster item
        GTUIShareUtils.sharePoster(post);
        CommunitySharePosterActivity screen = Robolectric.buildActivity(CommunitySharePosterActivity.class,
                shadowOf(env.app).getNextStartedActivity()).setup().get();

        TextView tips = screen.findViewById(R.id.tv_qrcode_tips);
        String expected = screen.getString(R.string.community_share_poster_qrcode_desc, screen.getString(R.string.app_name));
        assertTrue(SuperclassTestEnv.await(() -> expected.equals(tips.getText().toString())));
        // the QR image is loaded from the address the server gave for the post
        Object qrLoad = screen.findViewById(R.id.iv_qr_code).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // The tag holds the image loader's request for the view, and its string form includes
        // model= followed by the address being loaded.
        assertTrue(String.valueOf(qrLoad), String.valueOf(qrLoad).contains("model=https://example.org/qr/m1.png"));
        // asked for this post's code
        assertTrue(env.backend.requests().toString(), env.backend.requests().stream()
                .anyMatch(r -> r.startsWith("/linglong-api/moment/generateQrCode ") && r.contains("\"momentNumber\":\"m1\"")));
        // the author's tag reads on its background
        TextView tag = screen.findViewById(R.id.tv_tag);
        assertEquals("老师", tag.getText().toString());
        // The tag's background fill and its text colour, each read as a single colour, must
        // differ.
        assertNotEquals(((GradientDrawable) tag.getBackground()).getColor().getDefaultColor(), tag.getCurrentTextColor());
    }

    @Test
    public void theSavedPosterIsThePictureCardWithItsQrCodeOnWhite() throws Exception {
        // the server's QR code: a black square, a file the image loader reads
        File qr = Files.createTempFile("qr", ".png").toFile();
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(qr)) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        env = new SuperclassTestEnv("linglong-api/moment/generateQrCode",
                "{\"code\":0,\"msg\":\"\",\"data\":\"" + Uri.fromFile(qr) + "\"}");
        StartedApp.init();
        GTUIShareUtils.sharePoster(new CommunityPosterInfo(true, "", "我的作品", "第一次画画", "m1"));
        CommunitySharePosterActivity screen = Robolectric.buildActivity(CommunitySharePosterActivity.class,
                shadowOf(env.app).getNextStartedActivity()).setup().get();
        View qrView = screen.findViewById(R.id.iv_qr_code);
        // Waiting for the QR drawable means the poster is complete before save is pressed.
        assertTrue(SuperclassTestEnv.await(() -> ((android.widget.ImageView) qrView).getDrawable() != null));
        // the album's stand-in: the first picture the resolver adds is .../1, its bytes kept here
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // Anything written to that URI lands in the byte stream, which is decoded below as the
        // saved poster.
        shadowOf(env.app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), album);

        // "save to local" drops taps within 600 ms of the clock's start
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.ll_save_to_local).performClick();

        assertTrue("the screen closes once the album has the poster", SuperclassTestEnv.await(screen::isFinishing));
        Bitmap saved = BitmapFactory.decodeByteArray(album.toByteArray(), 0, album.size());
        View poster = screen.findViewById(R.id.poster_view);
        // The saved bitmap must match the poster view's laid-out width and height exactly.
        assertEquals(poster.getWidth(), saved.getWidth());
        assertEquals(poster.getHeight(), saved.getHeight());
        float density = screen.getResources().getDisplayMetrics().density;
        // The poster must be at least 300 dp wide and taller than it is wide; at a density of 2.0,
        // for example, the width must reach 600 pixels.
        assertTrue(saved.getWidth() >= 300 * density && saved.getHeight() > saved.getWidth());
        // white around the picture, the code black in its place
        assertEquals(Color.WHITE, saved.getPixel(1, saved.getHeight() - 1) | 0x0F0F0F);
        // AND-ing with 0xFFF0F0F0 clears each channel's low four bits, so the QR view's centre
        // counts as black when alpha is full and every channel is below 0x10.
        assertEquals(Color.BLACK, saved.getPixel(qrView.getLeft() + qrView.getWidth() / 2, qrView.getTop() + qrView.getHeight() / 2) & 0xFFF0F0F0);
    }

    @Test
    public void aGridGivenNoItemsShowsNone() throws Exception {
        env = new SuperclassTestEnv();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        GTUIGridView grid = new GTUIGridView(screen);
        // The bare grid is set as the activity's content so it gets a real size, which texts needs
        // before it reports anything.
        screen.setContentView(grid);
        // a panel with nothing to offer
        grid.setData(new ArrayList<>());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) find(grid, RecyclerView.class)).getAdapter().getItemCount());
        // For a sized grid with no data, texts also yields nothing; it is the same helper that
        // read the channel cells in the first test.
        assertTrue(texts(grid).isEmpty());
    }
}
