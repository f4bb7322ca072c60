package com.seldanex.kangeqiu.mvp.presenter

import android.content.Context

import com.renleria.base.base.BaseRxPresenter
import com.renleria.base.net.ApiException
import com.renleria.base.net.BaseModel
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.net.ApiService
import com.ph.freelive.R

import app.view.ErrorView

/**
 * Presenter responsible for handling password change operations. It interacts with [ApiService]
 * to perform the network request and delegates UI updates back to the associated [ErrorView].
 */
class ChangePasswordPresenter(
        private val context: Context,
        private val apis: ApiService
) : BaseRxPresenter<ErrorView>() {

    /**
     * Sends a request to change the user's password. On success the view receives the localized
     * saved message and [ErrorView.showNetworkError] is called. Otherwise the message from the
     * server is presented.
     *
     * @param oldPassword the current password
     * @param newPassword the desired new password
     */
    fun changePassword(oldPassword: String, newPassword: String) {
        // Without handleResult the raw BaseModel reaches onNext, so success is decided here from
        // its code.
        addSubscribe(apis.changePassword(oldPassword, newPassword)
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<BaseModel<*>>() {
                    override fun onNext(t: BaseModel<*>) {
                        // Only 200 is success; any other code shows the server's message
                        // unchanged.
                        if (t.code == 200) {
                            mView.showErrorMessage(context.getString(R.string.save_success))
                            // Called only on success, after the saved message has been shown.
                            mView.showNetworkError()
                        } else {
                            mView.showErrorMessage(t.message)
                        }
                    }

                    override fun onError(exception: ApiException) {
                        // A null message leaves the view without any notification.
                        exception.message?.let {
                            mView.showErrorMessage(it)
                        }
                    }
                }))
    }
}
