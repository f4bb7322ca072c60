/*
 * Runs two phone-related network calls for a ContactView and passes each result to the view. Each
 * method composes HttpClient.handleResult and rxSchedulerHelper onto an ApiService call,
 * subscribes with an HttpSubscriber and registers the subscription through addSubscribe. A success
 * goes to a view method, and an error's message goes to showContactMessage when it is non-null.
 */
package com.seldanex.kangeqiu.mvp.presenter

import android.content.Context

import app.view.ContactView

import com.renleria.base.base.BaseRxPresenter
import com.renleria.base.net.ApiException
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.bean.CheckPhone
import com.seldanex.kangeqiu.bean.VerifyBean
import com.seldanex.kangeqiu.net.ApiService

class CheckPhonePresenter(private val context: Context, private val apis: ApiService) : BaseRxPresenter<ContactView>() {

    fun sendPhoneVerifyCode(areaCode: String, phone: String) {
        // On success the response's sign field, not the phone number, is what reaches
        // showContactName.
        addSubscribe(apis.verifyPhone(areaCode, phone)
                .compose(HttpClient.handleResult())
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<VerifyBean>() {
                    override fun onNext(bean: VerifyBean) {
                        mView.showContactName(bean.sign)
                    }

                    override fun onError(exception: ApiException) {
                        // A null error message shows nothing, so the view gets no feedback for
                        // that error.
                        exception.message?.let { mView.showContactMessage(it) }
                    }
                }))
    }

    fun checkPhone(areaCode: String, phone: String) {
        addSubscribe(apis.checkPhone(areaCode, phone)
                .compose(HttpClient.handleResult())
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<CheckPhone>() {
                    // The CheckPhone result is not read: success alone triggers showContactError
                    // with the phone argument given to checkPhone.
                    override fun onNext(bean: CheckPhone) {
                        mView.showContactError(phone)
                    }

                    override fun onError(exception: ApiException) {
                        exception.message?.let { mView.showContactMessage(it) }
                    }
                }))
    }
}
