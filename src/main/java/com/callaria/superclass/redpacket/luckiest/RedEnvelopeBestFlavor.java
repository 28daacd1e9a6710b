/*
 * Reacts to a best-luck red-envelope signal. It first clears any card already showing and exits
 * the flavour registered as iframe_operation_redEnvelope, then shows a LuckiestView with the
 * winner's name and coins. For tiny-team holders it fetches the result from the server after a
 * random delay; otherwise it reads the result from the signal's own JSON. Each onExit bumps
 * mRequestSeq, and a network reply is shown only if the number it captured still matches, so a
 * newer signal or an exit discards late replies. Both paths share the name, avatar and coin
 * fields.
 */
package com.callaria.superclass.redpacket.luckiest;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.live.view.BaseInContentViewView;
import com.callaria.superclass.liveutils.InContentViewUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Random;

import org.jetbrains.annotations.NotNull;

public class RedEnvelopeBestFlavor extends BaseLiveFlavour {
    @Nullable
    private WeakReference<Context> mWeakContext;

    @Nullable
    private String mUserName;
    @Nullable
    private String mUserAvatar;
    @Nullable
    private Integer mCoinCount;

    @Nullable
    private LuckiestView mLuckiestView;

    /**
     * Counter bumped by every onExit; pending network replies compare against it to tell whether
     * they are still current.
     */
    private int mRequestSeq;

    public RedEnvelopeBestFlavor(ILiveFlavourProxy proxy) {
        super(proxy);
    }

    @Override
    public void update(LiveFlavourHolder holder) {
    }

    @Override
    public void onEnter(Context context, LiveFlavourHolder holder) {
        if (holder != null) {
            LiveLog.record("RedPacket", "最佳手气 收到最佳手气信令" + holder.toString());
        }

        // Removes any card still on screen and bumps mRequestSeq before the new request captures
        // it.
        onExit();

        BaseLiveFlavour liveFlavour = mLiveFlavourService.getLiveFlavour("iframe_operation_redEnvelope");
        if (liveFlavour != null) {
            liveFlavour.onExit();
        }

        // Stored before the null checks, so a later onExit can still remove a card shown in this
        // context.
        mWeakContext = new WeakReference<>(context);

        if (context == null || holder == null)
            return;
        if (holder.getIsTinyTeam()) {
            JsonObject jsonObject = new Gson().fromJson(holder.getData(), JsonObject.class);
            String tinyRoomRedEnvelopeId = "";
            //判断在不在
            try {
                // If the key is absent or its value cannot be read as a string, the id stays empty
                // and the request is still sent.
                if (jsonObject.has("redEvelopeId")) {
                    tinyRoomRedEnvelopeId = jsonObject.get("redEvelopeId").getAsString();
                }
            } catch (Exception e) {

            }
            HashMap parmas = new HashMap<>();
            parmas.put("redEvelopeId", tinyRoomRedEnvelopeId);
            parmas.put("subclazzTeamNumber", holder.getSubClazzTeamNumber());
            parmas.put("userNumber", holder.getUserNumber());

            LiveApiService service = APIFactory.Companion.getApiService(LiveApiService.class);
            // Example: the sequence is 0, this onEnter's onExit makes it 1, and 1 is captured. If
            // another signal arrives first, the sequence becomes 2, and this reply's check of 1
            // against 2 fails, so the reply is dropped.
            final int requestSeq = mRequestSeq;
            // nextInt(3) yields 0, 1 or 2, so the request waits 0, 1000 or 2000 ms.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            service.getTinyRoomRedEnvelopeFlavor(parmas)
                                    .compose(TransformHelper.observableIO2Main(context))
                                    .subscribe(new BaseObserver<RedEnvelopeBestModel>() {
                                        @Override
                                        public boolean onFailure(@NotNull Throwable e, @NotNull String errMsg, int code) {
                                            return super.onFailure(e, errMsg, code);
                                        }

                                        @Override
                                        public void onSuccess(RedEnvelopeBestModel redEnvelopeBestModel) {
                                            super.onSuccess(redEnvelopeBestModel);
                                            // Only the newest request still in force may show a
                                            // card.
                                            if (requestSeq == mRequestSeq) {
                                                showRedEnvelopeWithNet(context, redEnvelopeBestModel);
                                            }
                                        }
                                    });
                        }
                    }, new Random().nextInt(3) * 1000

            );
        } else {
            // Non-tiny-team signals carry the result inline, so no request or delay is needed.
            showRedEnvelopeWithSignal(context, holder.getData());
        }
    }

    @Override
    public boolean onExit() {
        // Bumped even when no card is showing, which also voids replies still in flight.
        mRequestSeq++;
        if (mLuckiestView == null) {
            return true;
        }

        if (mWeakContext != null) {
            Context context = mWeakContext.get();
            if (context != null) {
                InContentViewUtils.removeFromContent(context, mLuckiestView);
            }
        }
        mLuckiestView = null;
        // Returns true when there was no card to remove and false after removing one.
        return false;
    }

    private void showRedEnvelopeWithNet(final Context context, final RedEnvelopeBestModel model) {
        // With a null model the name, avatar and coins left from an earlier show are used; with a
        // model the name falls back to "", and the coins come from the primitive int, defaulting
        // to 0.
        if (model != null) {
            mUserAvatar = model.studentIcon;
            mUserName = model.studentName == null ? "" : model.studentName;
            mCoinCount = model.coins;
        }

        if (mUserName == null || mCoinCount == null) {
            return;
        }

        mLuckiestView = new LuckiestView.Builder(context)
                .setAvatarUrl(mUserAvatar)
                .setUserName(mUserName)
                .setCoinCount(mCoinCount)
                .build();
        // When the card removes itself after its animation, this clears the reference, so a later
        // onExit finds nothing to remove.
        mLuckiestView.setCallback(new BaseInContentViewView.Callback() {
            @Override
            public void onRemoveFromContentView() {
                mLuckiestView = null;
            }
        });
        InContentViewUtils.loadToAndroidContent(context, mLuckiestView);
        LiveLog.record("RedPacket", "最佳手气 展示最佳手气");
    }

    private void showRedEnvelopeWithSignal(final Context context, final String data) {
        JsonObject jsonObject = new Gson().fromJson(data, JsonObject.class);
        if (jsonObject != null) {
            JsonElement jb = jsonObject.get("userInfo");
            if (jb != null && !(jb instanceof JsonNull)) {
                // userInfo holds JSON encoded as a string, so it is read as a string and parsed a
                // second time.
                JsonObject subJsonObject = new Gson().fromJson(jb.getAsString(), JsonObject.class);
                JsonElement jbab = subJsonObject.get("studentIcon");
                if (jbab != null && !(jbab instanceof JsonNull)) {
                    mUserAvatar = jbab.getAsString();
                }
                JsonElement jbanickname = subJsonObject.get("studentName");
                if (jbanickname != null && !(jbanickname instanceof JsonNull)) {
                    mUserName = jbanickname.getAsString() == null ? "" : jbanickname.getAsString();
                }
                JsonElement jbacoins = subJsonObject.get("coins");
                if (jbacoins != null && !(jbacoins instanceof JsonNull)) {
                    // Each field is overwritten only when present and non-null, so missing keys
                    // keep values from an earlier signal.
                    mCoinCount = jbacoins.getAsInt();
                }
            }
        }
        // A first signal without a name or coins shows no card.
        if (mUserName == null || mCoinCount == null) {
            return;
        }

        mLuckiestView = new LuckiestView.Builder(context)
                .setAvatarUrl(mUserAvatar)
                .setUserName(mUserName)
                .setCoinCount(mCoinCount)
                .build();
        mLuckiestView.setCallback(new BaseInContentViewView.Callback() {
            @Override
            public void onRemoveFromContentView() {
                mLuckiestView = null;
            }
        });
        InContentViewUtils.loadToAndroidContent(context, mLuckiestView);
        LiveLog.record("RedPacket", "最佳手气 展示最佳手气");
    }
}
