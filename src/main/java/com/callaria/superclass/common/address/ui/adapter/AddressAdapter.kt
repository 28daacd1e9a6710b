/*
 * Shows a list of saved addresses, each row with a default marker, an area line, a detail line, a
 * phone number and buttons to select or edit, delete, or make the address the default. Deleting
 * goes through a confirmation dialog and then an API call. Setting the default is also an API
 * call. Each call reports success by posting an EventBus event, so the list is not changed here.
 * Both calls need the context to be an RxFragmentActivity. Every holder created is kept in
 * itemList, so selection, edit-mode and footbar changes are pushed to the existing rows. The
 * editMode and footBarVisible fields make rows created later start in the same state.
 */
package com.callaria.superclass.common.address.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.callaria.superclass.common.R
import com.callaria.superclass.common.address.api.AddressApiService
import com.callaria.superclass.common.address.bean.MyAddressInfo
import com.callaria.superclass.common.address.event.DefaultAddressSuccessEvent
import com.callaria.superclass.common.address.event.DeleteAddressEvent
import com.callaria.superclass.common.address.ui.activity.AddressActivity
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.ui.dialog.CommonDialog
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.support.rxlifecycle.RxFragmentActivity
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter
import com.callaria.superclass.ui.widget.list.BaseViewHolder
import org.greenrobot.eventbus.EventBus

class AddressAdapter(private val ctx: Context, private val orderId: String?, private val isSelectView: Boolean = false, private val displayConfirmDialog: Boolean = false) : BaseRecyclerViewAdapter<MyAddressInfo>() {
    /**
     * Assigning an id marks the edit button as selected on each created holder whose last bound
     * address has that id, and unselects all others. The initial value 0 selects nothing unless
     * some address has id 0.
     */
    var selectedAddressId = 0
        set(value) {
            field = value
            itemList.forEach {
                it.editBtn.isSelected = value == it.addressId
            }
        }

    // In select view, tapping the edit button picks the address while this is true
    private var editMode = true

    // Footbar visibility last requested through changeFootBarVisibility
    private var footBarVisible = false

    /**
     * Returns without doing anything unless the context is an RxFragmentActivity. The id is sent
     * as a string, and on success the event carries both the item and displayConfirmDialog for
     * whoever refreshes the list.
     */
    private fun setAddressDefault(itemData: MyAddressInfo) {
        if (ctx !is RxFragmentActivity) {
            return
        }

        APIFactory.getApiService(AddressApiService::class.java)
                .setAddressDefault(itemData.addressId.toString())
                .compose(TransformHelper.observableIO2Main(ctx))
                .subscribe(object : LoadingObserver<Any>(ctx) {
                    override fun onSuccess(data: Any?) {
                        super.onSuccess(data)
                        EventBus.getDefault().post(DefaultAddressSuccessEvent.build(itemData, displayConfirmDialog))
                    }
                })
    }

    /**
     * The dialog's answer is passed to showDeleteConfirmDialog, which decides whether deletion
     * starts.
     */
    private fun showDeleteConfirm(ctx: Context, itemData: MyAddressInfo) {
        val message = "确认要删除地址吗？"
        DialogUtils.dialogMessage(ctx, message, "") { type ->
            showDeleteConfirmDialog(type, itemData)
        }
    }

    /**
     * Only the Ok click starts deletion; every other click type closes without effect.
     */
    private fun showDeleteConfirmDialog(type: CommonDialog.CommonDialogClickType, itemData: MyAddressInfo) {
        if (type == CommonDialog.CommonDialogClickType.Ok) {
            startDeleteAddress(itemData)
        }
    }

    /**
     * Like setAddressDefault, this silently does nothing outside an RxFragmentActivity.
     */
    private fun startDeleteAddress(itemData: MyAddressInfo) {
        if (ctx !is RxFragmentActivity) {
            return
        }
        APIFactory.getApiService(AddressApiService::class.java)
                .deleteAddress(itemData.addressId)
                .compose(TransformHelper.observableIO2Main(ctx))
                .subscribe(object : LoadingObserver<Any>(ctx) {
                    override fun onSuccess(data: Any?) {
                        super.onSuccess(data)
                        EventBus.getDefault().post(DeleteAddressEvent.build(itemData))
                    }

                    // After the base handling, a non-empty server message is shown as a centred
                    // toast, and an empty one shows nothing extra.
                    override fun onFailure(e: Throwable, msg: String, code: Int): Boolean {
                        super.onFailure(e, msg, code)
                        if (!TextUtils.isEmpty(msg)) {
                            ToastManager.getInstance().showToastCenter(ctx, msg)
                        }
                        return false
                    }
                })
    }

    /**
     * Every holder made by onCreateViewHolder, used to broadcast selection, edit mode and footbar
     * changes. Holders are recycled, so each one's data is its latest binding; removing a row
     * leaves them here and the recycler rebinds them.
     */
    private val itemList = mutableListOf<AddressViewHolder>()

    /**
     * Holds views for one address row and remembers which address it last bound, so the
     * adapter-wide setters can update it.
     */
    inner class AddressViewHolder(v: View) : BaseViewHolder<MyAddressInfo>(v) {
        internal var addressId = 0
            private set
        private val defaultView = v.findViewById<View>(R.id.tv_address_default)
        private val areaText = v.findViewById<TextView>(R.id.tv_address_area)
        private val nameText = v.findViewById<TextView>(R.id.tv_address_name)
        private val locationText = v.findViewById<TextView>(R.id.tv_address_location)
        private val phoneText = v.findViewById<TextView>(R.id.tv_address_phone_num)
        private val defaultText = v.findViewById<View>(R.id.tv_address_default_text)
        internal val clickBox: View = v.findViewById<View>(R.id.btn_address_clickBox)
        // The icon starts from the current edit mode; changeEditBtnVisibility swaps it later.
        internal val editBtn: ImageView = v.findViewById<ImageView>(R.id.btn_address_right).apply {
            setImageResource(if (isSelectView && editMode) R.drawable.selector_btn_circle_hook else R.drawable.icon_address_edit)
        }

        internal val deleteBtn: View = v.findViewById<View>(R.id.btn_address_delete)

        // The footbar starts from footBarVisible, so a holder created after
        // changeFootBarVisibility matches the existing rows.
        internal val footBar: View = v.findViewById<View>(R.id.v_address_footbar).apply {
            visibility = if (footBarVisible) View.VISIBLE else View.GONE
        }

        override fun bind(item: MyAddressInfo, position: Int) {
            super.bind(item, position)

            nameText.text = item.name

            // The default badge appears only on the address flagged as default.
            defaultView.visibility = if (item.isDefault()) View.VISIBLE else View.GONE

            nameText.text = item.name
            phoneText.text = item.mobile
            // Province, city and area are joined without separators, and the city is dropped when
            // it equals the province. For example, province "P", city "P" and area "A" give "PA",
            // while city "C" gives "PCA".
            areaText.text = StringBuffer().also { sb ->
                sb.append(item.province)
                if (!TextUtils.equals(item.province, item.city)) {
                    sb.append(item.city)
                }
                sb.append(item.area)
            }

            locationText.text = item.address

            // The set-default box shows as checked only for the current default address.
            clickBox.isSelected = item.isDefault()

            // One listener serves all four clickable views and branches on the id of the clicked
            // view.
            val listener = View.OnClickListener { v ->
                when (v.id) {
                    R.id.btn_address_right -> {
                        // In select view with editMode on, a tap picks this address, and the
                        // selectedAddressId setter clears the marks on other rows. Otherwise the
                        // tap opens the detail screen with the item, orderId and
                        // displayConfirmDialog.
                        if (isSelectView && editMode) {
                            v.isSelected = true
                            selectedAddressId = item.addressId
                        } else {
                            AddressActivity.navigateToOrderAddressDetail(v.context, item, orderId, displayConfirmDialog)
                        }
                    }
                    R.id.btn_address_delete -> {
                        showDeleteConfirm(v.context, item)
                    }
                    R.id.tv_address_default_text, R.id.btn_address_clickBox -> {
                        // Tapping the box on an address that is already default is ignored.
                        // Otherwise the box toggles at once, before the request finishes.
                        if (item.isDefault()) return@OnClickListener
                        v.isSelected = !v.isSelected
                        setAddressDefault(item)
                    }
                }
            }

            // The selection mark is restored from selectedAddressId because a recycled holder may
            // have shown a different address before.
            val address = item.addressId == selectedAddressId
            editBtn.isSelected = address
            // The id is refreshed on every bind, because the selectedAddressId setter compares
            // against it.
            addressId = item.addressId
            editBtn.setOnClickListener(listener)
            defaultText.setOnClickListener(listener)
            clickBox.setOnClickListener(listener)
            deleteBtn.setOnClickListener(listener)
        }
    }

    /**
     * In select view, true shows the edit icon and turns editMode off so taps open details, and
     * false shows the check icon and turns editMode on. Outside select view, editMode simply
     * follows the argument. The mode is only assigned inside the loop, so it stays unchanged while
     * no holders exist.
     */
    fun changeEditBtnVisibility(isVisibility: Boolean) {
        itemList.forEach {
            if (isSelectView) it.editBtn.setImageResource(if (isVisibility) R.drawable.icon_address_edit else R.drawable.selector_btn_circle_hook)
                .also { editMode = !isVisibility }
            else editMode = isVisibility
        }
    }

    /**
     * The flag is stored first so later holders match, and then it is applied to every existing
     * row.
     */
    fun changeFootBarVisibility(isVisibility: Boolean) {
        footBarVisible = isVisibility
        itemList.forEach {
            if (isVisibility) it.footBar.visibility = View.VISIBLE
            else it.footBar.visibility = View.GONE
        }
    }

    /**
     * Returns the first item whose id matches selectedAddressId, or null if there is none.
     */
    fun getSelectedAddressInfo(): MyAddressInfo? {
        // The search runs over the adapter's data rather than the holders, so it finds an address
        // even if its row was never created.
        list.forEach {
            if (it.addressId == selectedAddressId) return it
        }
        return null
    }

    /**
     * Each new holder is appended to itemList so adapter-wide changes reach it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<MyAddressInfo> {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_layout_address_content, parent, false)
        return AddressViewHolder(v).also { itemList.add(it) }
    }
}
