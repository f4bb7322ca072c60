/*
 * Handles the SMS steps of changing a LoginView's phone number. sendSmsCode requests a code, and
 * verifySmsCode submits it together with the new area code and mobile. Both build a form map with
 * area_code, mobile and sign and pass the raw BaseModel to the subscriber. They treat code 200 as
 * success and otherwise show the server message. Only a verified change saves the area code and
 * phone locally.
 */
package com.seldanex.kangeqiu.mvp.presenter

import android.content.Context
import android.util.ArrayMap
import com.renleria.base.base.BaseRxPresenter
import com.renleria.base.net.ApiException
import com.renleria.base.net.BaseModel
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.net.ApiService
import com.seldanex.kangeqiu.utils.MemberStore
import app.view.LoginView

class SmsCodePresenter(private val context: Context, private val api: ApiService) : BaseRxPresenter<LoginView>() {

    fun verifySmsCode(areaCode: String, phone: String, sign: String, code: String) {
        val requestBody = ArrayMap<String, String>()
        requestBody["area_code"] = areaCode
        requestBody["mobile"] = phone
        requestBody["sign"] = sign
        requestBody["code"] = code
        // The request is not composed with handleResult, so the code check happens in onNext
        // below.
        addSubscribe(api.changePhone(requestBody)
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<BaseModel<*>>() {
                    override fun onNext(t: BaseModel<*>) {
                        if (t.code == 200) {
                            // The new phone is saved locally only after the server returns 200,
                            // before the view switches to showLoading.
                            MemberStore.saveAreaCodeAndPhone(context, areaCode, phone)
                            mView.showLoading()
                        } else {
                            mView.showMessage(t.message)
                        }
                    }

                    override fun onError(exception: ApiException) {
                        // A failure with a null message leaves the view unchanged.
                        exception.message?.let { mView.showMessage(it) }
                    }
                })
        )
    }

    /**
     * Builds the same map as verifySmsCode minus the code entry and posts it to changeLoginSms.
     * Success only calls hideLoading and stores nothing.
     */
    fun sendSmsCode(areaCode: String, phone: String, sign: String) {
        val requestBody = ArrayMap<String, String>()
        requestBody["area_code"] = areaCode
        requestBody["mobile"] = phone
        requestBody["sign"] = sign
        addSubscribe(api.changeLoginSms(requestBody)
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<BaseModel<*>>() {
                    override fun onNext(t: BaseModel<*>) {
                        if (t.code == 200) {
                            mView.hideLoading()
                        } else {
                            mView.showMessage(t.message)
                        }
                    }

                    override fun onError(exception: ApiException) {
                        // As in verifySmsCode, an error without a message is not shown.
                        exception.message?.let { mView.showMessage(it) }
                    }
                })
        )
    }
}
