/*
 * Sends a like for a news item and, when the response code is 200, tells the view to refresh using
 * the count the caller passed in. The server's message is shown as a toast for every response, and
 * for errors the exception message is shown when there is one.
 */
package com.seldanex.kangeqiu.mvp.presenter.news

import android.content.Context

import com.renleria.base.base.BaseRxPresenter
import com.renleria.base.helper.ToastHelper
import com.renleria.base.net.ApiException
import com.renleria.base.net.BaseModel
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.net.ApiService
import app.core.mvp.contract.view.news.NewsLikeView

class NewsLikePresenter(val context: Context, private val apiService: ApiService) : BaseRxPresenter<NewsLikeView>() {

    /**
     * likeCount is passed to refreshItem unchanged; this presenter never computes or changes it.
     */
    fun likeNews(newsId: String, likeCount: Int) {
        addSubscribe(apiService.likeNews(newsId)
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<BaseModel<*>>() {
                    override fun onNext(t: BaseModel<*>) {
                        if (t.code == 200) {
                            mView!!.refreshItem(likeCount)
                        }
                        ToastHelper.showShort(context, t.message)
                    }

                    override fun onError(e: ApiException?) {
                        e?.message?.let {
                            ToastHelper.showShort(context, it)
                        }
                    }
                }))
    }
}
