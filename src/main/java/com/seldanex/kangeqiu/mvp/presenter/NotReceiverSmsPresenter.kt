/*
 * Fetches the not-received-SMS content as soon as a NotReceiverView is attached and hands it to
 * the view. attachView calls super first and then starts a request composed with handleResult and
 * rxSchedulerHelper. The result goes to showNotReceiverSms, and an error's non-null message goes
 * to showSmsMessage.
 */
package com.seldanex.kangeqiu.mvp.presenter

import android.content.Context

import app.view.NotReceiverView

import com.renleria.base.base.BaseRxPresenter
import com.renleria.base.net.ApiException
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.bean.NotReceiverSms
import com.seldanex.kangeqiu.net.ApiService

class NotReceiverSmsPresenter(private val context: Context, private val apis: ApiService) : BaseRxPresenter<NotReceiverView>() {

    override fun attachView(view: NotReceiverView?) {
        super.attachView(view)
        // Each attach issues a new request, so attaching again reloads the data.
        loadNotReceiverSms()
    }

    private fun loadNotReceiverSms() {
        addSubscribe(apis.getNotReceiveSms().compose(HttpClient.handleResult()).compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<NotReceiverSms>() {
                    override fun onNext(data: NotReceiverSms) {
                        mView.showNotReceiverSms(data)
                    }

                    override fun onError(exception: ApiException) {
                        exception.message?.let { mView.showSmsMessage(it) }
                    }
                }))
    }
}
