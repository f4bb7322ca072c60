/*
 * Shows a single image whose source string comes from the "photo" argument set by newInstance.
 * init reads that string and passes it to ImageLoader2 together with the image view.
 */
package com.seldanex.kangeqiu.ui.fragment

import android.os.Bundle
import com.renleria.base.base.BaseView
import com.seldanex.kangeqiu.base.BasePresenterFragment
import com.seldanex.kangeqiu.mvp.presenter.EmptyPresenter2
import com.seldanex.kangeqiu.utils.ImageLoader2
import com.ph.freelive.R
import kotlinx.android.synthetic.main.fragment_photo_viewer.*

class PhotoViewerFragment : BasePresenterFragment<EmptyPresenter2>(), BaseView {

    companion object {

        fun newInstance(img: String): PhotoViewerFragment {
            val photoFragment = PhotoViewerFragment()
            val args = Bundle()
            args.putString("photo", img)
            photoFragment.arguments = args
            return photoFragment
        }
    }

    override fun initView() {
        fragmentComponent.inject(this)
    }

    override fun getLayout(): Int = R.layout.fragment_photo_viewer

    override fun init() {

        // Stays null when the fragment has no arguments, and is passed to the loader unchanged.
        var photo: String? = null
        arguments?.let {
            photo = it.getString("photo")
        }

        ImageLoader2.loadImage(mActivity, iv_photo, photo)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
