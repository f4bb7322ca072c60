/*
 * Sends profile edits as one multipart request and, on success, saves the same values locally
 * through SPHelper. saveProfile builds the avatar part only when a path is given and wraps the
 * three text fields as text/plain bodies. It reports the outcome to the view on both success and
 * error.
 */
package com.seldanex.kangeqiu.mvp.presenter

import android.content.Context
import com.renleria.base.base.BaseRxPresenter
import com.renleria.base.helper.SPHelper
import com.renleria.base.net.ApiException
import com.renleria.base.net.BaseModel
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.net.ApiService
import com.ph.freelive.R
import app.view.ResultView
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ProfileEditPresenter(private val context: Context,
                           private val apis: ApiService) : BaseRxPresenter<ResultView>() {

    /**
     * avatar is a local file path; a blank path sends null in place of the avatar part.
     */
    fun saveProfile(avatar: String, nickname: String, gender: String, description: String) {
        var part: MultipartBody.Part? = null
        if (avatar.isNotBlank()) {
            val file = File(avatar)
            // OkHttp reads the file when the body is written during the request, not at this line.
            val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            part = MultipartBody.Part.createFormData("avatar", file.name, requestBody)
        }
        val rNick = RequestBody.create("text/plain".toMediaTypeOrNull(), nickname)
        val rSex = RequestBody.create("text/plain".toMediaTypeOrNull(), gender)
        val rSignature = RequestBody.create("text/plain".toMediaTypeOrNull(), description)
        addSubscribe(apis.updateUserInfo(part, rNick, rSex, rSignature)
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<BaseModel<*>>() {
                    override fun onNext(t: BaseModel<*>) {
                        // showResultEmpty runs first on every response, whatever the code.
                        mView.showResultEmpty()
                        // Local values are written only on code 200, so a rejected save leaves the
                        // stored values untouched; the avatar is stored as the local path that was
                        // uploaded, under the key "local".
                        if (t.code == 200) {//保存成功
                            if (avatar.isNotBlank()) {
                                //保存头像
                                SPHelper.saveString(context, "local", avatar)
                            }
                            //保存昵称
                            SPHelper.saveString(context, "name", nickname)
                            //保存性别
                            SPHelper.saveString(context, "sex", gender)
                            //保存签名
                            SPHelper.saveString(context, "sign", description)
                            // The success text goes through showResultError, while server failures
                            // go through showResultMessage.
                            mView.showResultError(context.getString(R.string.save_success))
                        } else {
                            mView.showResultMessage(t.message)
                        }
                    }

                    override fun onError(e: ApiException?) {
                        // A null exception or a null message shows nothing beyond showResultEmpty.
                        mView.showResultEmpty()
                        e?.message?.let {
                            mView.showResultMessage(it)
                        }
                    }
                }))
    }
}
