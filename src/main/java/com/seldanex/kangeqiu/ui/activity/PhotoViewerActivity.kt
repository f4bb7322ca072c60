/*
 * Shows photos from the "photo" intent extra in a swipeable pager, one PhotoViewerFragment per
 * string, with a text counter of the current page. initView sets up the toolbar and a 0 of 0
 * counter, and initData fills the pager and sets the real counter.
 */
package com.seldanex.kangeqiu.ui.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.renleria.base.adapter.BaseViewPagerAdapter
import com.renleria.base.base.BaseActivity
import com.seldanex.kangeqiu.ui.fragment.PhotoViewerFragment
import com.ph.freelive.R
import kotlinx.android.synthetic.main.activity_photo_viewer.*

/**
 * Description: 图片预览
 */
class PhotoViewerActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_photo_viewer
    }

    override fun initData() {
        // A missing extra leaves the pager without an adapter and the counter unchanged.
        val photos: ArrayList<String>? = intent.getStringArrayListExtra("photo")
        val list = mutableListOf<Fragment>()
        if (photos != null) {
            photos.forEach { list.add(PhotoViewerFragment.newInstance(it)) }
            val adapter = BaseViewPagerAdapter(supportFragmentManager, list)
            vp_photo.adapter = adapter
            // The counter is 1-based, so three photos start at 1 of 3.
            tv_position.text = getString(R.string.photo_position, 1, photos.size)

            vp_photo.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // ViewPager passes the leftmost visible page, so dragging back from index 2
                    // already shows 2 before the page settles.
                    tv_position.text = getString(R.string.photo_position, position + 1, photos.size)
                }

                override fun onPageSelected(position: Int) {
                }

            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initToolbar("")
        initToolbarColor(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.colorText))
        initNavigationIcon(R.mipmap.ic_nav_back)
        tv_position.text = getString(R.string.photo_position, 0, 0)
    }
}
