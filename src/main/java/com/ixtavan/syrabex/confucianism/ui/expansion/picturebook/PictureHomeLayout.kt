/*
 * Hosts the picture-book tab strip and a ViewPager2 of pages, using the pad or phone layout
 * according to RouterPath.IS_PAD. Swiping is turned off, so the page changes only when a tab click
 * reaches the ItemClick callback or when bindData picks a start page. bindData gives the same list
 * to the tabs and the pager adapter and moves both to the item whose contentId matches.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.picturebook

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.ixtavan.arouter.RouterPath
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionAlbumResponseDto
import com.ixtavan.syrabex.confucianism.ui.expansion.picturebook.tab.PictureHomeTabLayout
import com.ixtavan.syrabex.confucianism.ui.expansion.picturebook.viewpager.PictureHomeViewPagerAdapter

/**
 * PackageName : com.ixtavan.syrabex.confucianism.ui.expansion.picturebook
 */
class PictureHomeLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val mTabLayout : PictureHomeTabLayout
    private val mViewPager : ViewPager2
    private val mBack : AppCompatImageView

    private val mViewPagerAdapter: PictureHomeViewPagerAdapter
    private val mOnItemClick : ItemClick

    init {
        if (RouterPath.IS_PAD == 1) {
            LayoutInflater.from(context).inflate(R.layout.activity_picture_home_pad, this)
        }else{
            LayoutInflater.from(context).inflate(R.layout.activity_picture_home, this)
        }

        mTabLayout = findViewById(R.id.picture_tab_layout)
        mViewPager = findViewById(R.id.view_pager)
        mBack = findViewById(R.id.back)

        // Both casts need the view to be created with an Activity context, and the adapter needs a
        // FragmentActivity; any other context throws ClassCastException.
        mBack.setOnClickListener {
            (context as Activity).finish()
        }

        mViewPagerAdapter = PictureHomeViewPagerAdapter(context as FragmentActivity)
        mViewPager.adapter = mViewPagerAdapter
        mViewPager.isUserInputEnabled = false
        mOnItemClick = object : ItemClick {
            override fun onItemClick(position: Int, v: View) {
                mViewPager.setCurrentItem(position, true)
            }
        }
        mTabLayout.setOnItemClick(mOnItemClick)

    }

    fun bindData(data: ExpansionAlbumResponseDto,contentId: Int) {

        // Falls back to the first page when no item matches. For contentIds [5, 8, 9] and
        // contentId 8, the loop stops at index 1.
        var index = 0
        for ((i,item) in data.list.withIndex()){
            if (item.contentId == contentId){
                index = i
                break
            }
        }

        mTabLayout.bindData(data)
        mTabLayout.setPosition(index)

        // The adapter data is set before setCurrentItem so the pager has pages to move to.
        mViewPagerAdapter.setData(data.list)

        mViewPager.setCurrentItem(index,true)
    }

    interface ItemClick {
        fun onItemClick(position: Int, v: View)
    }

}
