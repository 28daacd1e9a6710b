/*
 * Shows a class PK panel: the user's coin total, the own class's coins and, when there is a rival,
 * both classes' coins and a blood bar split. Bundle arguments choose live or playback and give the
 * user, room and sub-room numbers. onCreateView binds views, applies the skin colour, then starts
 * the PK and user-coin requests. In playback only the coin cards show, with zero class coins. In
 * live mode the progress request repeats every 180 seconds. Each LivePkGainCoinEvent reloads the
 * user's coins. Callbacks hold the fragment weakly and reach it through the static apply helpers.
 */
package com.callaria.superclass.pk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valravia.android.zenberix_dynamic_skin.base.BaseDynamicHookFragment;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.UserCoin;
import com.callaria.superclass.live.request.GetPKProgressRequest;
import com.callaria.superclass.live.request.GetUserCoinRequest;
import com.callaria.superclass.livegroup.LivePkGainCoinEvent;
import com.callaria.superclass.liveutils.StringHelper;
import com.callaria.superclass.network.rx.base.BaseRxRequestExecutor;
import com.callaria.superclass.network.rx.base.ValdeNixRequestExecutor;
import com.callaria.superclass.network.rx.base.RxResponseObserver;
import com.callaria.superclass.skin.ISkinAdapter;
import com.callaria.superclass.skin.LiveSkinConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LivePkFragment extends BaseDynamicHookFragment {
    public static final String KEY_IS_LIVE = "is_live";
    public static final String KEY_USE_NUMBER = "use_number";
    public static final String KEY_CLASS_TEACHER = "class_teacher";
    public static final String KEY_ROOM_NUMBER = "room_number";
    public static final String KEY_SUB_ROOM_NUM = "sub_room_number";
    public static final String TAG = "LivePkFragment";

    /**
     * Seconds each progress response is held back by the delay in loadPkData before the next
     * request.
     */
    private static final int PK_REQUEST_CYCLE = 180; // pk 请求周期，三分钟

    private ISkinAdapter mSkinAdapter;

    private View mView;//根View
    private TextView mSelfCoin;//用户总豆币
    private TextView mSelfTeamCoin;//自己的team豆币
    private TextView mOpponentTeamCoin;//对方的team豆币
    private PkBloodBar mPkBloodBar;
    private View.OnClickListener mPkClickListener;//PK进度区域的点击事件
    /**
     * Final subscriber of the repeating chain; it runs on the main thread and gets each response
     * only after the 180-second delay.
     */
    private PkCallback mPkCallback;//PK进度拉取请求的回调
    private SelfCoinCallback mSelfCoinCallback;//用户总豆币的回调
    /**
     * Attached through doOnEach before the delay, so it sees each response, and any error, as soon
     * as it arrives.
     */
    private PkCallback mPkEachCallback;//PK进度拉取请求单次请求完成的回调
    private View mPkAliveLayout;//正在PK的容器
    private View mUserCoinCardLayout;//个人豆币容器
    private View mClassCoinCardLayout;//班级豆币容器
    private View mNotPkOpponentLayout;//班级没有pk对象

    //用户信息
    private TextView mUserNameView;//用户名
    private ImageView mUserIconView;//默认的个人图标
    private TextView mUserCoinView;//用户的总豆币
    private String mUserNumber;
    private String mRoomNumber;
    private String mSubRoomNumber;

    //班级信息
    private TextView mClassNameView;//班级信息
    private ImageView mClassIconView;//默认的班级图标
    private TextView mClassCoinView;//班级的总豆币
    private String mTeacherName;
    /**
     * Stays false when no arguments are given, which selects the playback path.
     */
    private boolean isLive;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        mSkinAdapter = LiveSkinConfig.getSkinAdapter();
        mSkinAdapter.init(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_layout_live_pk, container, false);

        Bundle bundle = getArguments();
        // With no bundle, the user, room and teacher strings stay null and isLive stays false.
        if (bundle != null) {
            isLive = bundle.getBoolean(KEY_IS_LIVE, false);
            mUserNumber = bundle.getString(KEY_USE_NUMBER);
            mRoomNumber = bundle.getString(KEY_ROOM_NUMBER);
            mSubRoomNumber = bundle.getString(KEY_SUB_ROOM_NUM);
            mTeacherName = bundle.getString(KEY_CLASS_TEACHER);
        }
        // This order matters: the skin and loadPkData both use views that initView looks up.
        initView(mView);
        initSkin();
        loadPkData();
        loadSelfCoin();
        return mView;
    }

    private void initSkin() {
        mPkBloodBar.setStrokeColor(mSkinAdapter.getColor(getContext(), R.color.color_pk_blood_stroke));
    }

    private void initView(View view) {
        mSelfCoin = view.findViewById(R.id.pk_self_coin);
        mSelfTeamCoin = view.findViewById(R.id.pk_self_team_coin);
        mOpponentTeamCoin = view.findViewById(R.id.pk_opponent_team_coin);
        mPkBloodBar = view.findViewById(R.id.pk_blood_bar);
        // The listener is read once here, so setPkClickListener only has effect if it is called
        // before onCreateView.
        view.findViewById(R.id.relative_layout_pk_progress_container).setOnClickListener(mPkClickListener);

        mPkAliveLayout = view.findViewById(R.id.layout_pk_alive);
        mUserCoinCardLayout = view.findViewById(R.id.user_coin_card_layout);
        mNotPkOpponentLayout = view.findViewById(R.id.not_pk_opponent_layout);
        mUserIconView = mUserCoinCardLayout.findViewById(R.id.pk_coin_card_user_icon);
        mUserNameView = mUserCoinCardLayout.findViewById(R.id.pk_coin_card_user_name);
        mUserCoinView = mUserCoinCardLayout.findViewById(R.id.pk_coin_card_coin_count);

        mClassCoinCardLayout = view.findViewById(R.id.class_coin_card_layout);
        mClassIconView = mClassCoinCardLayout.findViewById(R.id.pk_coin_card_user_icon);
        mClassNameView = mClassCoinCardLayout.findViewById(R.id.pk_coin_card_user_name);
        mClassCoinView = mClassCoinCardLayout.findViewById(R.id.pk_coin_card_coin_count);

        mUserNameView.setText(getString(R.string.str_personal));
        mUserIconView.setImageDrawable(mSkinAdapter.getDrawable(getContext(), R.drawable.icon_card_pk_person));
        mClassIconView.setImageDrawable(mSkinAdapter.getDrawable(getContext(), R.drawable.icon_card_pk_class));
        // A null teacher name is formatted as the text "null".
        mClassNameView.setText(String.format(getString(R.string.str_class_name), mTeacherName));

    }

    //请求用户美豆总数
    private void loadSelfCoin() {
        // A new executor is made on every call, but a SelfCoinCallback that already exists keeps
        // the executor it was first built with.
        BaseRxRequestExecutor requestExecutor = new ValdeNixRequestExecutor(getActivity());
        if (mSelfCoinCallback == null) {
            mSelfCoinCallback = new SelfCoinCallback(requestExecutor, this);
        }
        GetUserCoinRequest request = new GetUserCoinRequest();
        request.setUserNumber(mUserNumber);
        request.setRoomNumber(mRoomNumber);
        //是否是回放
        request.isPlayBack(isLive ? false : true);
        //Rx请求
        requestExecutor.executeRequest(request).subscribe(mSelfCoinCallback);
    }

    //为PK进度区域绑定点击事件
    public void setPkClickListener(View.OnClickListener listener) {
        mPkClickListener = listener;
    }

    //加载PK的流程
    public void loadPkData() {
        // Playback makes no progress request. It shows the personal and class cards with class
        // coins set to 0.
        if (!isLive) {//非直播
            mPkAliveLayout.setVisibility(View.GONE);
            mNotPkOpponentLayout.setVisibility(View.VISIBLE);
            mUserCoinCardLayout.setVisibility(View.VISIBLE);
            mClassCoinCardLayout.setVisibility(View.VISIBLE);
            updateSelfTeamCoin(0);
            updateOpponentTeamCoin(0);
            return;
        }
        BaseRxRequestExecutor requestExecutor = new ValdeNixRequestExecutor(getActivity());
        GetPKProgressRequest request = new GetPKProgressRequest();
        request.setSubRoomNumber(mSubRoomNumber);
        if (mPkCallback == null) {
            mPkCallback = new PkCallback(requestExecutor, this);
        }
        if (mPkEachCallback == null) {
            mPkEachCallback = new PkCallback(requestExecutor, this);
        }
        // For example, the first response reaches mPkEachCallback at t=0 and mPkCallback at t=180
        // s. Completion is delayed as well, so repeat then sends the next request. Errors are also
        // delayed and retry resubscribes without limit, so mPkCallback never receives onError.
        requestExecutor.executeRequest(request)
                .doOnEach(mPkEachCallback)
                .delay(PK_REQUEST_CYCLE, TimeUnit.SECONDS, true)
                .repeat()
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mPkCallback);
    }

    //更新班级的美豆数
    private void updateSelfTeamCoin(float coinCount) {
        // One formatted value feeds both the PK bar text and the class card.
        String coinStringSelfTeam = StringHelper.dealPkCoinToString(coinCount);
        mSelfTeamCoin.setText(coinStringSelfTeam);
        mClassCoinView.setText(coinStringSelfTeam);
    }

    //更新个人美豆总数
    private void updateSelfCoin(int total) {
        String selfCoin = StringHelper.dealIntegerToStringWithMaxLength(total, 9999);
        mSelfCoin.setText(selfCoin);
        mUserCoinView.setText(selfCoin);
    }

    //如果PK中的话，更新PK对方班级的美豆数
    private void updateOpponentTeamCoin(float coinCount) {
        String coinStringOpponent = StringHelper.dealPkCoinToString(coinCount);
        mOpponentTeamCoin.setText(coinStringOpponent);
    }

    private void updatePkBloodBarPercent(float percent) {
        mPkBloodBar.setPercent(percent);
    }

    private void update(PKProgress data) {
        if (data == null) {
            return;
        }
        // getHasRival counts a missing flag as false, so such replies take the no-PK branch.
        if (data.getHasRival()) {
            updatePking(data);
        } else {
            updateNoPk(data);
        }
    }

    private void updateNoPk(PKProgress data) {
        mPkAliveLayout.setVisibility(View.GONE);
        mNotPkOpponentLayout.setVisibility(View.VISIBLE);
        mUserCoinCardLayout.setVisibility(View.VISIBLE);
        mClassCoinCardLayout.setVisibility(View.VISIBLE);
        PKProgress.ProgressInfo infoSelf = data.getPkSelf();
        // Without own-class info the class coin text keeps its last value.
        if (infoSelf != null) {
            updateSelfTeamCoin(infoSelf.getCoinCount());
        }
    }

    private void updatePking(PKProgress data) {
        mPkBloodBar.setSingleMode(false);
        mPkAliveLayout.setVisibility(View.VISIBLE);
        mNotPkOpponentLayout.setVisibility(View.GONE);
        mUserCoinCardLayout.setVisibility(View.GONE);
        mClassCoinCardLayout.setVisibility(View.GONE);
        PKProgress.ProgressInfo infoOpponent = data.getPkOpponent();
        PKProgress.ProgressInfo infoSelf = data.getPkSelf();
        // The layouts are switched before this check, so a reply missing either side shows the PK
        // area with its previous numbers.
        if (infoOpponent == null || infoSelf == null) {
            return;
        }
        updateOpponentTeamCoin(infoOpponent.getCoinCount());
        updateSelfTeamCoin(infoSelf.getCoinCount());
        // The value is already a fraction; a raw 60 reaches the bar as 0.6.
        updatePkBloodBarPercent(infoSelf.getPercentage());
    }

    /**
     * POSTING runs this on the poster's thread, and loadSelfCoin starts its request from there.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LivePkGainCoinEvent o) {
        loadSelfCoin();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The two PK callbacks subscribe to the repeating chain, so removeDisposable is called on
        // each of them; the coin callback is only dropped.
        if (mPkCallback != null) {
            mPkCallback.removeDisposable();
        }
        if (mPkEachCallback != null) {
            mPkEachCallback.removeDisposable();
        }
        EventBus.getDefault().unregister(this);
        mPkCallback = null;
        mSelfCoinCallback = null;
        mPkEachCallback = null;
        mPkClickListener = null;
    }

    /**
     * Called by the static callbacks once their weak reference resolves to a fragment.
     */
    static void applySelfCoin(LivePkFragment fragment, int coin) {
        fragment.updateSelfCoin(coin);
    }

    // 更新个人美豆总数
    private static class SelfCoinCallback extends RxResponseObserver<Object> {
        /**
         * A weak reference, so a pending request does not keep a destroyed fragment alive; when it
         * is cleared, the result is ignored.
         */
        private WeakReference<LivePkFragment> mFragment;

        SelfCoinCallback(@NonNull BaseRxRequestExecutor requestExecutor, LivePkFragment fragment) {
            super(requestExecutor);
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onRequestSuccess(@NonNull Object data) {
            super.onRequestSuccess(data);
            LivePkFragment livePKFragment = mFragment.get();
            if (livePKFragment == null) {
                return;
            }
            // Casts the reply to UserCoin; the coin request is expected to deliver that type.
            applySelfCoin(livePKFragment, ((UserCoin) data).getCoin());
        }

        @Override
        protected void onRequestError(@NonNull Throwable throwable) {
            super.onRequestError(throwable);
            // Uses the application context, so the toast does not need the fragment to be alive.
            Toast.makeText(Env.getApplication(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    static void applyPkProgress(LivePkFragment fragment, PKProgress progress) {
        fragment.update(progress);
    }

    // 更新Pk 接口请求后的数据
    private static class PkCallback extends RxResponseObserver<Object> {
        private WeakReference<LivePkFragment> mFragment;

        PkCallback(@NonNull BaseRxRequestExecutor requestExecutor, LivePkFragment fragment) {
            super(requestExecutor);
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        protected void onRequestSuccess(@NonNull Object data) {
            super.onRequestSuccess(data);
            LivePkFragment livePKFragment = mFragment.get();
            if (livePKFragment == null) {
                return;
            }
            applyPkProgress(livePKFragment, (PKProgress) data);
        }

        @Override
        protected void onRequestComplete() {

        }

        @Override
        protected void onRequestError(@NonNull Throwable throwable) {
            super.onRequestError(throwable);
            Toast.makeText(Env.getApplication(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
        }


    }
}
