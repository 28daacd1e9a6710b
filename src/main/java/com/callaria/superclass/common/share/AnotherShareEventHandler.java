/*
 * Carries out the share action picked from a share sheet: a course-card screen, a WeChat chat,
 * WeChat Moments, the clipboard or system chooser, a community-poster screen, an "against" route,
 * or a block/unblock dialog. showTeacherShare takes a KeChengKaShareModel, records a statistics
 * event for the channel, and passes it to the showShare overloads, which call the per-channel
 * methods. The handler uses the context and fragment from the two-argument constructor, plus
 * courseNumber and courseType, which must be set before the course-card channel runs. WeChat and
 * Moments shares also raise a share count through a routed enroll service when the fragment asks
 * for it.
 */
package com.callaria.superclass.common.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.common.share.bean.CommunityPosterInfo;
import com.callaria.superclass.common.share.bean.KeChengKaShareModel;
import com.callaria.superclass.common.share.manager.Sharer;
import com.callaria.superclass.common.share.manager.platform.model.ShareMessage;
import com.callaria.superclass.common.share.manager.platform.wechat.ShareMessageFactory;
import com.callaria.superclass.common.util.BlockHelperKt;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.courseapi.ICourseEnrollService;
import com.callaria.superclass.router.Router;
import com.callaria.superclass.share.R;
import com.callaria.superclass.ui.toast.ToastManager;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

public class AnotherShareEventHandler {
    /**
     * 课程卡分享
     */
    public static final int SHARE_CHANNEL_KECHENGKE = 0;
    /**
     * 微信分享
     */
    public static final int SHARE_CHANNEL_WX = 1;
    /**
     * 朋友圈分享
     */
    public static final int SHARE_CHANNEL_PYQ = 2;
    /**
     * 链接
     */
    public static final int SHARE_CHANNEL_COPY_URL = 3;
    /**
     * 生成图片社区相关海报
     */
    public static final int SHARE_CHANNEL_COMMUNITY_POSTER = 4;

    /**
     * Handled only by showTeacherShare, which opens the model's againstUrl; in showShare it falls
     * to the default branch.
     */
    public static final int SHARE_CHANNEL_AGAINST = 5;
    /**
     * 复制链接
     */
    public static final int SHARE_CHANNEL_COPY = 7;

    /**
     * For this channel showTeacherShare skips its early callback, so reportUser decides when the
     * callback finishes.
     */
    public static final int SHARE_CHANNEL_REPORT = 8;

    /**
     * SOURCE retention and no members mean this only marks the expected constants; any int still
     * compiles and unlisted values reach the default branches.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareChannel {
    }

    /**
     * shareCopy closes it after an image share. reportShareCount calls it with no null check, so
     * the WeChat and Moments paths need it set.
     */
    private AnotherShareFragment shareFragment;
    /**
     * Stays null after the no-argument constructor; only reportUser checks it for null before use.
     */
    private Context context;

    // 生成课程卡的一些参数
    private int courseType;
    /**
     * Passed with courseType to ShareCourseCardActivity.launch; both keep their defaults (null and
     * 0) unless the setters run first.
     */
    private String courseNumber;

    public AnotherShareEventHandler() {
    }

    public void setCourseNumber(String courseNumber) {
        this.courseNumber = courseNumber;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public AnotherShareEventHandler(Context context, AnotherShareFragment shareFragment) {
        this.context = context;
        this.shareFragment = shareFragment;
    }

    /**
     * Replaces the current primary clip with a plain-text clip labelled "text".
     */
    private void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", text);
        clipboard.setPrimaryClip(clip);
    }

    /**
     * An image path wins over link text: shareCopy("U", "/a.png") opens the system chooser for the
     * image and ignores "U". With no image it copies the text, and with neither it shows the
     * failure toast. Both toasts are posted to the main looper, so this may be called off the UI
     * thread.
     */
    public void shareCopy(final String linkText, final String imagePath) {
        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            Uri uri = Uri.fromFile(file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

            shareIntent.setType("image/*");
            context.startActivity(Intent.createChooser(shareIntent, String.format("%s分享", context.getString(R.string.app_name))));
            if (shareFragment != null) {
                // Only the image branch closes the share fragment; the clipboard branches leave it
                // open.
                shareFragment.quitShare(true);
            }
        } else if (!TextUtils.isEmpty(linkText)) {
            copyToClipboard(context, linkText);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastManager.getInstance().showToast(context, "已复制到剪切板", Toast.LENGTH_SHORT);
                }
            });
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastManager.getInstance().showToast(context, context.getResources().getString(R.string.copy_failed),
                            Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * 发送微信分享
     */
    public void shareWX(String title, String content, String url, String imagePath) {
        // The count is reported as soon as the message is handed to the platform, whatever the
        // share's outcome.
        ShareMessageFactory factory = new ShareMessageFactory();
        ShareMessage message = factory.create(title, content, url, imagePath);
        Sharer.getWeChatPlatform().share(message);
        reportShareCount(context);
    }

    /**
     * 发送朋友圈分享
     */
    public void sharePYQ(String title, String content, String url, String imagePath) {
        ShareMessageFactory factory = new ShareMessageFactory();
        ShareMessage message = factory.create(title, content, url, imagePath);
        Sharer.getWeChatMomentsPlatform().share(message);
        reportShareCount(context);
    }

    /**
     * Resolves the enroll service by its ARouter path; the instanceof check skips the increment
     * when the route yields nothing or another type.
     */
    private void reportShareCount(Context context) {
        if (shareFragment.needUploadShareAction()) {
            Object enrollService = ARouter.getInstance().build("/course/enroll").navigation(context);
            if (enrollService instanceof ICourseEnrollService) {
                ((ICourseEnrollService) enrollService).incrementShareCount(context, shareFragment.getMomentNumber(), shareFragment.getMomentPosterUserId());
            }
        }
    }
    /**
     * 社区相关海报
     */
    public void sharePoster(CommunityPosterInfo communityPosterInfo) {
        // Reads the title before navigating, so a null communityPosterInfo fails here, not in the
        // poster screen.
        MyLogger.d("communityPosterInfo", "title: " + communityPosterInfo.getTitle());
        ARouter.getInstance().build("/share/sharePoster")
                .withParcelable("posterInfo", communityPosterInfo)
                .navigation();
    }


    public void showShare(int channel_type, String title, String content, String url, String imgPath) {
        // Funnels into the six-argument form with no poster info.
        showShare(channel_type, title, content, url, imgPath, null);
    }

    public void showShare(int channel_type, String imgPath) {
        showShare(channel_type, null, null, null, imgPath);
    }

    public void showShare(@ShareChannel int channel, CommunityPosterInfo communityPosterInfo) {
        // Passes empty strings rather than nulls, so the log line shows an empty title and url for
        // poster shares.
        showShare(channel, "", "", "", "", communityPosterInfo);
    }

    public void showShare(@ShareChannel int channel, final String title, final String content, String url, String imgPath,
                          CommunityPosterInfo communityPosterInfo) {
        // COPY_URL, AGAINST and REPORT have no case here and only reach the log line;
        // showTeacherShare handles them itself.
        switch (channel) {
            case SHARE_CHANNEL_KECHENGKE:
                ShareCourseCardActivity.launch(context, courseNumber, courseType, url);
                break;
            case SHARE_CHANNEL_WX:
                shareWX(title, content, url, imgPath);
                break;
            case SHARE_CHANNEL_PYQ:
                sharePYQ(title, content, url, imgPath);
                break;
            case SHARE_CHANNEL_COPY:
                shareCopy(url, imgPath);
                break;
            case SHARE_CHANNEL_COMMUNITY_POSTER:
                sharePoster(communityPosterInfo);
                break;
            default:
                break;
        }
        // 打印日志
        String logMsg = "share type -> " + channel + " : title = " + title + " ; url = " + url;
        // Runs after every dispatch, unhandled channels included.
        GTLoganUtil.w("log_tag_share", logMsg);
    }

    /**
     * A null model skips the event; an empty page name falls back to "native".
     */
    private void uploadShareStatistics(KeChengKaShareModel shareModel, String shareChannel) {
        if (shareModel != null) {
            String page = "native";
            if (!TextUtils.isEmpty(shareModel.page)) {
                page = shareModel.page;
            }

            UploadHubbleStatistical.getInstance().put("page_name", page).put("share_channel", shareChannel).commit(context,
                    "6420426618398720");
        }
    }

    /**
     * 根据分享的渠道执行对应的分享操作
     */
    public void showTeacherShare(@ShareChannel int channel, KeChengKaShareModel shareModel, String shareText,
                                 ShareItemCallback shareItemCallback) {
        // For every channel except REPORT the callback fires first, before the share work, letting
        // the sheet close at once.
        if (channel != SHARE_CHANNEL_REPORT && shareItemCallback != null) {
            shareItemCallback.onShareItemFinish();
        }
        String shareType;
        switch (channel) {
            case SHARE_CHANNEL_KECHENGKE:
                // Only the model's url reaches the course-card screen. Every handled case reads
                // shareModel fields directly, so only uploadShareStatistics tolerates a null
                // model.
                showShare(channel, null, null, shareModel.url, null);
                break;
            case SHARE_CHANNEL_WX:
                // Channel codes sent: WX "0", PYQ and COPY "2", COPY_URL "3", poster "4", against
                // "5", report "8".
                shareType = "0";
                uploadShareStatistics(shareModel, shareType);
                // 判断分享内容是否为小程序
                if (shareModel.isMiniProgram) {
                    // This mini-program branch calls shareMiniProgram, which, unlike shareWX, does
                    // not report a share count.
                    shareMiniProgram(shareModel.miniProgramInfo.getTitle(), shareModel.miniProgramInfo.getDescription(),
                            shareModel.miniProgramInfo.getWebpageUrl(), shareModel.miniProgramInfo.getThumbUrl(),
                            shareModel.miniProgramInfo.getUserName(), shareModel.miniProgramInfo.getPath(),
                            shareModel.miniProgramInfo.isWithShareTicket());
                } else {
                    showShare(channel, shareModel.getTitle(), shareModel.getContent(),
                            shareModel.getUrl(), shareModel.getImg());
                }
                break;
            case SHARE_CHANNEL_PYQ:
            // PYQ and COPY share statistics code "2"; COPY goes through showShare to
            // shareCopy(url, img), so a model image is shared as an image and otherwise the url is
            // copied.
            case SHARE_CHANNEL_COPY:
                shareType = "2";
                uploadShareStatistics(shareModel, shareType);
                showShare(channel, shareModel.getTitle(), shareModel.getContent(),
                        shareModel.getUrl(), shareModel.getImg());
                break;
            case SHARE_CHANNEL_COPY_URL:
                shareType = "3";
                uploadShareStatistics(shareModel, shareType);
                // 复制链接
                String content = TextUtils.isEmpty(shareText) ? shareModel.getTitle() + "\n" + shareModel.getContent() +
                        "\n" + shareModel.getUrl() : shareText;
                shareCopy(content, null);
                break;
            case SHARE_CHANNEL_COMMUNITY_POSTER:
                shareType = "4";
                uploadShareStatistics(shareModel, shareType);
                showShare(channel, shareModel.communityPosterInfo);
                break;
            case SHARE_CHANNEL_AGAINST:
                shareType = "5";
                uploadShareStatistics(shareModel, shareType);
                // Navigates only when the against flag is set and the url is non-empty; otherwise
                // only the statistics event is sent.
                if (shareModel.against && !TextUtils.isEmpty(shareModel.againstUrl)) {
                    Router.navigation(context, shareModel.againstUrl);
                }
                break;
            case SHARE_CHANNEL_REPORT:
                shareType = "8";
                uploadShareStatistics(shareModel, shareType);
                reportUser(shareModel, shareItemCallback);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the mini-program message with the same factory's seven-argument create and always
     * sends it to the WeChat chat platform.
     */
    public void shareMiniProgram(String title, String description, String webpageUrl, String thumbUrl, String userName
            , String path, boolean withShareTicket) {
        ShareMessageFactory factory = new ShareMessageFactory();
        ShareMessage message = factory.create(title, description, webpageUrl, thumbUrl, userName, path,
                withShareTicket);
        Sharer.getWeChatPlatform().share(message);
    }

    /**
     * Each branch either finishes the callback itself or passes it to a block dialog to finish. A
     * signed-out user is sent to login; a model with no block flag or an empty status ends here.
     */
    private void reportUser(KeChengKaShareModel shareModel, ShareItemCallback shareItemCallback) {
        if (!SignInUser.getInstance().isSignIn()) {
            if (shareItemCallback != null) {
                shareItemCallback.onShareItemFinish();
            }
            ARouter.getInstance().build("/account/LoginActivity").navigation();
            return;
        }
        if (!shareModel.block || TextUtils.isEmpty(shareModel.blockStatus)) {
            if (shareItemCallback != null) {
                shareItemCallback.onShareItemFinish();
            }
            return;
        }
        // Status "1" shows the block dialog and "2" the cancel-block dialog; any other status only
        // finishes the callback.
        if (Objects.equals(shareModel.blockStatus, "1")) {
            // 屏蔽
            if (context != null) {
                BlockHelperKt.displayBlockDialog(context, shareModel.blacklistedPosterNumber, shareModel.pageFrom,
                        shareItemCallback);
            } else {
                if (shareItemCallback != null) {
                    shareItemCallback.onShareItemFinish();
                }
            }
        } else if (Objects.equals(shareModel.blockStatus, "2")) {
            // 取消屏蔽
            if (context != null) {
                BlockHelperKt.displayCancelBlockDialog(context, shareModel.blacklistedPosterNumber, shareModel.pageFrom
                        , shareItemCallback);
            } else {
                if (shareItemCallback != null) {
                    shareItemCallback.onShareItemFinish();
                }
            }
        } else {
            if (shareItemCallback != null) {
                shareItemCallback.onShareItemFinish();
            }
        }
    }
}
