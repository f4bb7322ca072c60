/*
 * Binds and handles clicks for advertisement rows in a multi-type news list. The hosting adapter
 * uses this provider for wrapped items of type 6. convert fills the title and image from an Ad,
 * and a click reports the ad click before opening the ad's link.
 */
package com.seldanex.kangeqiu.adapter.news

import android.view.View
import com.renleria.base.helper.DeviceHelper
import com.seldanex.kangeqiu.adapter.wrapper.DataWrapper
import com.seldanex.kangeqiu.bean.Ad
import com.seldanex.kangeqiu.ui.activity.WebViewActivity
import com.seldanex.kangeqiu.utils.ImageLoader2
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R

class AdProvider : BaseItemProvider<DataWrapper<*>>() {
    override val itemViewType: Int
        get() {
            return 6
        }

    override val layoutId: Int
        get() = R.layout.item_news_ad

    override fun convert(helper: BaseViewHolder, data: DataWrapper<*>) {
        // Items whose payload is not an Ad leave the row's views untouched.
        data.data.let {
            if (it is Ad) {
                helper.setText(R.id.tv_ad_title, it.title)
                ImageLoader2.loadImage(
                    context,
                    helper.getView(R.id.iv_ad_img),
                    it.img
                )
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: DataWrapper<*>, position: Int) {
        super.onClick(helper, view, data, position)
        data.data.let {
            if (it is Ad) {
                //广告统计
                it.customAdData?.adClick(context)

                // A browser value of 0 opens the link in the in-app WebViewActivity; any other
                // value hands it to DeviceHelper.startToWebView.
                if (it.browser == 0) {
                    WebViewActivity.start(context, it.value)
                } else {
                    DeviceHelper.startToWebView(context, it.value)
                }
            }
        }
    }
}
