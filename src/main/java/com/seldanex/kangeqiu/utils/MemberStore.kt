/*
 * Persists the current member's profile and phone details in preferences through SPHelper. Login
 * state is derived from the stored member ID, so it follows the last saved MemberDetail. Nickname
 * and avatar go to both the web-user store and the regular store, while the expiry fields go only
 * to the web-user store.
 */
package com.seldanex.kangeqiu.utils

import android.content.Context
import android.text.TextUtils
import com.renleria.base.helper.SPHelper
import com.seldanex.kangeqiu.bean.MemberDetail

object MemberStore {
    fun isLoggedIn(context: Context): Boolean {
        // A missing, empty or whitespace-only memberID counts as logged out.
        return SPHelper.getString(context, "memberID").isBlank().not()
    }

    fun saveMemberDetail(context: Context, detail: MemberDetail) {//保存用户信息
        SPHelper.saveString(context, "memberID", detail.member_id)//会员id
        SPHelper.saveString(context, "userid", detail.userid)//会员userid
        SPHelper.saveInt(context, "isSetPassword", detail.is_set_pwd)
        SPHelper.saveString(context, "sex", detail.sex)//性别
        SPHelper.saveString(context, "sign", detail.description)//签名
        SPHelper.saveLong(context, "screenExpired", detail.screen_expired)
        SPHelper.saveString(context, "hideMobile", detail.mobile_number)//手机号
        // hasMobile is false when mobile_number is null or empty, so readers can test it without
        // parsing hideMobile.
        SPHelper.saveBoolean(context, "hasMobile", !TextUtils.isEmpty(detail.mobile_number))  //设置一个标志位，区别是否获取了手机号
        SPHelper.saveWebUserString(context, "name", detail.nickname)//昵称
        SPHelper.saveWebUserString(context, "avatar", detail.avatar)//头像

        // The same nickname and avatar written above are saved again in the regular store, so both
        // copies match after each save.
        SPHelper.saveString(context, "name", detail.nickname)//昵称
        SPHelper.saveString(context, "avatar", detail.avatar)//头像

        SPHelper.saveWebUserLong(context, "schemeExpired", detail.scheme_expired)//到期时间
        SPHelper.saveWebUserString(context, "schemeExpiredDate", detail.scheme_expired_date)//到期日期
    }

    /**
     * Saves the area code and phone under their own keys, separate from the hideMobile value that
     * saveMemberDetail writes.
     */
    fun saveAreaCodeAndPhone(
        context: Context,
        areaCode: String,
        phone: String
    ) {
        SPHelper.saveString(context, "countryCode", areaCode)//国家码
        SPHelper.saveString(context, "mobile", phone)//手机号
    }
}
