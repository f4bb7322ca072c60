/*
 * Small view helpers: true makes a view VISIBLE and false GONE, and images are set only for ids
 * other than 0 and -1.
 */
package com.seldanex.kangeqiu.utils

import android.view.View
import android.widget.ImageView

fun View.setGone(boolean: Boolean) {
    if (boolean) visibility = View.VISIBLE else visibility = View.GONE
}

fun ImageView.setImageRes(res: Int) {
    if (res != 0 && res != -1) {
        setImageResource(res)
    }
}
