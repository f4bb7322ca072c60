/*
 * Submits a verification code and checks the SMS login status for a ProgressView. verifyCode
 * composes handleResult and rxSchedulerHelper and passes the returned sign to showProgressError.
 * checkVerified reads the raw BaseModel and hides the progress view only on code 200.
 */
package com.seldanex.kangeqiu.mvp.presenter

import android.content.Context

import app.view.ProgressView

import com.renleria.base.base.BaseRxPresenter
import com.renleria.base.net.ApiException
import com.renleria.base.net.BaseModel
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.bean.VerifyBean
import com.seldanex.kangeqiu.net.ApiService

class VerifyCodePresenter(private val context: Context, private val apis: ApiService) : BaseRxPresenter<ProgressView>() {

    fun verifyCode(code: String) {
        addSubscribe(apis.verifyCode(code)
                .compose(HttpClient.handleResult())
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object: HttpSubscriber<VerifyBean>() {
                    override fun onNext(bean: VerifyBean) {
                        // On success the view receives the sign field from the response.
                        mView.showProgressError(bean.sign)
                    }

                    override fun onError(exception: ApiException) {
                        exception.message?.let { mView.showProgressMessage(it) }
                    }
                }))
    }

    fun checkVerified() {
        // No handleResult step is composed here, so the subscriber gets the BaseModel itself and
        // must check its code. Any code other than 200 shows the server message instead.
        addSubscribe(apis.loginSms()
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<BaseModel<*>>() {
                    override fun onNext(t: BaseModel<*>) {
                        if (t.code == 200) mView.hideProgress()
                        else mView.showProgressMessage(t.message)
                    }

                    override fun onError(exception: ApiException) {
                        // A null error message leaves the view unchanged.
                        exception.message?.let { mView.showProgressMessage(it) }
                    }
                }))
    }
}
