package com.seldanex.kangeqiu.widget

import android.content.Context
import android.view.View

/**
 * 分享弹窗，隐藏保存入口和截屏信息。
 */
class HiddenSaveShareDialog(context: Context) : GameShareDialog(context, null) {
    override fun initView(context: Context?) {
        // super.initView runs first so the mHolder views exist before they are hidden.
        super.initView(context)
        mHolder.ivShareSave.visibility = View.GONE
        mHolder.tvShareSave.visibility = View.GONE
        mHolder.clScreenInfo.visibility = View.GONE
        mHolder.clScreenDevice.visibility = View.GONE
    }
}
