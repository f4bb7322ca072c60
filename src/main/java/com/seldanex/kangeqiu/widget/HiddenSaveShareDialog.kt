package com.seldanex.kangeqiu.widget

import android.content.Context
import android.view.View

/**
 * 分享弹窗，隐藏保存入口和截屏信息。
 */
class HiddenSaveShareDialog(context: Context) : GameShareDialog(context, null) {
    override fun initView(context: Context?) {
        // super.initView runs first so the viewHolder views exist before they are hidden.
        super.initView(context)
        viewHolder.ivShareSave.visibility = View.GONE
        viewHolder.tvShareSave.visibility = View.GONE
        viewHolder.clScreenInfo.visibility = View.GONE
        viewHolder.clScreenDevice.visibility = View.GONE
    }
}
