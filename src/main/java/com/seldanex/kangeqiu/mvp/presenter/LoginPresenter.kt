/*
 * Drives phone login for a MemberDetailView. Attaching a view immediately requests the login
 * record. login and quickLogin obtain a token and store it, then fetchMemberDetail loads the
 * member's profile and saves it. login picks which credential field to send from its type, and a
 * token that marks a first login shows the loading state instead of fetching details. Every
 * request goes through the scheduler transformer and is registered with addSubscribe.
 * sendVerificationCode reads the raw BaseModel code, while the other requests compose handleResult
 * and receive the unwrapped bean.
 */
package com.seldanex.kangeqiu.mvp.presenter

import android.content.Context
import android.util.ArrayMap
import com.renleria.base.base.BaseRxPresenter
import com.renleria.base.helper.SPHelper
import com.renleria.base.net.ApiException
import com.renleria.base.net.BaseModel
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.bean.MemberDetail
import com.seldanex.kangeqiu.bean.QuickLogin
import com.seldanex.kangeqiu.bean.Token
import com.seldanex.kangeqiu.net.ApiService
import com.seldanex.kangeqiu.utils.AnalyticsTracker
import com.seldanex.kangeqiu.utils.MemberStore
import com.ph.freelive.R
import app.view.MemberDetailView

class LoginPresenter(private val context: Context, private val api: ApiService) : BaseRxPresenter<MemberDetailView>() {

    override fun attachView(view: MemberDetailView) {
        super.attachView(view)
        // Every attach triggers a fresh login-record request, so re-attaching a view reloads its
        // member info.
        loadCurrentMember()
    }

    private fun loadCurrentMember() {
        addSubscribe(api.getLoginRecord()
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<MemberDetail>() {
                    override fun onNext(data: MemberDetail) {
                        mView.showMemberInfo(data)
                    }

                    override fun onError(exception: ApiException) {
                        // A failed request is handed to the view as null, the same call used for
                        // member info.
                        mView.showMemberInfo(null)
                    }
                })
        )
    }

    /**
     * Called only from the success paths of login and quickLogin, after the token is saved. A
     * detail with an empty member_id is neither stored nor tracked. The view gets
     * showMemberDetailEmpty on success, on an empty result and on error alike.
     */
    private fun fetchMemberDetail() {
        addSubscribe(api.getMemberDetail()
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<MemberDetail>() {
                    override fun onNext(detail: MemberDetail) {
                        if (detail.member_id.isNotEmpty()) {
                            // The detail is persisted before any tracking calls run, so a stored
                            // member always precedes the recorded login.
                            MemberStore.saveMemberDetail(context, detail)
                            AnalyticsTracker.trackLogin(
                                1,
                                detail.userid,
                                detail.mobile_number
                            )
                            AnalyticsTracker.registerDynamicLoginProperties(
                                1,
                                detail.userid,
                                detail.mobile_number
                            )
                            AnalyticsTracker.setLoginStatus(1)
                            AnalyticsTracker.setLoginProfile(
                                detail.userid,
                                detail.mobile_number,
                                detail.nickname,
                                if ("1" == detail.sex) context.getString(R.string.gender_male) else context.getString(R.string.gender_female)
                            )
                        }
                        mView.showMemberDetailEmpty()
                    }

                    override fun onError(exception: ApiException) {
                        mView.showMemberDetailEmpty()
                    }
                })
        )
    }

    /**
     * The arguments reach sendAuthSms as phone then areaCode, the reverse of this method's
     * parameter order.
     */
    fun sendVerificationCode(areaCode: String, phone: String) {
        addSubscribe(api.sendAuthSms(phone, areaCode)
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<BaseModel<*>>() {
                    override fun onNext(t: BaseModel<*>) {
                        // Without handleResult this subscriber receives the raw BaseModel, so
                        // success is decided here by code 200; any other code shows the server
                        // message.
                        if (t.code == 200) {
                            mView.hideMemberDetailLoading()
                        } else {
                            mView.showMemberDetailMessage(t.message)
                        }
                    }

                    override fun onError(exception: ApiException) {
                        // An error with a null message is dropped without telling the view.
                        exception.message?.let { mView.showMemberDetailMessage(it) }
                    }
                })
        )
    }

    fun login(
        type: Int,
        areaCode: String,
        phone: String,
        code: String,
        password: String,
        userId: String,
        token: String
    ) {
        // Example: type 2 yields type "2", area_code, username set to phone, userid and password,
        // and code and token are not sent. A type other than 1, 2 or 3 sends no credential at all.
        val requestBody = ArrayMap<String, String>()
        requestBody["type"] = type.toString()
        requestBody["area_code"] = areaCode
        requestBody["username"] = phone
        requestBody["userid"] = userId
        // The credential sent depends on the login type
        if (type == 1) {
            requestBody["code"] = code
        } else if (type == 2) {
            requestBody["password"] = password
        } else if (type == 3) {
            requestBody["token"] = token
        }

        addSubscribe(api.login(requestBody)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<Token>() {
                    override fun onNext(data: Token) {
                        // Phone, area code and token are saved before branching, so they are
                        // stored whichever path follows.
                        MemberStore.saveAreaCodeAndPhone(context, areaCode, phone)
                        SPHelper.saveString(context, "memberID", "default")
                        SPHelper.saveString(context, "token", data.token)
                        // An is_frist of 1 stops here with showMemberDetailLoading; any other
                        // value goes on to fetch and store the member detail.
                        if (data.is_frist == 1) {
                            mView.showMemberDetailLoading()
                        } else {
                            fetchMemberDetail()
                        }
                    }

                    override fun onError(exception: ApiException) {
                        exception.message?.let { mView.showMemberDetailMessage(it) }
                    }
                })
        )
    }

    /**
     * Stores the token the same way as login but always fetches details afterwards. It never saves
     * an area code or phone.
     */
    fun quickLogin() {
        addSubscribe(api.quickLogin()
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<QuickLogin>() {
                    override fun onNext(data: QuickLogin) {
                        SPHelper.saveString(context, "memberID", "default")
                        SPHelper.saveString(context, "token", data.token)
                        fetchMemberDetail()
                    }

                    override fun onError(exception: ApiException) {
                        // Failures are ignored
                    }
                })
        )
    }
}
