/*
 * Title row view that inflates a tablet or phone layout into itself, depending on whether
 * RouterPath.IS_PAD equals 1, then keeps references to its arrow, mark and title children.
 * bindData is the only method that changes what it shows: it loads the mark image through Glide
 * when a URL is given, shows or hides the arrow, and sets the title text. Each call sets all
 * three, so a recycled view shows only the latest data.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.title

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class ExpansionTitleView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet?=null) : ConstraintLayout(context,attributeSet) {

    private val mArrow : AppCompatImageView
    private val mMark : AppCompatImageView
    private val mTitle : AppCompatTextView

    init {
        if(RouterPath.IS_PAD == 1){
            LayoutInflater.from(context).inflate(R.layout.layout_card_expansion_title_view_pad, this)
        }else{
            LayoutInflater.from(context).inflate(R.layout.layout_card_expansion_title_view, this)
        }
        // Both layouts are expected to define the arrow, mark and title ids, since these lookups
        // fill non-null fields.
        mArrow = findViewById(R.id.arrow)
        mMark = findViewById(R.id.mark)
        mTitle = findViewById(R.id.title)
    }

    fun bindData(titleName: String,markUrl:String,showArrow: Boolean){
        // An empty URL skips the image load and hides the mark with GONE, so it takes no space.
        if(!TextUtils.isEmpty(markUrl)){
            val cornerTransform = CornerTransform(context, dimenPx(com.ixtavan.common_library.R.dimen.dp_0))
            // All four corners get the radius read from the dp_0 dimension.
            cornerTransform.setNeedCorner(true, true, true, true)
            val options: RequestOptions = RequestOptions().transform(cornerTransform)
            // Glide.with(context) ties the request to that context's lifecycle; the load is
            // asynchronous, so the mark becomes visible before the image arrives.
            Glide.with(context).load(markUrl).apply(options).into(mMark)

            mMark.visibility= View.VISIBLE
        }else{
            mMark.visibility=View.GONE
        }

        if(showArrow){
            mArrow.visibility= View.VISIBLE
        }else{
            mArrow.visibility= View.GONE
        }
        mTitle.text = titleName
    }
}
