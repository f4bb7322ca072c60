/*
 * Shows a small popup below a view with one copy icon. CopyClickListener copies the text and
 * closes the popup. Any dismissal, whether from a click or some other cause, is passed on to the
 * listener given through setListener.
 */
package com.seldanex.kangeqiu.utils

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import com.ph.freelive.R

class CopyPopupHelper {
    interface PopupDismissListener {
        fun onDismiss()
    }

    /**
     * Stays null until setListener is called. Without it, a dismissal is not reported to anyone.
     */
    private var dismissListener: PopupDismissListener? = null

    fun getListener(): PopupDismissListener? {
        return dismissListener
    }

    fun setListener(listener: PopupDismissListener) {
        dismissListener = listener
    }

    fun showCopyPopup(context: Context?, view: View?, text: String?) {
        val inflater = LayoutInflater.from(context)
        val parentView = inflater.inflate(R.layout.layout_popupwindow_copy, null)
        val popupWindow = PopupWindow(parentView)
        val ivCopy = parentView.findViewById<ImageView>(R.id.iv_copy)
        ivCopy.setOnClickListener(CopyClickListener(context, text, popupWindow))
        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                // The listener is looked up when the popup closes, not when it opens. A listener
                // set after showCopyPopup is still called.
                getListener()?.onDismiss()
            }
        })
        // The size is set in pixels, so the popup does not grow or shrink with screen density.
        popupWindow.width = 240
        popupWindow.height = 100
        popupWindow.isFocusable = true
        popupWindow.showAsDropDown(view, 0, 0, Gravity.BOTTOM)
        popupWindow.update()
    }
}
