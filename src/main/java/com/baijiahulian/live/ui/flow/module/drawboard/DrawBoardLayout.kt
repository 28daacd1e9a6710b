/*
 * Runs a drawing toolbar with six selectable tool icons (pen, highlighter, eraser, line, shape,
 * smart shape) and a clear-all button, plus one PopupWindow holding three option containers for
 * colors, line types and shape types. startDrawBoardMode must run first: it gets an
 * activity-scoped DrawBoardViewModel, binds it to the room bridge, places the toolbar, enables
 * painting, selects the pen and attaches the icon listeners. Each tool click resets the other
 * icons, tints the chosen one, and pushes mode, shape type and color into the view model's paint.
 * Popup option clicks come back through onClick and update the per-tool state objects. The mode
 * field decides which container the popup shows, its width and where the popup and its arrow sit.
 */
package com.baijiahulian.live.ui.flow.module.drawboard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.drawboard.model.DrawBoardViewModel
import com.baijiahulian.live.ui.flow.module.drawboard.utils.DrawBoardStatisticUtils
import com.baijiahulian.live.ui.flow.module.drawboard.utils.FlowLiveDrawBoardUtils
import com.baijiahulian.live.ui.flow.module.drawboard.utils.FlowLiveDrawBoardUtils.FLOW_LIVE_DRAW_BOARD_ERASER_SELECTED_COLOR
import com.baijiahulian.live.ui.flow.module.drawboard.utils.FlowLiveDrawBoardUtils.FLOW_LIVE_DRAW_BOARD_PEN_RED
import com.baijiahulian.live.ui.flow.module.drawboard.utils.FlowLiveDrawBoardUtils.getLineType
import com.baijiahulian.live.ui.flow.module.drawboard.utils.FlowLiveDrawBoardUtils.getSelectColorIndex
import com.baijiahulian.live.ui.flow.module.drawboard.utils.FlowLiveDrawBoardUtils.getSelectLineIndex
import com.baijiahulian.live.ui.flow.module.drawboard.utils.FlowLiveDrawBoardUtils.getSelectShapeIndex
import com.baijiahulian.live.ui.flow.module.drawboard.utils.FlowLiveDrawBoardUtils.getShapeType
import com.baijiahulian.live.ui.flow.module.drawboard.utils.LineType
import com.baijiahulian.live.ui.flow.module.drawboard.utils.Mode
import com.baijiahulian.live.ui.flow.module.drawboard.utils.ShapeType
import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.baijiahulian.live.ui.utils.DisplayUtils
import com.valravia.android.zenberix_basesdk.dialog.CommonDialog
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.valravia.android.zenberix_basesdk.widget.InteractiveContainerLayout
import com.norsaro.room.WBPaint
import com.zenberix.livecore.wrapper.impl.WZWBPaint

/**
 * Implements View.OnClickListener only for the popup option children, which initPopContainerClick
 * wires to this; the toolbar icons use their own lambdas from initListener.
 */
class DrawBoardLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Holds the six tools that can be selected, and resetSelectStata walks this array. The
     * clear-all icon is left out because the shown code never marks it selected.
     */
    private var views: Array<View?> = arrayOfNulls(6)
    /**
     * Pen and highlighter keep separate PaintState objects, so each remembers its own color across
     * tool switches; both start at the red color resource and stroke 6.
     */
    private val penState = PaintState()
    private val lightPenState = PaintState()
    /**
     * Line, shape and smart-shape states supply the color resource that is reapplied whenever
     * their tool is clicked; line and shape states also keep the last chosen type.
     */
    private val lineState = LineState()
    private val shapeState = ShapeState()
    private val smartShapeState = SmartShapeState()

    /**
     * The three option containers and the arrow image live inside the popup layout, not in this
     * view; initPopUpWindows assigns them during init, so they are set before any click.
     */
    private lateinit var penColorContainer: ViewGroup
    private lateinit var lineContainer: ViewGroup
    private lateinit var popupWindow: PopupWindow
    private lateinit var drawBoardToolBar: LinearLayout
    private lateinit var shapeContainer: ViewGroup
    private lateinit var imageViewTriangle: ImageView

    // 标记当前模式
    private var mode: Mode = Mode.PEN

    /**
     * Its bottom edge is the fallback for the toolbar's vertical position when no
     * InteractiveContainerLayout rect is found.
     */
    private val ratioView: View
    private val ivPen: ImageView
    private val ivLightPen: ImageView
    private val ivEraser: ImageView
    private val ivEraseAll: ImageView
    private val ivLine: ImageView
    private val ivShape: ImageView
    private val ivSmartShape: ImageView

    /**
     * Stays null until startDrawBoardMode finds a FragmentActivity context; every paint call goes
     * through ?., so without a model clicks only change the icons.
     */
    private var drawBoardViewModel: DrawBoardViewModel? = null

    init {
        // Inflates into this layout itself, so the findViewById calls below search the inflated
        // children.
        View.inflate(context, R.layout.layout_flow_live_draw_board, this)
        findViewById<LinearLayout>(
            R.id.flow_live_draw_board_toolbar
        ).apply {
            setOnTouchListener(ItemViewTouchListener(this))
        }.also {
            drawBoardToolBar = it
        }

        ratioView = findViewById(R.id.ratio_view)
        ivPen = findViewById(R.id.iv_pen)
        ivLightPen = findViewById(R.id.iv_light_pen)
        ivEraser = findViewById(R.id.iv_eraser)
        ivEraseAll = findViewById(R.id.iv_erase_all)
        ivLine = findViewById(R.id.iv_line)
        ivShape = findViewById(R.id.iv_shape)
        ivSmartShape = findViewById(R.id.iv_smart_shape)


        views[0] = ivPen
        views[1] = ivLightPen
        views[2] = ivEraser
        views[3] = ivLine
        views[4] = ivShape
        views[5] = ivSmartShape
        // Built at construction time so the lateinit popup fields exist before startDrawBoardMode
        // or any click uses them.
        initPopUpWindows()
    }

    fun onContainerWidthChange(widthDiff: Int) {

    }

    /**
     * 调整白板工具栏的位置
     */
    private fun adjustView() {
        // Posted to run later on the UI thread rather than during the current call; checkPageSafe
        // stops the block if the page is no longer usable by then.
        post {
            if (!checkPageSafe(context)) return@post
            visibility = View.VISIBLE
            // The toolbar may sit directly in an InteractiveContainerLayout or one level deeper,
            // so both parents are tried.
            var interactiveContainer = parent as? InteractiveContainerLayout
            if (interactiveContainer == null) {
                interactiveContainer = parent?.parent as? InteractiveContainerLayout
            }
            val window = interactiveContainer?.getPptRectExact()
            val layoutParams = drawBoardToolBar.layoutParams as MarginLayoutParams
            // 200dp is the left margin kept when no rect is available.
            layoutParams.leftMargin = 200.dp
            window?.apply {
                // Centers the toolbar on the rect from getPptRectExact: a 1000 px wide rect and a
                // 400 px toolbar give 500 - 200 = 300 px.
                layoutParams.leftMargin = width() / 2 - drawBoardToolBar.width / 2
            }
            // Puts the toolbar 90dp above the rect's height, or above ratioView's bottom; a 600 px
            // rect at density 2 gives 600 - 180 = 420 px top margin.
            layoutParams.topMargin = (window?.height() ?: ratioView.bottom) - 40.dp - 50.dp
            drawBoardToolBar.layoutParams = layoutParams
        }
    }

    /**
     * id is a drawable resource and color is a color resource id resolved here. mutate() keeps the
     * tint from spreading to other users of the same drawable's shared state. A missing drawable
     * leaves the icon unchanged.
     */
    private fun changeImageViewDrawableColor(
        imageView: ImageView,
        @DrawableRes id: Int,
        color: Int
    ) {
        ContextCompat.getDrawable(context, id)?.let { drawable ->
            drawable.mutate().also {
                DrawableCompat.setTint(it, context.resources.getColor(color))
                imageView.setImageDrawable(it)
            }
        }
    }

    private fun disableDataPaint() {
        drawBoardViewModel?.disableDataPaint()
    }

    /**
     * Returns the params of the container the current mode shows; each container must sit in a
     * RelativeLayout parent, or the cast fails.
     */
    private fun getPopContainerLayoutParam(): RelativeLayout.LayoutParams {
        val layoutParams = when (mode) {
            Mode.PEN -> penColorContainer.layoutParams as RelativeLayout.LayoutParams
            Mode.LINE -> lineContainer.layoutParams as RelativeLayout.LayoutParams
            Mode.SHAPE -> shapeContainer.layoutParams as RelativeLayout.LayoutParams
        }
        return layoutParams
    }

    /**
     * Gives the horizontal offset from the toolbar's left edge for showAsDropDown. The pen popup
     * lines up with the toolbar, while line and shape popups are centered on the clicked icon:
     * icon left 200, width 40 and popup width 240 give 220 - 120 = 100.
     */
    private fun getPopLeftMargin(view: View): Int {
        return when (mode) {
            Mode.PEN -> {
                0
            }
            Mode.LINE -> {
                view.left + view.width / 2 - popupWindow.width / 2
            }
            Mode.SHAPE -> {
                view.left + view.width / 2 - popupWindow.width / 2
            }
        }
    }

    /**
     * Places the arrow under the clicked icon. In pen mode the popup starts at the toolbar's left,
     * so the arrow uses the icon's own offset (left 200, width 40, arrow 20 gives 210). In line
     * and shape mode the popup is already centered on the icon, so the arrow is centered in the
     * popup.
     */
    private fun getTriangleLeftMargin(view: View): Int {
        return when (mode) {
            Mode.PEN -> {
                view.left + (view.width - imageViewTriangle.width) / 2
            }
            Mode.LINE -> {
                (popupWindow.width - imageViewTriangle.width) / 2
            }
            Mode.SHAPE -> {
                (popupWindow.width - imageViewTriangle.width) / 2
            }
        }
    }

    /**
     * Asks for confirmation first, and only Ok erases. The erase type is set to SELF_ONLY before
     * eraseAll, so only the user's own strokes go. The tool mode is not changed, and the toast
     * appears only when a paint exists.
     */
    private fun handleEraseAllClick() {
        CommonDialog.show(
            context,
            "确认清空您的画笔？",
            "",
            R.string.flow_live_clear_brush_confirm,
            R.string.cancel_text
        ) {
            if (it == CommonDialog.CommonDialogClickType.Ok) {
                DrawBoardStatisticUtils.reportDrawBoardDeleteDialogClick(DrawBoardStatisticUtils.DeleteClickType.CONFIRM)
                drawBoardViewModel?.paint?.apply {
                    setWBPaintEraseType(WBPaint.WBPaintEraseType.SELF_ONLY)
                    eraseAll()
                    UIToastUtil.showToast(context, "已清空")
                }
            } else {
                DrawBoardStatisticUtils.reportDrawBoardDeleteDialogClick(DrawBoardStatisticUtils.DeleteClickType.CANCEL)
            }
        }
    }

    /**
     * Selects the eraser without a popup. The icon gets the fixed selected tint, and the paint
     * switches to ERASE limited to the user's own strokes.
     */
    private fun handleEraserClick(view: View) {
        resetSelectStata(view)
        changeImageViewDrawableColor(
            ivEraser,
            R.drawable.ic_flow_live_drawboard_eraser_normal,
            FLOW_LIVE_DRAW_BOARD_ERASER_SELECTED_COLOR
        )
        ivEraser.isSelected = true
        drawBoardViewModel?.paint?.apply {
            setWBPaintMode(WBPaint.WBPaintMode.ERASE)
            setWBPaintEraseType(WBPaint.WBPaintEraseType.SELF_ONLY)
        }
    }

    /**
     * Follows the same flow as handlePenClick, but uses lightPenState and the Highlighter shape
     * type.
     */
    private fun handleLightPenClick(view: View) {
        updatePopWindowMode(Mode.PEN)
        setPopContainerShowMode()
        resetSelectStata(view)
        if (ivLightPen.isSelected) {
            showPopWindow(view)
        } else {
            changeImageViewDrawableColor(
                ivLightPen,
                R.drawable.ic_flow_live_drawborad_light_pen_normal,
                lightPenState.color
            )
            ivLightPen.isSelected = true
        }
        // Resolves the stored resource id to an ARGB int before it reaches the paint.
        setPaintColor(context.resources.getColor(lightPenState.color))
        drawBoardViewModel?.paint?.apply {
            setWBPaintMode(WBPaint.WBPaintMode.DRAW)
            setWBPaintDrawShapeType(WBPaint.WBPaintShapeType.Highlighter)
        }
    }

    /**
     * Unlike the pen, every click here toggles the popup. The icon uses the fixed selected tint
     * rather than the line color, and the stored line type and color are reapplied.
     */
    private fun handleLineClick(view: View) {
        updatePopWindowMode(Mode.LINE)
        setPopContainerShowMode()
        resetSelectStata(view)
        changeImageViewDrawableColor(
            ivLine,
            R.drawable.ic_flow_live_drawboard_line,
            FLOW_LIVE_DRAW_BOARD_ERASER_SELECTED_COLOR
        )
        ivLine.isSelected = true
        showPopWindow(view)
        setPaintColor(context.resources.getColor(lineState.color))
        drawBoardViewModel?.paint?.apply {
            setWBPaintMode(WBPaint.WBPaintMode.DRAW)
            setWBPaintDrawShapeType(getLineType(lineState.lineType))
        }
    }

    /**
     * Mode is set before setPopContainerShowMode because that method reads it. resetSelectStata
     * skips the clicked view, so isSelected still shows whether the pen was already active: a
     * second click opens the color popup, while a first click only selects and tints it. The paint
     * color is reapplied either way, since another tool may have changed it.
     */
    private fun handlePenClick(view: View) {
        updatePopWindowMode(Mode.PEN)
        setPopContainerShowMode()
        resetSelectStata(view)
        if (ivPen.isSelected) {
            showPopWindow(view)
        } else {
            changeImageViewDrawableColor(
                ivPen,
                R.drawable.ic_flow_live_drawboard_pen_normal,
                penState.color
            )
            ivPen.isSelected = true
        }
        setPaintColor(context.resources.getColor(penState.color))
        drawBoardViewModel?.paint?.apply {
            setWBPaintMode(WBPaint.WBPaintMode.DRAW)
            setWBPaintDrawShapeType(WBPaint.WBPaintShapeType.Doodle)
        }

    }

    /**
     * Mirrors handleLineClick for shapes, using shapeState's type mapped through getShapeType.
     */
    private fun handleShapeClick(view: View) {
        updatePopWindowMode(Mode.SHAPE)
        setPopContainerShowMode()
        resetSelectStata(view)
        changeImageViewDrawableColor(
            ivShape,
            R.drawable.ic_flow_live_drawboard_shape,
            FLOW_LIVE_DRAW_BOARD_ERASER_SELECTED_COLOR
        )
        ivShape.isSelected = true
        showPopWindow(view)
        setPaintColor(context.resources.getColor(shapeState.color))
        drawBoardViewModel?.paint?.apply {
            setWBPaintMode(WBPaint.WBPaintMode.DRAW)
            setWBPaintDrawShapeType(
                getShapeType(shapeState.shapeType)
            )
        }
    }

    /**
     * Reports its own statistic here, while pen, highlighter, eraser and clear report in
     * initListener. It has no popup and always draws with Smart_Doodle in smartShapeState's color.
     */
    private fun handleSmartShapeClick(view: View) {
        DrawBoardStatisticUtils.reportDrawBoardClick(DrawBoardStatisticUtils.BrushType.SHAPE_SMART)
        resetSelectStata(view)
        changeImageViewDrawableColor(
            ivSmartShape,
            R.drawable.ic_flow_live_drawboard_smart_shape,
            FLOW_LIVE_DRAW_BOARD_ERASER_SELECTED_COLOR
        )
        ivSmartShape.isSelected = true
        setPaintColor(context.resources.getColor(smartShapeState.color))
        drawBoardViewModel?.paint?.apply {
            setWBPaintMode(WBPaint.WBPaintMode.DRAW)
            setWBPaintDrawShapeType(WBPaint.WBPaintShapeType.Smart_Doodle)
        }
    }


    /**
     * Attaches the toolbar icon handlers. It is called from startDrawBoardMode, so the icons do
     * nothing before that runs.
     */
    @SuppressLint("CheckResult")
    private fun initListener() {
        ivPen.safeClickListener {
            DrawBoardStatisticUtils.reportDrawBoardClick(DrawBoardStatisticUtils.BrushType.PEN)
            handlePenClick(it)
        }
        ivLightPen.safeClickListener {
            DrawBoardStatisticUtils.reportDrawBoardClick(DrawBoardStatisticUtils.BrushType.LIGHTPEN)
            handleLightPenClick(it)
        }
        ivEraser.safeClickListener {
            DrawBoardStatisticUtils.reportDrawBoardClick(DrawBoardStatisticUtils.BrushType.ERASER)
            handleEraserClick(it)
        }
        ivEraseAll.safeClickListener {
            DrawBoardStatisticUtils.reportDrawBoardClick(DrawBoardStatisticUtils.BrushType.CLEAR)
            handleEraseAllClick()
        }
        ivLine.safeClickListener {
            handleLineClick(it)
        }
        ivShape.safeClickListener {
            handleShapeClick(it)
        }
        ivSmartShape.safeClickListener {
            handleSmartShapeClick(it)
        }
    }

    /**
     * Routes every direct child of the three containers to onClick, which dispatches on view id;
     * children without a handled id do nothing.
     */
    private fun initPopContainerClick() {
        penColorContainer.run {
            for (i in 0 until childCount) {
                getChildAt(i).apply {
                    setOnClickListener(this@DrawBoardLayout)
                }
            }
        }
        lineContainer.run {
            for (i in 0 until childCount) {
                getChildAt(i).apply {
                    setOnClickListener(this@DrawBoardLayout)
                }
            }
        }
        shapeContainer.run {
            for (i in 0 until childCount) {
                getChildAt(i).apply {
                    setOnClickListener(this@DrawBoardLayout)
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    private fun initPopUpWindows() {
        // Inflated with no parent, so the popup owns this view tree. The initial size is 300 x 47
        // dp, and updatePopWindowWidth later changes only the width per mode.
        val poRoot: View = View.inflate(context, R.layout.flow_live_drawboard_pop, null)
        popupWindow = PopupWindow(
            poRoot,
            DisplayUtils.dip2px(context, 300f),
            DisplayUtils.dip2px(context, 47f)
        )
        popupWindow.apply {
            isOutsideTouchable = true
        }
        penColorContainer = poRoot.findViewById(R.id.fragment_draw_board_width)
        lineContainer = poRoot.findViewById(R.id.line_container)
        shapeContainer = poRoot.findViewById(R.id.shape_container)
        imageViewTriangle = poRoot.findViewById(R.id.fragment_draw_board_triangle)
        initPopContainerClick()
    }

    /**
     * Keeps the toolbar hidden until adjustView's posted block has placed it and set it visible.
     */
    private fun initView() {
        visibility = View.INVISIBLE
    }

    /**
     * Closes the popup, moves the selected marker to the clicked option, stores the type and
     * applies it in DRAW mode. Color and stroke are left as they are.
     */
    private fun performLineClick(view: View?, lineType: LineType) {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        updatePopContainerSelectedState(lineContainer, view)
        lineState.apply {
            this.lineType = lineType
        }
        drawBoardViewModel?.paint?.apply {
            setWBPaintMode(WBPaint.WBPaintMode.DRAW)
            setWBPaintDrawShapeType(getLineType(lineState.lineType))
        }
    }

    /**
     * Applies the color to the paint first, then stores it only for whichever of pen or
     * highlighter is selected and tints that icon. color is a color resource id.
     */
    private fun performPaintColorSelectState(
        view: View?,
        color: Int
    ) {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        updatePopContainerSelectedState(penColorContainer, view)
        setPaintColor(context.resources.getColor(color))
        if (ivPen.isSelected) {
            penState.updateColor(view, color)
            changeImageViewDrawableColor(
                ivPen,
                R.drawable.ic_flow_live_drawboard_pen_normal,
                color
            )
        }
        if (ivLightPen.isSelected) {
            lightPenState.updateColor(view, color)
            changeImageViewDrawableColor(
                ivLightPen,
                R.drawable.ic_flow_live_drawborad_light_pen_normal,
                color
            )
        }
    }


    /**
     * Takes the same steps as performLineClick, but for shape options.
     */
    private fun performShapeClick(view: View?, shapeType: ShapeType) {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        }
        updatePopContainerSelectedState(shapeContainer, view)
        shapeState.apply {
            this.shapeType = shapeType
        }
        drawBoardViewModel?.paint?.apply {
            setWBPaintMode(WBPaint.WBPaintMode.DRAW)
            setWBPaintDrawShapeType(getShapeType(shapeState.shapeType))
        }
    }

    /**
     * 重置选择状态
     */
    private fun resetSelectStata(view: View) {
        // Deselects every tool except view and gives it back its untinted drawable. view keeps its
        // selected flag, so callers can still read its previous state.
        for (v in views) {
            if (v == view) continue
            v?.isSelected = false
            if (v == ivPen) {
                (v as ImageView).setImageResource(R.drawable.ic_flow_live_drawboard_pen_normal)
            } else if (v == ivLightPen) {
                (v as ImageView).setImageResource(R.drawable.ic_flow_live_drawborad_light_pen_normal)
            } else if (v == ivEraser) {
                (v as ImageView).setImageResource(R.drawable.ic_flow_live_drawboard_eraser_normal)
            } else if (v == ivLine) {
                (v as ImageView).setImageResource(R.drawable.ic_flow_live_drawboard_line)
            } else if (v == ivShape) {
                (v as ImageView).setImageResource(R.drawable.ic_flow_live_drawboard_shape)
            } else if (v == ivSmartShape) {
                (v as ImageView).setImageResource(R.drawable.ic_flow_live_drawboard_smart_shape)
            }
        }
    }

    /**
     * Writes the params back to the container of the current mode; showPopWindow pairs this with
     * getPopContainerLayoutParam.
     */
    private fun setContainerLayoutParams(containerParams: RelativeLayout.LayoutParams) {
        when (mode) {
            Mode.PEN -> penColorContainer.layoutParams = containerParams
            Mode.LINE -> lineContainer.layoutParams = containerParams
            Mode.SHAPE -> shapeContainer.layoutParams = containerParams
        }
    }

    /**
     * color is an already resolved ARGB int. %06X formats it as uppercase hex padded to at least
     * six digits, and an opaque color keeps its alpha byte in front: 0xFFFF0000 gives "#FFFF0000".
     */
    private fun setPaintColor(@ColorInt color: Int) {
        // paint.apply runs even when paint is null, which is why the call inside uses this?.
        drawBoardViewModel?.paint.apply {
            val rgba = String.format(
                "#%06X",
                (0xFFFFFFFF.toInt() and color)
            )
            this?.setWBPaintStrokeColor(rgba)
        }
    }

    /**
     * Passes the width value as is; startDrawBoardMode sets 6, matching PaintState's default
     * stroke.
     */
    private fun setPaintStrokeSize(size: Int) {
        drawBoardViewModel?.paint.apply {
            this?.setWBPaintStrokeWidth(size)
        }
    }

    /**
     * Shows exactly one container per mode, so the shared popup holds only the options for the
     * active tool.
     */
    private fun setPopContainerShowMode() {
        when (mode) {
            Mode.PEN -> {
                penColorContainer.visibility = View.VISIBLE
                lineContainer.visibility = View.GONE
                shapeContainer.visibility = View.GONE
            }
            Mode.LINE -> {
                penColorContainer.visibility = View.GONE
                lineContainer.visibility = View.VISIBLE
                shapeContainer.visibility = View.GONE
            }
            Mode.SHAPE -> {
                penColorContainer.visibility = View.GONE
                lineContainer.visibility = View.GONE
                shapeContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Marks the option that matches the active tool's stored value before the popup opens.
     */
    private fun setPopSelectState() {
        when (mode) {
            Mode.PEN -> {
                setSelectColorState()
            }
            Mode.LINE -> {
                setSelectLineTypeState()
            }
            Mode.SHAPE -> {
                setSelectShapeTypeState()
            }
        }
    }

    /**
     * The light pen overrides the pen when selected, and if neither is selected the first swatch
     * is marked. The returned index is compared with child position, so the container's child
     * order must match getSelectColorIndex.
     */
    private fun setSelectColorState() {
        var selectIndex = if (ivPen.isSelected) getSelectColorIndex(penState.color) else 0
        if (ivLightPen.isSelected) {
            selectIndex = getSelectColorIndex(lightPenState.color)
        }
        penColorContainer.run {
            for (i in 0 until childCount) {
                getChildAt(i).apply {
                    isSelected = (selectIndex == i)
                }
            }
        }
    }

    /**
     * Marks child 0 when the line tool is not selected; otherwise marks the index of the stored
     * line type.
     */
    private fun setSelectLineTypeState() {
        val selectIndex = if (ivLine.isSelected) getSelectLineIndex(lineState.lineType) else 0
        lineContainer.run {
            for (i in 0 until childCount) {
                getChildAt(i).apply {
                    isSelected = (selectIndex == i)
                }
            }
        }
    }

    /**
     * Uses the same rule for shapes, with child 0 as the default.
     */
    private fun setSelectShapeTypeState() {
        val selectIndex = if (ivShape.isSelected) getSelectShapeIndex(shapeState.shapeType) else 0
        shapeContainer.run {
            for (i in 0 until childCount) {
                getChildAt(i).apply {
                    isSelected = (selectIndex == i)
                }
            }
        }
    }

    /**
     * Toggles the popup: if it is showing, this click only closes it. Otherwise the method sizes
     * the popup for the mode, marks the current option, then positions the arrow and the
     * container.
     */
    private fun showPopWindow(view:View) {
        imageViewTriangle.run {
            val layoutParams =
                layoutParams as RelativeLayout.LayoutParams
            val containerLayoutParams =
                getPopContainerLayoutParam()
            if (popupWindow.isShowing) {
                popupWindow.dismiss()
            } else {
                updatePopWindowWidth()
                setPopSelectState()
                layoutParams.leftMargin =
                    getTriangleLeftMargin(view)
                // Checks for room above the toolbar. With room, the popup opens above and the
                // arrow points down; otherwise it drops below with the arrow on top and the
                // container placed under the arrow.
                if (drawBoardToolBar.top - popupWindow.height - 8.dp >= 0) {
                    setImageResource(R.drawable.ic_flow_live_drawboard_arrow_down)
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    containerLayoutParams.removeRule(RelativeLayout.BELOW)
                    // showAsDropDown measures from the toolbar's bottom, so the offset climbs back
                    // the toolbar height, the popup height and an 8dp gap. A 47dp popup over a
                    // 40dp toolbar gives -95dp, which leaves the popup's bottom 8dp above the
                    // toolbar.
                    popupWindow.showAsDropDown(
                        drawBoardToolBar,
                        getPopLeftMargin(view),
                        -(popupWindow.height + drawBoardToolBar.height + 8.dp)
                    )
                } else {
                    setImageResource(R.drawable.ic_flow_live_drawboard_arrow_up)
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    containerLayoutParams.addRule(
                        RelativeLayout.BELOW,
                        R.id.fragment_draw_board_triangle
                    )
                    // Places the popup 8dp below the toolbar.
                    popupWindow.showAsDropDown(
                        drawBoardToolBar,
                        getPopLeftMargin(view),
                        8.dp
                    )
                }
                (this).layoutParams = layoutParams
                // Params are set back explicitly, because changing rules on the obtained params
                // object alone does not request a new layout.
                setContainerLayoutParams(containerLayoutParams)
            }
        }
    }

    /**
     * Clears every child's selected flag, then marks view; a null view leaves nothing selected.
     */
    private fun updatePopContainerSelectedState(
        vg: ViewGroup,
        view: View?
    ) {
        vg.run {
            for (i in 0 until childCount) {
                getChildAt(i)?.apply {
                    isSelected = false
                }
            }
        }
        view?.apply {
            isSelected = true
        }
    }

    private fun updatePopWindowMode(mode: Mode) {
        this.mode = mode
    }

    /**
     * The pen popup needs room for the eight color ids handled in onClick, while line and shape
     * each have three choices.
     */
    private fun updatePopWindowWidth() {
        when (mode) {
            Mode.PEN -> popupWindow.width = DisplayUtils.dip2px(context, 300f)
            Mode.LINE -> popupWindow.width = DisplayUtils.dip2px(context, 120f)
            Mode.SHAPE -> popupWindow.width = DisplayUtils.dip2px(context, 120f)
        }
    }

    /**
     * Handles only popup option clicks. The eight color ids go to performPaintColorSelectState,
     * the three line ids to performLineClick and the three shape ids to performShapeClick, each
     * after a statistic report. Unknown ids and null views fall through.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.flow_live_draw_board_color_red -> {
                // 红色
                DrawBoardStatisticUtils.reportDrawBoardColorClick(DrawBoardStatisticUtils.DrawBoardColor.RED)
                performPaintColorSelectState(
                    v,
                    FlowLiveDrawBoardUtils.FLOW_LIVE_DRAW_BOARD_PEN_RED
                )
            }
            R.id.flow_live_draw_board_color_black -> {
                // 黑色
                DrawBoardStatisticUtils.reportDrawBoardColorClick(DrawBoardStatisticUtils.DrawBoardColor.BLACK)
                performPaintColorSelectState(
                    v,
                    FlowLiveDrawBoardUtils.FLOW_LIVE_DRAW_BOARD_PEN_BLACK
                )
            }
            R.id.flow_live_draw_board_color_orange -> {
                // 橙色
                DrawBoardStatisticUtils.reportDrawBoardColorClick(DrawBoardStatisticUtils.DrawBoardColor.ORANGE)
                performPaintColorSelectState(
                    v,
                    FlowLiveDrawBoardUtils.FLOW_LIVE_DRAW_BOARD_PEN_ORANGE
                )
            }
            R.id.flow_live_draw_board_color_blue -> {
                // 蓝色
                DrawBoardStatisticUtils.reportDrawBoardColorClick(DrawBoardStatisticUtils.DrawBoardColor.BLUE)
                performPaintColorSelectState(
                    v,
                    FlowLiveDrawBoardUtils.FLOW_LIVE_DRAW_BOARD_PEN_BLUE
                )
            }
            R.id.flow_live_draw_board_color_pink -> {
                // 粉色
                DrawBoardStatisticUtils.reportDrawBoardColorClick(DrawBoardStatisticUtils.DrawBoardColor.PINK)
                performPaintColorSelectState(
                    v,
                    FlowLiveDrawBoardUtils.FLOW_LIVE_DRAW_BOARD_PEN_PINK
                )
            }
            R.id.flow_live_draw_board_color_purple -> {
                // 紫色
                DrawBoardStatisticUtils.reportDrawBoardColorClick(DrawBoardStatisticUtils.DrawBoardColor.PURPLE)
                performPaintColorSelectState(
                    v,
                    FlowLiveDrawBoardUtils.FLOW_LIVE_DRAW_BOARD_PEN_PURPLE
                )
            }
            R.id.flow_live_draw_board_color_green -> {
                // 绿色
                DrawBoardStatisticUtils.reportDrawBoardColorClick(DrawBoardStatisticUtils.DrawBoardColor.GREEN)
                performPaintColorSelectState(
                    v,
                    FlowLiveDrawBoardUtils.FLOW_LIVE_DRAW_BOARD_PEN_GREEN
                )
            }
            R.id.flow_live_draw_board_color_yellow -> {
                // 黄色
                DrawBoardStatisticUtils.reportDrawBoardColorClick(DrawBoardStatisticUtils.DrawBoardColor.YELLOW)
                performPaintColorSelectState(
                    v,
                    FlowLiveDrawBoardUtils.FLOW_LIVE_DRAW_BOARD_PEN_YELLOW
                )
            }
            R.id.line -> {
                // 实线
                DrawBoardStatisticUtils.reportDrawBoardClick(DrawBoardStatisticUtils.BrushType.LINE)
                performLineClick(v, LineType.LINE)
            }
            R.id.line_dash -> {
                // 虚线
                DrawBoardStatisticUtils.reportDrawBoardClick(DrawBoardStatisticUtils.BrushType.LINE_DASH)
                performLineClick(v, LineType.LINE_DASH)
            }
            R.id.line_arrow -> {
                DrawBoardStatisticUtils.reportDrawBoardClick(DrawBoardStatisticUtils.BrushType.LINE_ARROW)
                performLineClick(v, LineType.ARROW)
            }
            R.id.shape_rectangle -> {
                // Rect
                DrawBoardStatisticUtils.reportDrawBoardClick(DrawBoardStatisticUtils.BrushType.SHAPE_RECTANGLE)
                performShapeClick(v, ShapeType.Rectangle)
            }
            R.id.shape_triangle -> {
                // Triangle
                DrawBoardStatisticUtils.reportDrawBoardClick(DrawBoardStatisticUtils.BrushType.SHAPE_TRIANGLE)
                performShapeClick(v, ShapeType.Triangle)
            }
            R.id.shape_oval -> {
                // Oval
                DrawBoardStatisticUtils.reportDrawBoardClick(DrawBoardStatisticUtils.BrushType.SHAPE_OVAL)
                performShapeClick(v, ShapeType.Oval)
            }
        }
    }

    /**
     * 进入白板模式
     */
    fun startDrawBoardMode() {
        // Both view models come from the activity scope, so this DrawBoardViewModel instance is
        // shared within that activity. A context that is not a FragmentActivity leaves
        // drawBoardViewModel null and skips all the setup below.
        if (context is FragmentActivity) {
            val model =
                ViewModelProviders.of(context as FragmentActivity).get(DrawBoardViewModel::class.java)
            // bindRoom
            model.bindRoom(
                ViewModelProviders.of(
                    (context as FragmentActivity)
                ).get(LiveRoomViewModel::class.java).mClassRoomBridge
            )
            drawBoardViewModel = model
        }
        // Order matters here: hide the toolbar, schedule its placement, turn painting on in the
        // model, set the stroke, then select the pen so the paint's mode, shape and color are set.
        drawBoardViewModel?.apply {
            initView()
            adjustView()
            enableDataPaint()
            setPaintStrokeSize(6)
            handlePenClick(ivPen)
        }
        // Runs even without a view model, and each call sets the icon listeners again.
        initListener()
    }

    /**
     * Turns painting off and closes the popup, so the popup does not stay on screen after the
     * toolbar leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disableDataPaint()
        if (popupWindow.isShowing) popupWindow.dismiss()
    }

    /**
     * Remembers per-tool values for the pen and the highlighter. color is a color resource id that
     * is resolved only when tinting or painting.
     */
    private class PaintState {
        var strokeView: View? = null
        var colorView: View? = null
        var color: Int = FLOW_LIVE_DRAW_BOARD_PEN_RED
        var stroke: Int = 6

        fun updateStroke(
            view: View?,
            stroke: Int
        ) {
            this.stroke = stroke
            strokeView = view
        }

        /**
         * Records the value together with the option view that chose it.
         */
        fun updateColor(view: View?, color: Int) {
            this.color = color
            colorView = view
        }
    }
}
