package com.seldanex.kangeqiu.mvp.presenter

import android.content.Context
import android.util.ArrayMap

import com.renleria.base.base.BaseRxPresenter
import com.renleria.base.net.ApiException
import com.renleria.base.net.BaseModel
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.net.ApiService
import com.ph.freelive.R

import app.view.ShareView

/**
 * Presenter handling sending SMS codes and resetting passwords. This presenter depends on
 * [android.content.Context] for showing localized strings and [ApiService] for issuing
 * network requests.
 */
class AccountPasswordPresenter(
        private val context: Context,
        private val apis: ApiService
) : BaseRxPresenter<ShareView>() {

    /**
     * Requests a verification code to be sent via SMS. On success the view is notified via
     * [ShareView.hideShareLoading]. Otherwise the error message is propagated to the view.
     *
     * @param areaCode phone area code
     * @param phone phone number without the area code
     */
    fun sendCode(areaCode: String, phone: String) {
        // sendSmsCode takes phone first and areaCode second, the reverse of this method's
        // parameter order.
        addSubscribe(apis.sendSmsCode(phone, areaCode)
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<BaseModel<*>>() {
                    override fun onNext(t: BaseModel<*>) {
                        // Only a body code of 200 counts as success; any other code, including
                        // other 2xx values, shows the server's message.
                        if (t.code == 200) {
                            // Success only ends the loading state; no message is shown.
                            mView.hideShareLoading()
                        } else {
                            mView.showShareMessage(t.message)
                        }
                    }

                    override fun onError(exception: ApiException) {
                        // A null message means the view is not notified at all.
                        exception.message?.let {
                            mView.showShareMessage(it)
                        }
                    }
                })
        )
    }

    /**
     * Resets the user's password with the provided parameters. Feedback is sent back to the
     * view through [ShareView.showShareMessage]. On a successful reset the view's
     * [ShareView.showShareError] is called as well.
     *
     * @param areaCode phone area code
     * @param mobile phone number
     * @param code verification code received via SMS
     * @param password new password
     */
    fun resetPassword(areaCode: String, mobile: String, code: String, password: String) {
        // These keys are the field names sent with the reset request.
        val params = ArrayMap<String, String>()
        params["mobile"] = mobile
        params["area_code"] = areaCode
        params["code"] = code
        params["password"] = password
        addSubscribe(apis.resetPassword(params).compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<BaseModel<*>>() {
                    override fun onNext(t: BaseModel<*>) {
                        if (t.code == 200) {
                            // On success the localized text is shown first, then showShareError is
                            // called.
                            mView.showShareMessage(context.getString(R.string.modify_password_success))
                            mView.showShareError()
                        } else {
                            mView.showShareMessage(t.message)
                        }
                    }

                    override fun onError(exception: ApiException) {
                        exception.message?.let {
                            mView.showShareMessage(it)
                        }
                    }
                }))
    }
}
