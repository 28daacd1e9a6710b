/*
 * Shows a bottom dialog where the user picks graduate areas from a full vertical list and sees the
 * chosen ones as a horizontal chip row. The view model owns two observable lists, all areas and
 * selected areas. The dialog collects both while started and rebuilds the adapters from them,
 * marking each area as selected when its areaCode is in the selection. Taps only call the view
 * model's addSelect or removeSelect, and the flows then redraw the lists. The companion show()
 * must set the callback and starting areas before the dialog shows, and OK hands the current
 * selection to the callback.
 */
package com.valdenix.guide.ui.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.valdenix.guide.R
import com.valdenix.guide.data.LearnGuideGraduateArea
import com.valdenix.guide.databinding.DialogLearnGuideGraduateAreaBinding
import com.valdenix.guide.ui.binder.LearnGuideGraduateAreaBinder
import com.valdenix.guide.ui.binder.LearnGuideGraduateAreaSelectedBinder
import com.valdenix.guide.ui.binder.OnAreaBinderItemClickListener
import com.valdenix.guide.viewmodel.LearnGuideGraduateAreaViewModel
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getScreenHeight
import com.callaria.superclass.base.extensions.setSafeClickListener
import com.callaria.superclass.gtui.utils.GTUIDrawableHelper
import com.callaria.superclass.gtui.widget.picker.BaseBottomDialog
import com.callaria.superclass.ui.view.BaseErrorView
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LearnGuideGraduateAreaDialog : BaseBottomDialog() {
    private val vm: LearnGuideGraduateAreaViewModel by viewModels()
    /**
     * Inflated on first access. requireContext() throws unless the fragment is attached, so the
     * first use must come after attach.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        DialogLearnGuideGraduateAreaBinding.inflate(LayoutInflater.from(requireContext()), null, false)
    }

    /**
     * Backing list shared with allAreaAdapter; after any change the adapter must be notified.
     */
    private val allAreaItems = mutableListOf<Any>()
    private val allAreaAdapter = MultiTypeAdapter(allAreaItems)

    private val selectedAreaItems = mutableListOf<Any>()
    private val selectedAreaAdapter = MultiTypeAdapter(selectedAreaItems)

    /**
     * Read once in initData to seed the selection, so it must be set before the dialog is shown;
     * null seeds an empty selection.
     */
    var passAreas: List<LearnGuideGraduateArea>? = null
    private var callback: LearnGuideGraduateAreaDialogCallback? = null

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun initData() {
        lifecycleScope.launch {
            // Collection is cancelled when the dialog stops and restarted on the next start; the
            // two child collectors run side by side.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    vm.getAllAreas().collectLatest {
                        if (!isAdded) return@collectLatest

                        // An empty emission skips the rebuild, so the list keeps whatever it
                        // showed before.
                        if (it.isNotEmpty()) {
                            updateAreaList()
                        }
                        // The first emission only counts to 1 and leaves the loader visible; the
                        // second makes it 2 and hides it. The counter is never reset, so after a
                        // restart any emission hides the loader.
                        if (collectCount.incrementAndGet() > 1) {
                            binding.loadingView.isVisible = false
                        }
                    }
                }
                launch {
                    vm.getSelectAreas().collectLatest { selectAreas ->
                        if (!isAdded) return@collectLatest
                        val shownAreas = selectAreas.toMutableList()
                        // Entries with this areaValue are hidden from the chips but stay in the
                        // view model selection, so OK still returns them.
                        shownAreas.removeAll { it.areaValue == "不限地区" }
                        selectedAreaItems.clear()
                        selectedAreaItems.addAll(shownAreas)
                        selectedAreaAdapter.notifyDataSetChanged()
                        // Refreshes the full list's selected flags to match the new selection.
                        updateAreaList()
                    }
                }
            }
        }

        // Runs after the collectors are launched; they start collecting only once the dialog
        // reaches STARTED.
        vm.initSelectAreas(passAreas ?: emptyList()) // 初始化【已选择】区域
        vm.loadData() // 加载区域数据
    }

    private fun initInsets() {
        // Pads only the bottom of the content by the navigation bar height, keeps the other
        // paddings, and returns the insets unconsumed.
        dialog?.window?.decorView?.let { decorView ->
            ViewCompat.setOnApplyWindowInsetsListener(decorView) { _, insets ->
                val navBarBottom = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                binding.contentLayout.setPadding(
                    binding.contentLayout.paddingLeft,
                    binding.contentLayout.paddingTop,
                    binding.contentLayout.paddingRight,
                    navBarBottom
                )
                insets
            }
        }
    }

    private fun initView() {
        binding.titleTv.fakeBold(600)
        binding.closeIv.setSafeClickListener {
            dismiss()
        }

        binding.areaList.layoutManager = LinearLayoutManager(context)
        allAreaAdapter.register(
            LearnGuideGraduateArea::class.java,
            LearnGuideGraduateAreaBinder(object : OnAreaBinderItemClickListener {
                override fun onClick(
                    view: View,
                    position: Int,
                    item: LearnGuideGraduateArea
                ) {
                    // Changes only the view model; the selected-areas collector redraws both
                    // lists.
                    vm.addSelect(item)
                }
            })
        )

        binding.areaList.adapter = allAreaAdapter

        binding.selectedAreaList.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        selectedAreaAdapter.register(
            LearnGuideGraduateArea::class.java,
            LearnGuideGraduateAreaSelectedBinder(object : OnAreaBinderItemClickListener {
                override fun onClick(
                    view: View,
                    position: Int,
                    item: LearnGuideGraduateArea
                ) {
                    vm.removeSelect(item)
                }
            })
        )

        binding.selectedAreaList.adapter = selectedAreaAdapter

        // Adds an 8dp gap to the right of every chip, the last one included.
        binding.selectedAreaList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.right = 8.dp
            }
        })

        binding.loadingView.setErrorType(BaseErrorView.ErrorType.Loading)

        binding.resetButton.setSafeClickListener {
            // Clears the selection by seeding it with an empty list; passAreas is not restored.
            vm.initSelectAreas(emptyList())
        }

        binding.okButton.setSafeClickListener {
            // Passes a new list copied from the current selection value; the callback gets nothing
            // if none was set.
            callback?.onAreaSelect(vm.getSelectAreas().value.toMutableList())
            dismiss()
        }
    }

    /**
     * Counts emissions of the all-areas flow for the loader rule in initData.
     */
    var collectCount = AtomicInteger(0)

    @SuppressLint("NotifyDataSetChanged")
    internal fun updateAreaList() {
        vm.getAllAreas().value.onEach { b ->
            val select = vm.getSelectAreas().value
            val selectIndex = select.indexOfFirst { s -> s.areaCode == b.areaCode }
            b.selected = selectIndex >= 0
        }.apply {
            allAreaItems.clear()
            allAreaItems.addAll(this)
            allAreaAdapter.notifyDataSetChanged()
        }
    }

    override fun getContentView(): View = binding.root

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs before onStart, so the adapters are registered in initView before the STARTED
        // collectors deliver their first value.
        initInsets()
        initData()
        initView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        val screenHeight =
            context?.resources?.displayMetrics?.heightPixels ?: getScreenHeight()
        // For example, a 2400px-tall screen gives a 1920px dialog.
        val dialogHeight = (screenHeight * 0.8).toInt() // 0.8的屏占比

        val params =
            dialog.window?.attributes.also {
                // -1 is MATCH_PARENT, so the dialog spans the full width.
                it?.width = -1
                it?.height = dialogHeight
            }

        dialog.window?.attributes = params
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Clears this background so that only the rounded white drawable set on contentLayout
        // below is visible.
        mContentView.background = null

        val drawable = GTUIDrawableHelper.getBackgroundDrawable(
            ContextCompat.getColor(requireContext(), R.color.gtui_color_white),
            0, 0, 0,
            GTUIDrawableHelper.getRadiusFloatArray(20.dp.toInt(), 0, 20.dp.toInt())
        )
        binding.contentLayout.background = drawable
        return dialog
    }

    companion object {
        fun show(
            fm: FragmentManager,
            passAreas: List<LearnGuideGraduateArea>?,
            callback: LearnGuideGraduateAreaDialogCallback? = null
        ) {
            // The fields are set before show() so that initData and the OK button can read them.
            val dialog = LearnGuideGraduateAreaDialog()
            dialog.callback = callback
            dialog.passAreas = passAreas
            dialog.show(fm, "GraduateArea")
        }
    }
}
