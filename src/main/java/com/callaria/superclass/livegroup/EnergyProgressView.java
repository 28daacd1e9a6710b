/*
 * Draws a two-sided energy bar in which the blue self part slides horizontally to show a progress
 * value from 0 to 100, with SVGA effects loaded from bundled assets on the self and opponent bars.
 * After the children are inflated, the views are looked up, the bar is set to 0, the initial-state
 * overlay is shown and both effects play once. Each setProgress clamps the value and animates the
 * blue container from the last stored progress to the new one. It then replays the blue effect
 * when progress holds or rises and the red one when it falls, and stores the new value.
 */
package com.callaria.superclass.livegroup;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.live.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.IOException;

public class EnergyProgressView extends LinearLayout {

    /**
     * 能量条动画时长，单位ms
     */
    private static final int ANIMATOR_DURATION = 1500;

    /**
     * The last progress applied, in [0,100]. It is the start point of the next slide and decides
     * which effect replays.
     */
    private int progress = 0;

    private View initialStateView;
    private SVGAImageView selfEnergyBar;
    private SVGAImageView opponentEnergyBar;
    private ViewGroup selfEnergyBarContainer;

    public EnergyProgressView(Context context) {
        super(context);
    }

    public EnergyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnergyProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // 自己的能量条展示
        selfEnergyBar = findViewById(R.id.selfEnergyBar);
        // 对手的能量条展示
        opponentEnergyBar = findViewById(R.id.opponentEnergyBar);
        // 滑动的蓝条区域
        selfEnergyBarContainer = findViewById(R.id.blue_container);
        // 初始态（显示0%）
        initialStateView = findViewById(R.id.initial_state);

        // 初始进度为0%
        setProgress(progress);
        // 显示初始态
        showInitialState();
        // By this point setProgress has hidden the initial-state view and showInitialState has
        // shown it again. A missing asset throws IOException from open, which is logged rather
        // than propagated.
        try {
            // 展示蓝色滚动条的SVGA动效
            startSelfAnim(selfEnergyBar);
            // 展示红色滚动条的SVGA动效
            startOppoentAnim(opponentEnergyBar);
        } catch (IOException e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
    }

    /**
     * Maps progress onto translationX: 100 gives 0 and 0 gives minus the full track. With a width
     * of 300 px, a height of 40 px and 1 dp = 3 px, the track is 257 px, and 50 gives (50 - 100) *
     * 257 / 100 = -128 after integer division.
     */
    private void startAnimator(int from, int to, int duration) {
        // 滑动范围为宽度减去高度再减去1dp
        int fromPosition = (from - 100) * (getWidth() - getHeight() - DisplayUtils.dip2px(1.0F)) / 100;
        int toPosition = (to - 100) * (getWidth() - getHeight() - DisplayUtils.dip2px(1.0F)) / 100;
        ObjectAnimator animator = ObjectAnimator.ofFloat(selfEnergyBarContainer, "translationX", fromPosition, toPosition);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * 展示红色滚动条的SVGA动效
     *
     * @param energyView 显示红色滚动条的控件
     * @throws IOException
     */
    private void startOppoentAnim(SVGAImageView energyView) throws IOException {
        SVGAParser parser = new SVGAParser(getContext());
        // Parsing reports through the callback. On success the drawable plays one loop and, with
        // Forward fill and no clearing after stop, stays on its last frame. A parse error is
        // ignored.
        parser.decodeFromInputStream(getContext().getAssets().open("opponentEnergyBar.svga"), "opponentEnergyBar.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                energyView.setClearsAfterStop(false);
                energyView.setLoops(1);
                energyView.setFillMode(SVGAImageView.FillMode.Forward);
                energyView.setImageDrawable(drawable);
                energyView.startAnimation();
            }

            @Override
            public void onError() {
            }
        }, true);
    }

    /**
     * 展示蓝色滚动条的SVGA动效
     *
     * @param energyView 显示蓝色滚动条的控件
     * @throws IOException
     */
    private void startSelfAnim(SVGAImageView energyView) throws IOException {
        SVGAParser parser = new SVGAParser(getContext());
        // Same setup as the opponent effect, but it loads the self bar's asset.
        parser.decodeFromInputStream(getContext().getAssets().open("selfEnergyBar.svga"), "selfEnergyBar.svga", new SVGAParser.ParseCompletion() {
            public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                energyView.setClearsAfterStop(false);
                energyView.setLoops(1);
                energyView.setFillMode(SVGAImageView.FillMode.Forward);
                energyView.setImageDrawable(drawable);
                energyView.startAnimation();
            }

            public void onError() {
            }
        }, true);
    }

    /**
     * 隐藏初始态
     */
    public void hideInitialState() {
        initialStateView.setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews looks up child views, so it has to wait until inflation of the children has
        // finished.
        initViews();
    }

    /**
     * 设置进度
     *
     * @param progress 进度，范围[0,100]
     */
    public void setProgress(int progress) {
        // 隐藏初始态
        hideInitialState();
        // 进度范围[0,100]
        progress = Math.min(Math.max(progress, 0), 100);
        // 显示进度条动画
        startAnimator(this.progress, progress, ANIMATOR_DURATION);
        // The argument is clamped by this point (-5 becomes 0 and 130 becomes 100), and the slide
        // has already started from the stored value.
        try {
            // 更新我方蓝色进度时加载蓝色SVGA，更新对方红色进度时加载红色SVGA
            if (this.progress <= progress) {
                startSelfAnim(selfEnergyBar);
            } else if (this.progress > progress) {
                startOppoentAnim(opponentEnergyBar);
            }
        } catch (IOException e) {
            e.printStackTrace();
            MultipleLog.error(e.toString());
        }
        this.progress = progress;
    }

    /**
     * 显示初始态
     */
    public void showInitialState() {
        initialStateView.setVisibility(VISIBLE);
    }
}
