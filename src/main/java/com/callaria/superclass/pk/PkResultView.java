/*
 * Renders a two-sided PK scoreboard for the local side and the opponent from a PKFightResult.
 * initView must run first, since it resolves every child view from the layout named by
 * getContentViewId. bindPk and bindPkResult differ only in the title icon they pick, and both then
 * call updatePkResult. That method fills in avatars and names, then picks one of four per-side
 * states from the result code. Each state sets the flower, draw label, win animation view and coin
 * row visibility together, and the win state also loads and plays a one-shot SVGA animation
 * through the skin adapter.
 */
package com.callaria.superclass.pk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.live.R;
import com.callaria.superclass.liveutils.ImageUtils;
import com.callaria.superclass.liveutils.RingCircleCrop;
import com.callaria.superclass.liveutils.StringHelper;
import com.callaria.superclass.skin.ISkinAdapter;
import com.callaria.superclass.skin.LiveSkinConfig;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.InputStream;

public class PkResultView extends BasePkResultView {
    /**
     * Supplies skinned drawables and asset streams; it is fetched and initialised in the
     * constructor so the title icon and win animation calls can use it.
     */
    private final ISkinAdapter mSkinAdapter;
    private ImageView mPkTitleIcon;
    /**
     * 自己
     */
    private ImageView mSelfAvatar;
    //头像圆环
    private RingCircleCrop mSelfRingCircleCrop;

    /**
     * Flower icon, visible in the lose and ordinary states and hidden in the win and draw states.
     */
    private View mSelfFlowerView;
    /**
     * 平
     */
    private View mSelfPkResultBalanceLabel;
    private TextView mSelfName;
    private View mSelfCoinBgView;
    private TextView mSelfCoinNum;
    /**
     * 赢
     */
    private SVGAImageView mSelfWinView;

    /**
     * 对手
     */
    //头像
    private ImageView mOpponentAvatar;
    //头像圆环
    private RingCircleCrop mOpponentRingCircleCrop;
    /**
     * 花图标
     */
    private View mOpponentFlowerView;
    /**
     * 平
     */
    private View mOpponentPkResultBalanceLabel;
    /**
     * 名字
     */
    private TextView mOpponentName;
    /**
     * 金币背景
     */
    private View mOpponentCoinBgView;
    /**
     * 金币数量
     */
    private TextView mOpponentCoinNum;
    /**
     * 赢
     */
    private SVGAImageView mOpponentWinView;

    /**
     * Gets the shared skin adapter and initialises it with this context once the base constructor
     * has run.
     */
    public PkResultView(Context context) {
        super(context);
        mSkinAdapter = LiveSkinConfig.getSkinAdapter();
        mSkinAdapter.init(context);
    }

    /**
     * Shows the opponent title icon; the per-side drawing is the same as in bindPkResult.
     */
    @Override
    public void bindPk(PKFightResult pkFightResult) {
        updatePkTitleByStatus(false);
        updatePkResult(pkFightResult);
    }

    /**
     * Shows the final-result title icon, then draws the same per-side state as bindPk.
     */
    @Override
    public void bindPkResult(PKFightResult pkFightResult) {
        updatePkTitleByStatus(true);
        updatePkResult(pkFightResult);
    }

    /**
     * A null info hides both the coin text and its background as INVISIBLE, so they keep their
     * layout space; otherwise both are shown and the count is formatted by updateOpponentCoin.
     */
    private void showOpponentCoin(PKFightResult.PKInfo opponentPkInfo) {
        if (opponentPkInfo == null) {
            mOpponentCoinNum.setVisibility(View.INVISIBLE);
            mOpponentCoinBgView.setVisibility(View.INVISIBLE);
        } else {
            mOpponentCoinNum.setVisibility(View.VISIBLE);
            mOpponentCoinBgView.setVisibility(View.VISIBLE);
            updateOpponentCoin(opponentPkInfo.getCoinCount());
        }
    }

    /**
     * Local-side version of showOpponentCoin; the ordinary state passes null here to hide the coin
     * row.
     */
    private void showSelfCoin(PKFightResult.PKInfo selfPkInfo) {
        if (selfPkInfo == null) {
            mSelfCoinNum.setVisibility(View.INVISIBLE);
            mSelfCoinBgView.setVisibility(View.INVISIBLE);
        } else {
            mSelfCoinNum.setVisibility(View.VISIBLE);
            mSelfCoinBgView.setVisibility(View.VISIBLE);
            updateSelfCoin(selfPkInfo.getCoinCount());
        }
    }

    /**
     * Opens the win animation asset through the skin adapter and parses it with a completion
     * callback; a null stream returns quietly, leaving the win view visible but empty.
     */
    private void showWinAnim(SVGAImageView svgaImageView) {
        final SVGAParser svgaParser = new SVGAParser(getContext());
        InputStream ins = mSkinAdapter.loadAssetsRes(mContext, getContext().getString(R.string.svga_anim_file_pk_win));
        if (ins == null) {
            return;
        }
        svgaParser.decodeFromInputStream(ins, getContext().getString(R.string.svga_anim_file_pk_win), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity);
                //目前暂时不能被清除
                svgaImageView.setClearsAfterStop(false);
                // Plays once and, with Forward fill mode and no clearing after stop, holds the
                // final frame so the win badge stays on screen.
                svgaImageView.setLoops(1);
                svgaImageView.setFillMode(SVGAImageView.FillMode.Forward);
                svgaImageView.setImageDrawable(svgaDrawable);
                svgaImageView.startAnimation();
            }

            // Parse errors are ignored; the win view stays visible with no drawable.
            @Override
            public void onError() {

            }
        }, true);
    }

    /**
     * A null info leaves the previous avatar and name in place rather than clearing them.
     */
    private void updateOpponent(PKFightResult.PKInfo opponentPkInfo) {
        if (opponentPkInfo != null) {
            updateOpponentAvatar(opponentPkInfo.getAvatarUrl());
            updateOpponentName(opponentPkInfo.getTeacherName());
        }
    }

    private void updateOpponentAvatar(String url) {
        ImageUtils.loadImageByGlide(mOpponentAvatar, R.drawable.icon_pk_user_def_avatar, mOpponentRingCircleCrop, url);
    }

    private void updateOpponentCoin(float coinCount) {
        mOpponentCoinNum.setText(StringHelper.dealPkCoinToString(coinCount));
    }

    /**
     * Draw state: among the three badges only the balance label is visible, and the coin row is
     * still shown when info exists.
     */
    private void updateOpponentDogFall(PKFightResult.PKInfo opponentPkInfo) {
        mOpponentFlowerView.setVisibility(View.INVISIBLE);
        mOpponentPkResultBalanceLabel.setVisibility(View.VISIBLE);
        mOpponentWinView.setVisibility(View.INVISIBLE);
        showOpponentCoin(opponentPkInfo);
    }

    /**
     * Lose state: the flower shows, the draw label and win animation are hidden, and the coin row
     * follows the info.
     */
    private void updateOpponentLose(PKFightResult.PKInfo opponentPkInfo) {
        mOpponentFlowerView.setVisibility(View.VISIBLE);
        mOpponentPkResultBalanceLabel.setVisibility(View.INVISIBLE);

        mOpponentWinView.setVisibility(View.INVISIBLE);
        showOpponentCoin(opponentPkInfo);
    }

    private void updateOpponentName(String name) {
        mOpponentName.setText(String.format(getResources().getString(R.string.str_class_name), name));
    }

    /**
     * Ordinary state: only the flower is visible, and the coin row is always hidden because null
     * is passed.
     */
    private void updateOpponentOrdinary() {
        mOpponentFlowerView.setVisibility(View.VISIBLE);
        mOpponentPkResultBalanceLabel.setVisibility(View.INVISIBLE);

        mOpponentWinView.setVisibility(View.INVISIBLE);
        showOpponentCoin(null);
    }

    /**
     * Win state: the coin row is set first, then the win view is shown and its animation started.
     */
    private void updateOpponentWin(PKFightResult.PKInfo opponentPkInfo) {
        mOpponentFlowerView.setVisibility(View.INVISIBLE);
        mOpponentPkResultBalanceLabel.setVisibility(View.INVISIBLE);

        mOpponentWinView.setVisibility(View.VISIBLE);
        showOpponentCoin(opponentPkInfo);

        //播放PK-WIN动画
        showWinAnim(mOpponentWinView);
    }

    /**
     * true picks the final-result icon and false the opponent icon; both are resolved through the
     * skin adapter.
     */
    private void updatePkTitleByStatus(boolean isFinalResult) {
        mPkTitleIcon.setImageDrawable(mSkinAdapter.getDrawable(getContext(), isFinalResult?R.drawable.icon_pk_result:R.drawable.icon_pk_opponent));
    }

    private void updateSelf(PKFightResult.PKInfo selfPkInfo) {
        if (selfPkInfo != null) {
            updateSelfAvatar(selfPkInfo.getAvatarUrl());
            updateSelfName(selfPkInfo.getTeacherName());
        }
    }

    private void updateSelfAvatar(String url){
        ImageUtils.loadImageByGlide(mSelfAvatar, R.drawable.icon_pk_user_def_avatar, mSelfRingCircleCrop, url);
    }

    private void updateSelfCoin(float coinCount) {
        mSelfCoinNum.setText(StringHelper.dealPkCoinToString(coinCount));
    }

    /**
     * Local-side versions of the state methods follow, with the same visibility rules as their
     * opponent counterparts.
     */
    private void updateSelfDogFall(PKFightResult.PKInfo selfPkInfo) {
        mSelfFlowerView.setVisibility(View.INVISIBLE);
        mSelfPkResultBalanceLabel.setVisibility(View.VISIBLE);

        mSelfWinView.setVisibility(View.INVISIBLE);
        showSelfCoin(selfPkInfo);
    }

    private void updateSelfLose(PKFightResult.PKInfo selfPkInfo) {
        mSelfFlowerView.setVisibility(View.VISIBLE);
        mSelfPkResultBalanceLabel.setVisibility(View.INVISIBLE);

        mSelfWinView.setVisibility(View.INVISIBLE);
        showSelfCoin(selfPkInfo);
    }

    private void updateSelfName(String name) {
        mSelfName.setText(String.format(getResources().getString(R.string.str_class_name), name));
    }

    private void updateSelfOrdinary() {
        mSelfFlowerView.setVisibility(View.VISIBLE);
        mSelfPkResultBalanceLabel.setVisibility(View.INVISIBLE);

        mSelfWinView.setVisibility(View.INVISIBLE);
        showSelfCoin(null);
    }

    private void updateSelfWin(PKFightResult.PKInfo selfPkInfo) {
        mSelfFlowerView.setVisibility(View.INVISIBLE);
        mSelfPkResultBalanceLabel.setVisibility(View.INVISIBLE);

        mSelfWinView.setVisibility(View.VISIBLE);
        showSelfCoin(selfPkInfo);

        //播放PK-WIN动画
        showWinAnim(mSelfWinView);
    }

    /**
     * Layout resource for this view; initView looks up each child in it by id.
     */
    @Override
    protected int getContentViewId() {
        return R.layout.view_pk_result_layout;
    }

    /**
     * Must run before any bind call, because every update method dereferences the fields set here;
     * the base initView runs first.
     */
    @Override
    public void initView(ViewGroup viewGroup) {
        super.initView(viewGroup);

        // Both ring crops are built with zero for both arguments and are reused on every avatar
        // load.
        mSelfRingCircleCrop = new RingCircleCrop(DisplayUtils.dpToPx(mContext, 0), 0);
        mOpponentRingCircleCrop = new RingCircleCrop(DisplayUtils.dpToPx(mContext, 0), 0);
        mPkTitleIcon = viewGroup.findViewById(R.id.pk_title);
        mSelfAvatar = viewGroup.findViewById(R.id.self_avatar);
        mSelfFlowerView = viewGroup.findViewById(R.id.self_flower);
        mSelfPkResultBalanceLabel = viewGroup.findViewById(R.id.self_pk_balance_label);
        mSelfName = viewGroup.findViewById(R.id.self_name);
        mSelfCoinBgView = viewGroup.findViewById(R.id.self_pk_coin_background);
        mSelfCoinNum = viewGroup.findViewById(R.id.self_coin);
        mSelfWinView = viewGroup.findViewById(R.id.self_pk_win);
        mOpponentAvatar = viewGroup.findViewById(R.id.opponent_avatar);
        mOpponentFlowerView = viewGroup.findViewById(R.id.opponent_flower);
        mOpponentPkResultBalanceLabel = viewGroup.findViewById(R.id.opponent_pk_balance_label);
        mOpponentName = viewGroup.findViewById(R.id.opponent_name);
        mOpponentCoinBgView = viewGroup.findViewById(R.id.opponent_pk_coin_background);
        mOpponentCoinNum = viewGroup.findViewById(R.id.opponent_coin);
        mOpponentWinView = viewGroup.findViewById(R.id.opponent_pk_win);
    }

    /**
     * Reads the result code once, fills in identity first, then sets the per-side state;
     * pkFightResult must be non-null. Traced codes: 1 gives self lose and opponent win, so the
     * opponent animation plays; 0 gives self win and opponent lose; 3 gives a draw on both sides;
     * any other value, such as 2 or -1, gives the ordinary state on both sides with coins hidden.
     */
    public void updatePkResult(PKFightResult pkFightResult) {
        int mResult = pkFightResult.getPkResult();

        updateSelf(pkFightResult.getSelfPKInfo());
        updateOpponent(pkFightResult.getRivalPKInfo());

        if (mResult == 1) { //你输了
            updateSelfLose(pkFightResult.getSelfPKInfo());
            updateOpponentWin(pkFightResult.getRivalPKInfo());
        } else if (mResult == 0) { //你赢了
            updateSelfWin(pkFightResult.getSelfPKInfo());
            updateOpponentLose(pkFightResult.getRivalPKInfo());
        } else if (mResult == 3) { //平局
            updateSelfDogFall(pkFightResult.getSelfPKInfo());
            updateOpponentDogFall(pkFightResult.getRivalPKInfo());
        } else { //普通
            updateSelfOrdinary();
            updateOpponentOrdinary();
        }
    }
}
