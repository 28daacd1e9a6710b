/*
 * A full-screen pager that previews a list of image URLs passed as intent extras, starting at a
 * given index. A counter shows the one-based position and updates on each page change. The back
 * icon closes the screen.
 */
package com.ixtavan.common_library.widget.picturepreview

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager2.widget.ViewPager2
import com.ixtavan.common_library.R

class ImagePreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_image_preview)

        // 获取传递的图片列表和当前索引
        val picList = intent.getStringArrayListExtra("picList") ?: emptyList()
        // Missing extras fall back to an empty list and the first position.
        val currentIndex = intent.getIntExtra("index", 0)

        //getView
        val viewPager: ViewPager2 = findViewById(R.id.viewPager)
        val backIcon: AppCompatImageView = findViewById(R.id.back)
        val positionView: TextView = findViewById(R.id.tv_position)

        // 设置 Adapter
        val adapter = ImagePreviewAdapter(picList)
        viewPager.adapter = adapter

        // The pager jumps without animation, so the preview opens directly on the chosen picture.
        viewPager.setCurrentItem(currentIndex, false)
        adapter.notifyDataSetChanged()

        backIcon.setOnClickListener {
            finish()
        }

        // The counter is one-based, so index 2 of 5 images shows 3/5. It is set here because the
        // page callback is registered after the initial setCurrentItem.
        positionView.text = "${currentIndex + 1}/${picList.size}"


        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                positionView.text = "${position + 1}/${picList.size}"
            }
        })
    }
}
