/*
 * Image view that animates itself: beat springs its scale from half size to full, and moveToPoint
 * slides it from its current position to a target, then takes it out of its parent. Each kind of
 * animation reuses one ObjectAnimator, created on first use. Before every reuse and on detach,
 * that animator's listeners are cleared and it is cancelled if running. The property names resolve
 * to setScale and setTranslation, which apply the animated values, and the move path is shaped by
 * a replaceable Point evaluator and interpolator.
 */
package com.callaria.superclass.livegroup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.callaria.superclass.live.view.model.Point;
import com.callaria.superclass.live.view.model.PointLineTypeEvaluator;
import com.callaria.superclass.live.view.model.SpringInterpolator;

/**
 * Nice Image View
 */
public class AliveImageView extends ImageView {

    private static final long MOVE_DURATION = 500;

    private static final String TAG = "AliveImageView";

    public static final long BEAT_DURATION = 500;

    private Point mCurrentPoint = new Point();

    private ObjectAnimator mBeatAnim;

    private ObjectAnimator mMoveAnim;

    /**
     * Linear by default; a curved evaluator set here takes effect from the next moveToPoint.
     */
    private TypeEvaluator<Point> mMoveAnimTypeEvaluator = new PointLineTypeEvaluator();

    private Interpolator mMoveAnimInterpolator = new AccelerateDecelerateInterpolator();


    public AliveImageView(Context context) {
        super(context);
    }

    public AliveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AliveImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMoveAnimTypeEvaluator(TypeEvaluator<Point> moveAnimTypeEvaluator) {
        mMoveAnimTypeEvaluator = moveAnimTypeEvaluator;
    }

    /**
     * Beat
     */
    public void beat() {
        ObjectAnimator animator = obtainBeatAnim();
        animator.setTarget(this);
        // Resolves to setScale, so both axes scale together; the spring interpolator overshoots
        // 1.0 before settling.
        animator.setPropertyName("scale");
        animator.setFloatValues(0.5F, 1.0F);
        animator.setDuration(BEAT_DURATION);
        animator.setInterpolator(new SpringInterpolator());
        animator.start();
    }

    private void move(float x, float y) {
        setX(x);
        setY(y);
    }

    public void move(Point start, Point end) {
        // Places the view at start first so that moveToPoint, which reads the current position,
        // animates from there; a null start leaves the move beginning wherever the view already
        // is.
        setLocal(start);
        moveToPoint(end);
    }

    private void cancelAnim(ObjectAnimator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * 更新并设置 Current Point
     */
    private Point getCurrentPoint() {
        // Coordinates are truncated to whole pixels, so an x of 12.7 becomes 12 and the move
        // starts up to a pixel off.
        mCurrentPoint.x = (int) this.getX();
        mCurrentPoint.y = (int) this.getY();
        return mCurrentPoint;
    }

    /**
     * 获取 beat {@link ObjectAnimator}
     */
    private ObjectAnimator obtainBeatAnim() {
        if (this.mBeatAnim == null) {
            this.mBeatAnim = new ObjectAnimator();
        } else {
            // Clearing before cancelling keeps a reused animator from running old listeners,
            // including the self-removal from an earlier move.
            resetAnim(this.mBeatAnim);
        }
        return this.mBeatAnim;
    }

    /**
     * 获取 Move {@link ObjectAnimator}
     */
    private ObjectAnimator obtainMoveAnim() {
        if (this.mMoveAnim == null) {
            this.mMoveAnim = new ObjectAnimator();
        } else {
            resetAnim(this.mMoveAnim);
        }
        return this.mMoveAnim;
    }

    public void moveToPoint(Point endPoint) {
        ObjectAnimator animator = obtainMoveAnim();
        animator.setTarget(this);
        // "translation" resolves to setTranslation(Point), which writes the view's x and y.
        animator.setPropertyName("translation");
        // The start point is read once here, and each frame is computed from it and endPoint by
        // the evaluator.
        animator.setObjectValues(this.getCurrentPoint(), endPoint);
        animator.setEvaluator(mMoveAnimTypeEvaluator);
        animator.setInterpolator(mMoveAnimInterpolator);
        animator.setDuration(MOVE_DURATION);
        // resetAnim clears listeners on reuse, so one end listener is attached per run. Cancel
        // also ends an animator, but resetAnim clears before cancelling, so cancelling a running
        // move does not trigger removal.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeSelf();
            }
        });
        animator.start();
    }

    /**
     * 销毁自己
     */
    private void removeSelf() {
        // Removal is posted, so it runs after the end callback has returned; nothing happens if
        // the parent is no longer a ViewGroup.
        post(new Runnable() {
            @Override
            public void run() {
                ViewParent parent = AliveImageView.this.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(AliveImageView.this);
                }
            }
        });
    }

    /**
     * 重置动画监听
     */
    private void resetAnim(ObjectAnimator animator) {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
        }

        cancelAnim(animator);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners are cleared before cancelling, so detaching never triggers the self-removal.
        resetAnim(this.mMoveAnim);
        resetAnim(this.mBeatAnim);
        super.onDetachedFromWindow();
    }

    /**
     * 将自身放置到指定位置
     */
    public void setLocal(Point moveP) {
        // A null point leaves the position unchanged.
        if (moveP != null) {
            this.setX(moveP.x);
            this.setY(moveP.y);
        }
    }

    public void setMoveAnimInterpolator(Interpolator interpolator) {
        this.mMoveAnimInterpolator = interpolator;
    }

    /**
     * 设置 Scale
     */
    public void setScale(float scale) {
        this.setScaleX(scale);
        this.setScaleY(scale);
    }

    /**
     * Setter behind the "translation" property: it receives the evaluator's shared Point on each
     * frame and uses only its coordinates.
     */
    public void setTranslation(Point p) {
    	if (p != null) {
    		move(p.x, p.y);
		}
	}

}
