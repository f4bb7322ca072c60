/*
 * Shows a full-width carousel of ads at the top of the news list and sends each tap to the screen
 * or event chosen by that ad's arrival type. convert sizes the XBanner from the screen width
 * first. Then, only when the wrapped data is a NewsHotBannerBean, it gives the banner that bean's
 * adList, a per-page image loader and a click listener. The loader and the click listener both
 * index the same adList by page position. Any other data hides the banner. Taps either start an
 * activity directly or post an EventBus event for another part of the app to act on.
 */
package com.seldanex.kangeqiu.adapter.news

import android.view.View
import android.widget.ImageView
import com.renleria.base.helper.DeviceHelper
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.adapter.wrapper.DataWrapper
import com.seldanex.kangeqiu.bean.Ad
import com.seldanex.kangeqiu.bean.NewsHotBannerBean
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity
import com.seldanex.kangeqiu.ui.activity.NewsDetailActivity
import com.seldanex.kangeqiu.ui.activity.WebViewActivity
import com.seldanex.kangeqiu.utils.ImageLoader2
import app.model.PositionLabel
import app.model.IndexHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R
import com.stx.xhb.xbanner.XBanner
import com.seldanex.kangeqiu.utils.NewsInstance
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class NewsHotBannerProvider : BaseItemProvider<DataWrapper<*>>() {

    override val itemViewType: Int get() = 0

    override val layoutId: Int get() = R.layout.layout_banner

    @Suppress("NAME_SHADOWING")
    override fun convert(helper: BaseViewHolder, data: DataWrapper<*>) {
        val banner = helper.getView<XBanner>(R.id.banner_header)
        val l = banner.layoutParams
        l.width = UIHelper.getScreenWidth(context)
        // Keeps a 375:140 aspect ratio using integer maths. For example, a 1080 px wide screen
        // gives 1080 * 140 / 375 = 403 px tall, because the fraction is dropped.
        l.height = UIHelper.getScreenWidth(context) * 140 / 375
        banner.layoutParams = l
        if (data.data is NewsHotBannerBean) {
            val b = data.data as NewsHotBannerBean
            // Auto-play only runs when there is more than one ad, so a single ad stays still.
            banner.setAutoPlayAble(b.adList.size > 1)
            banner.setBannerData(R.layout.item_news_hot_banner, b.adList)
            // The callback looks up the ad by page position in the same adList and casts it to Ad,
            // so every element of the list must be an Ad.
            banner.loadImage { _, _, view, position ->
                ImageLoader2.loadBannerImage(context, view as ImageView, (b.adList[position] as Ad).xBannerUrl)
            }
            banner.setOnItemClickListener { _, _, _, position ->
                val ad = b.adList[position] as Ad
                // arrival_type picks the destination. A value with no branch, such as 2, makes the
                // tap do nothing.
                when (ad.arrival_type) {
                    1 -> {
                        // 网页
                        if (ad.target == 0) {
                            // 内部
                            WebViewActivity.start(context, ad.arrival_value)
                        } else {
                            // 外部
                            DeviceHelper.startToWebView(context, ad.arrival_value)
                        }
                    }
                    3 -> {
                        // 视频
                        GameVideoPlayActivity.launch(context, Integer.parseInt(ad.arrival_value))
                    }
                    4 -> {
                        EventBus.getDefault().post(PositionLabel(1, ad.arrival_value))
                    }
                    5 -> {
                        // 新闻
                        NewsInstance.getInstance().setNewsTagId(ad.arrival_value)
                        EventBus.getDefault().post(PositionLabel(6, ad.arrival_value))
                    }
                    6 -> {
                        // 新闻详情
                        context.startActivity<NewsDetailActivity>("id" to ad.arrival_value)
                    }
                    7 -> {
                        EventBus.getDefault().post(IndexHolder(7))
                    }
                }
            }
            // Even with the data set, an empty ad list leaves the banner hidden.
            banner.visibility = if (b.adList.isEmpty()) View.GONE else View.VISIBLE
        } else {
            banner.visibility = View.GONE
        }

    }
}
