/*
 * Shows a drawing board over a background bitmap, with a toolbar of eraser and pen buttons and a
 * popup for pen width and colour. setPresenter and setDrawBoardBitmap must run before init;
 * setScreenSize must run before the toolbar is dragged or the popup is opened. Touches on the
 * toolbar and on both buttons share the lastX/lastY anchor and go through moveDraw, which slides
 * the toolbar sideways; a tap without movement switches the mode instead. Shapes drawn or erased
 * come back through shapeAdd and shapeDelete and go to the presenter, which also receives a report
 * of each user choice.
 */
package com.baijiahulian.live.ui.drawboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.utils.DisplayUtils;
import com.baijiahulian.live.ui.utils.Precondition;
import com.valravia.android.zenberix_basesdk.fragment.BaseFragment;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.graffiti.WzzbGraffitiView;
import com.zenberix.livecore.graffiti.shape.Shape;
import com.zenberix.livecore.listener.OnShapeChangeCallBack;

import java.util.List;
import java.util.Objects;

/**
 * 画板
 */
public class DrawBoardFragment  extends BaseFragment implements DrawBoardContract.View, View.OnClickListener, OnShapeChangeCallBack {

    /**
     * Background for the graffiti view; it is read only in init, so setting it afterwards has no
     * effect.
     */
    private Bitmap drawBoardBitmap;
    private DrawBoardContract.Presenter presenter;

    private RelativeLayout toolBarRL;
    private ImageView eraserIV;
    private ImageView penIV;
    private ImageView penColor;
    private WzzbGraffitiView wzzbGraffitiView;

    /**
     * Created in init and set to null in onDestroy; the pen button shows and hides it.
     */
    private PopupWindow popupWindow;

    /**
     * Last raw position of the finger. Whichever of the three touch listeners gets ACTION_DOWN
     * resets it, and moveDraw advances it after each applied step, so each delta is measured from
     * the last applied position.
     */
    private int lastX;
    private int lastY;
    /**
     * distanceY is forced to 0, so a drag adds no vertical step to the toolbar.
     */
    private int distanceX;
    private int distanceY;
    private int screenHeight;
    private int screenWidth;

    private TextView textView1, textView2, textView3, textView4;
    private ImageView imageView1, imageView2, imageView3, imageViewTriangle;
    /**
     * A dp value that showPopWindow converts with dip2px. As a negative y offset to
     * showAsDropDown, it shifts the popup upward by that amount from its default place below the
     * anchor.
     */
    private int POPUPWINDOW_MARGE_BOTTOM = -91;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_draw_board;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // setPresenter must have been called before init, or this check fails.
        Precondition.checkNotNull(this.presenter);
        toolBarRL = (RelativeLayout) $.id(R.id.fragment_draw_board_toolbar).view();
        eraserIV = (ImageView) $.id(R.id.fragment_draw_board_eraser).view();
        penIV = (ImageView) $.id(R.id.fragment_draw_board_pen).view();
        penColor = (ImageView) $.id(R.id.fragment_draw_board_pen_color).view();

        wzzbGraffitiView = (WzzbGraffitiView) $.id(R.id.fragment_draw_board_wzzbgraffitiview).view();
        wzzbGraffitiView.setBackGround(drawBoardBitmap);
        // Starts with red and a 2 dp stroke. These match the red swatch and the thinnest width
        // that initPopUpWindows marks as selected, and the values onClick applies for those two
        // options.
        wzzbGraffitiView.changePaintColor(getResources().getColor(R.color.live_mentoring_draw_board_pen_red));
        wzzbGraffitiView.changeStrokeWidth(DisplayUtils.dip2px(Objects.requireNonNull(getContext()), 2));
        wzzbGraffitiView.addShapeChangeCallback(this);
        // Only shows the pen icon as active; the mode of the graffiti view is not changed here.
        isChooseEraser(false);
        initListener();
        initPopUpWindows();

        if (presenter != null) {
            // Sends one click report when the board is set up.
            presenter.onClickEvent("5858560201287680", "1", 1);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {

        // Returning true on ACTION_DOWN makes this view the target of the rest of the gesture, so
        // the later ACTION_MOVE events arrive here.
        toolBarRL.setOnTouchListener((v, motionEvent) -> {
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) motionEvent.getRawX();
                    lastY = (int) motionEvent.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE: // 移动工具栏
                    moveDraw(motionEvent, 5);
                    break;
            }
            return false;
        });

        // isMove tells a drag from a tap; it is reset on every ACTION_DOWN and kept separately by
        // each listener.
        eraserIV.setOnTouchListener(new View.OnTouchListener() {

            boolean isMove;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Any touch on the eraser, including the start of a drag, closes an open pen
                // popup.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        isMove = false;
                        lastX = (int) motionEvent.getRawX();
                        lastY = (int) motionEvent.getRawY();
                        return true;
                    // isMove stays false until one move passes the 5 pixel slop; after that, slop
                    // 0 makes every further move follow the finger. Example: 3 pixels from the
                    // down point gives no move, and at 6 pixels the toolbar shifts by 6 and isMove
                    // becomes true.
                    case MotionEvent.ACTION_MOVE:
                        if (isMove) {
                            moveDraw(motionEvent, 0);
                        } else {
                            isMove = moveDraw(motionEvent, 5);
                        }
                        break;
                    // A release with no applied move counts as a tap, so a 4 pixel wobble still
                    // selects the eraser.
                    case MotionEvent.ACTION_UP:
                        if (!isMove) { // 开启橡皮擦
                            isChooseEraser(true);
                            wzzbGraffitiView.changeGraffitiMode(LPConstants.GraffitiMode.ERASE);

                            if (presenter != null) {
                                presenter.onClickEvent("5858571939047424", null, 0);
                            }
                        }
                        break;
                }
                return false;
            }
        });

        // Uses the same split between tap and drag as the eraser. Unlike the eraser, touching the
        // pen does not close the popup; a tap toggles it, and a drag closes it through moveDraw.
        penIV.setOnTouchListener(new View.OnTouchListener() {

            boolean isMove;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        isMove = false;
                        lastX = (int) motionEvent.getRawX();
                        lastY = (int) motionEvent.getRawY();
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        if (isMove) {
                            moveDraw(motionEvent, 0);
                        } else {
                            isMove = moveDraw(motionEvent, 5);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!isMove) { // 开启画笔 可能会 弹出画笔宽度
                            showPopWindow(penIV);

                            isChooseEraser(false);
                            wzzbGraffitiView.changeGraffitiMode(LPConstants.GraffitiMode.GRAFFITI);

                            if (presenter != null) {
                                presenter.onClickEvent("5858564965099520", null, 0);
                            }
                        }
                        break;
                }
                return false;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPopUpWindows() {
        // Inflated with no parent, so the size of the content comes from the width and height
        // given to the PopupWindow below: 309 by 46 dp.
        View view = View.inflate(getContext(), R.layout.fragment_draw_board_pop, null);
        popupWindow = new PopupWindow(view, DisplayUtils.dip2px(Objects.requireNonNull(getContext()), 309), DisplayUtils.dip2px(getContext(), 46));
        // Touches outside the popup reach the interceptor below and dismiss the popup unless the
        // interceptor consumes them.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor((v, event) -> { // 触摸画笔按钮时拦截，由画笔按钮负责弹出或收回
            // Consumes a touch only when its raw position falls inside the pen icon's rectangle on
            // screen, edges included. Otherwise the outside touch would dismiss the popup and the
            // pen's own tap would reopen it at once.
            int[] location = new int[2];
            penIV.getLocationOnScreen(location);

            int viewX = location[0];
            int viewY = location[1];

            if (event.getRawX() < viewX) return false;
            if (event.getRawX() > viewX + penIV.getWidth()) return false;
            if (event.getRawY() < viewY) return false;
            if (event.getRawY() > viewY + penIV.getHeight()) return false;
            return true;
        });

        imageView1 = view.findViewById(R.id.fragment_draw_board_pen_width_1);
        imageView2 = view.findViewById(R.id.fragment_draw_board_pen_width_2);
        imageView3 = view.findViewById(R.id.fragment_draw_board_pen_width_3);
        imageViewTriangle = view.findViewById(R.id.fragment_draw_board_triangle);

        textView1 = view.findViewById(R.id.fragment_draw_board_color1);
        textView2 = view.findViewById(R.id.fragment_draw_board_color2);
        textView3 = view.findViewById(R.id.fragment_draw_board_color3);
        textView4 = view.findViewById(R.id.fragment_draw_board_color4);

        imageView1.setOnClickListener(this);
        imageView2.setOnClickListener(this);
        imageView3.setOnClickListener(this);
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
        textView4.setOnClickListener(this);

        // Toggling from the default unselected state marks red and the thinnest width as current,
        // matching what init set on the graffiti view.
        textView1.setSelected(!textView1.isSelected());
        imageView1.setSelected(!imageView1.isSelected());
    }

    /**
     * Only swaps the two icons so that one shows as active; callers change the graffiti mode
     * separately.
     */
    private void isChooseEraser(boolean isEraser) {
        if (isEraser) {
            eraserIV.setImageResource(R.drawable.live_ic_draw_board_eraser_open);
            penIV.setImageResource(R.drawable.live_ic_draw_board_pen_close);
        } else  {
            penIV.setImageResource(R.drawable.live_ic_draw_board_pen_open);
            eraserIV.setImageResource(R.drawable.live_ic_draw_board_eraser_close);
        }
    }

    /**
     * Moves the toolbar sideways by the finger's travel since lastX and returns true, or returns
     * false and changes nothing while that travel is under touchSlop. lastX is not advanced on a
     * false return, so small steps add up: from lastX 100, raw x 103 with slop 5 gives false, and
     * raw x 106 then moves the toolbar by 6. With slop 0 the check cannot hold, since 0 < 0 is
     * false.
     */
    private boolean moveDraw(MotionEvent motionEvent, int touchSlop) {
        distanceX = (int) motionEvent.getRawX() - lastX;
        distanceY = 0;

        if (Math.abs(distanceX) < touchSlop && Math.abs(distanceY) < touchSlop) {
            return false;
        }

        int left = distanceX + toolBarRL.getLeft();
        int right = distanceX + toolBarRL.getRight();
        int top = distanceY + toolBarRL.getTop();
        int bottom = distanceY + toolBarRL.getBottom();

        // Example: with screenWidth 1080 and a toolbar 200 wide, a left edge of 900 gives a right
        // edge of 1100, so the toolbar is pinned to 880..1080; a left edge of -20 pins it to
        // 0..200.
        if (left <= 0) {
            left = 0;
            right = toolBarRL.getWidth();
        } else if (right >= screenWidth) {
            left = screenWidth - toolBarRL.getWidth();
            right = screenWidth;
        }

        // Since distanceY is 0, this clamp acts only if the toolbar already sits past the top or
        // past screenHeight.
        if (top <= 0) {
            top = 0;
            bottom = toolBarRL.getHeight();
        } else if (bottom >= screenHeight) {
            bottom = screenHeight;
            top = screenHeight - toolBarRL.getHeight();
        }

        toolBarRL.layout(left, top, right, bottom);
        // Advancing the anchor makes the next call measure from this point, so the toolbar tracks
        // the finger step by step.
        lastX = (int) motionEvent.getRawX();
        lastY = (int) motionEvent.getRawY();

        // The popup is anchored to the pen's old position, so every applied move closes it.
        popupWindow.dismiss();
        return true;
    }

    /**
     * Keeps a single swatch selected: all four are cleared, and toggling the view that was just
     * cleared always selects it.
     */
    private void penColorSelect(View v) {
        textView1.setSelected(false);
        textView2.setSelected(false);
        textView3.setSelected(false);
        textView4.setSelected(false);
        v.setSelected(!v.isSelected());
    }

    /**
     * Applies the same single-choice rule to the three width options.
     */
    private void penWidthSelect(View v) {
        imageView1.setSelected(false);
        imageView2.setSelected(false);
        imageView3.setSelected(false);
        v.setSelected(!v.isSelected());
    }

    /**
     * Shows the popup below the pen, or closes it if it is open. Its placement depends on which
     * third of screenWidth the toolbar's right edge falls in: the x offset shifts the popup left,
     * and the triangle's right margin moves the arrow to match. With screenWidth 1080 the limits
     * are 360 and 720 (integer division); a right edge of 800 takes the -210 dp branch with a 72
     * dp margin.
     */
    private void showPopWindow(View view) {
        if (popupWindow == null) return;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageViewTriangle.getLayoutParams();

        if (!popupWindow.isShowing()) {
            if (toolBarRL.getRight() < screenWidth/3) {
                params.rightMargin = DisplayUtils.dip2px(Objects.requireNonNull(getContext()), 282);
                popupWindow.showAsDropDown(view, DisplayUtils.dip2px(getContext(), 0), DisplayUtils.dip2px(getContext(), POPUPWINDOW_MARGE_BOTTOM));
            } else if (toolBarRL.getRight() > screenWidth/3*2) {
                params.rightMargin = DisplayUtils.dip2px(Objects.requireNonNull(getContext()), 72);
                popupWindow.showAsDropDown(view, DisplayUtils.dip2px(getContext(), -210), DisplayUtils.dip2px(getContext(), POPUPWINDOW_MARGE_BOTTOM));
            } else {
                params.rightMargin = DisplayUtils.dip2px(Objects.requireNonNull(getContext()), 155);
                popupWindow.showAsDropDown(view, DisplayUtils.dip2px(getContext(), -127), DisplayUtils.dip2px(getContext(), POPUPWINDOW_MARGE_BOTTOM));
            }
            // Setting the edited params back on the view requests a layout, which applies the new
            // arrow margin.
            imageViewTriangle.setLayoutParams(params);
        } else {
            popupWindow.dismiss();
        }
    }

    @Override
    public void dismissPopUpWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Each width option sets a stroke of 2, 4 or 6 dp and reports range "1" to "3" with type
        // 1, all under one shared event id. Each colour option sets the swatch icon and the pen
        // colour and reports range "1" to "4" with type 2, under another id.
        int id = v.getId();
        if (id == R.id.fragment_draw_board_pen_width_1) {
            penWidthSelect(imageView1);
            wzzbGraffitiView.changeStrokeWidth(DisplayUtils.dip2px(Objects.requireNonNull(getContext()), 2));
            if (presenter != null) {
                presenter.onClickEvent("5858567577364480", "1", 1);
            }
        } else if (id == R.id.fragment_draw_board_pen_width_2) {
            penWidthSelect(imageView2);
            wzzbGraffitiView.changeStrokeWidth(DisplayUtils.dip2px(Objects.requireNonNull(getContext()), 4));
            if (presenter != null) {
                presenter.onClickEvent("5858567577364480", "2", 1);
            }
        } else if (id == R.id.fragment_draw_board_pen_width_3) {
            penWidthSelect(imageView3);
            wzzbGraffitiView.changeStrokeWidth(DisplayUtils.dip2px(Objects.requireNonNull(getContext()), 6));
            if (presenter != null) {
                presenter.onClickEvent("5858567577364480", "3", 1);
            }
        } else if (id == R.id.fragment_draw_board_color1) {
            penColorSelect(textView1);
            penColor.setImageResource(R.drawable.shape_bg_red_180p);
            wzzbGraffitiView.changePaintColor(getResources().getColor(R.color.live_mentoring_draw_board_pen_red));
            if (presenter != null) {
                presenter.onClickEvent("5858569826035712", "1", 2);
            }
        } else if (id == R.id.fragment_draw_board_color2) {
            penColorSelect(textView2);
            penColor.setImageResource(R.drawable.shape_bg_yellow_180p);
            wzzbGraffitiView.changePaintColor(getResources().getColor(R.color.live_mentoring_draw_board_pen_yellow));
            if (presenter != null) {
                presenter.onClickEvent("5858569826035712", "2", 2);
            }
        } else if (id == R.id.fragment_draw_board_color3) {
            penColorSelect(textView3);
            penColor.setImageResource(R.drawable.shape_bg_green_180p);
            wzzbGraffitiView.changePaintColor(getResources().getColor(R.color.live_mentoring_draw_board_pen_green));
            if (presenter != null) {
                presenter.onClickEvent("5858569826035712", "3", 2);
            }
        } else if (id == R.id.fragment_draw_board_color4) {
            penColorSelect(textView4);
            penColor.setImageResource(R.drawable.shape_bg_blue_180p);
            wzzbGraffitiView.changePaintColor(getResources().getColor(R.color.live_mentoring_draw_board_pen_blue));
            if (presenter != null) {
                presenter.onClickEvent("5858569826035712", "4", 2);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Closing the popup keeps it from staying on screen after the fragment is destroyed.
        // Clearing presenter makes later presenter calls no-ops, because each of them checks for
        // null.
        super.onDestroy();

        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        presenter = null;
    }

   /**
     * UI事件回调
     */
    @Override
    public void shapeAdd(Shape shape) {
        // Passes the graffiti view's current size so the presenter can build the shape's model
        // against it.
        if (presenter != null) {
            presenter.requestBrushAuthAdd(shape, wzzbGraffitiView.getViewWidth(), wzzbGraffitiView.getViewHeight());
        }
    }
    @Override
    public void shapeDelete(List<Shape> list) {
        if (presenter != null) {
            presenter.requestBrushAuthDelete(list);
        }
    }

    @Override
    public void setPresenter(DrawBoardContract.Presenter presenter) {
        super.setBasePresenter(presenter);
        this.presenter = presenter;
    }

    /**
     * Must be called before init, the only place the bitmap is read.
     */
    public void setDrawBoardBitmap(Bitmap bitmap) {
        this.drawBoardBitmap = bitmap;
    }
    /**
     * Must be called before the toolbar is dragged or the pen popup is opened; until then both
     * values are 0.
     */
    public void setScreenSize(int screenWidth, int screenHeight) {
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }
}
