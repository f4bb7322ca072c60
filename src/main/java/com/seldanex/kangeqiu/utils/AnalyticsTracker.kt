/*
 * Sends analytics to the SensorsData SDK in three ways: named events through track, super
 * properties that the SDK attaches to later events, and user profile fields through profileSet and
 * profileSetOnce. Each method builds a fresh JSONObject, fills it and hands it to
 * SensorsDataAPI.sharedInstance(). The object holds no state of its own. A JSONException from
 * building the object is printed and the event or profile update is dropped, so the caller is
 * never told it failed.
 */
package com.seldanex.kangeqiu.utils

import com.renleria.base.helper.DateHelper
import com.seldanex.kangeqiu.bean.Match
import com.seldanex.kangeqiu.bean.NewsItemBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONException
import org.json.JSONObject

object AnalyticsTracker {
    /**
     * The four values are sent as strings, so requestDuration is not a number in the event. A
     * caller must format it before passing it in.
     */
    fun trackBestDomain(result: String, domain: String, domainRemarks: String, requestDuration: String) {
        try {
            val properties = JSONObject()
            properties.put("result", result)
            properties.put("domain", domain)
            properties.put("domain_remarks", domainRemarks)
            properties.put("request_duration", requestDuration)
            SensorsDataAPI.sharedInstance().track("appstart_bestdomain", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * One login_logout event covers both directions. Only the type value tells a login from a
     * logout.
     */
    fun trackLogin(type: Int, uid: String, phone: String) {
        try {
            val properties = JSONObject()
            properties.put("login_logout_type", type)
            properties.put("login_logout_userid", uid)
            properties.put("login_logout_phone", phone)
            SensorsDataAPI.sharedInstance().track("login_logout", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Records one view of a match page, including the teams and the start time.
     */
    fun trackMatchPage(match: Match) {
        try {
            val properties = JSONObject()
            properties.put("ball_type", match.ballType)
            properties.put("event_id", match.eventId)
            properties.put("event_Name", match.eventName)
            properties.put("match_id", match.matchId)
            properties.put("m_id", match.mid)
            // matchTimestamp is multiplied by 1000 before DateHelper.dateFormat formats it with
            // the pattern, so the event carries readable text instead of the raw number.
            properties.put("match_time", DateHelper.dateFormat(match.matchTimestamp * 1000, "yyyy-MM-dd HH:mm:ss"))
            // The team may be null. Passing null to JSONObject.put removes the key, so a missing
            // home or away team leaves out its id and name fields instead of sending null.
            properties.put("home_id", match.homeTeam?.id)
            properties.put("home_name", match.homeTeam?.name)
            properties.put("away_id", match.awayTeam?.id)
            properties.put("away_name", match.awayTeam?.name)
            properties.put("match_status", match.status)
            SensorsDataAPI.sharedInstance().track("matchPage", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun trackNewsPage(news: NewsItemBean) {
        try {
            val properties = JSONObject()
            // If news.id is null, the key is left out, the same way a null value is handled for
            // the team fields.
            properties.put("news_id", news.id?.toInt())
            properties.put("news_type", news.type)
            properties.put("news_title", news.title)
            properties.put("platform_id", news.platformId)
            properties.put("cat_id", news.channelId)
            properties.put("editor_id", news.editorId)
            properties.put("editor_name", news.editor)
            properties.put("news_time", DateHelper.dateFormat(news.publishDate * 1000, "yyyy-MM-dd HH:mm:ss"))
            SensorsDataAPI.sharedInstance().track("newsPage", properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * A super property is merged into every event tracked after this call, so app_id does not need
     * to be added to each event.
     */
    fun registerAppId(appId: String) {
        try {
            val properties = JSONObject()
            properties.put("app_id", appId)
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The SDK asks the provider for its values at each event. The status, uid and phone are fixed
     * inside the new LoginSuperProperties, so calling this again with new values is how they
     * change after a login or logout.
     */
    fun registerDynamicLoginProperties(status: Int, uid: String, phone: String) {
        SensorsDataAPI.sharedInstance().registerDynamicSuperProperties(LoginSuperProperties(status, uid, phone))
    }

    /**
     * profileSet overwrites these fields on the user profile each time. The profile therefore
     * always shows the most recent login.
     */
    fun setLoginProfile(uid: String, phone: String, nickname: String, gender: String) {
        try {
            val profile = JSONObject()
            profile.put("last_login_userid", uid)
            profile.put("last_login_phone", phone)
            profile.put("last_login_nickname", nickname)
            profile.put("last_login_gender", gender)
            SensorsDataAPI.sharedInstance().profileSet(profile)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * The time is stored as the string given, with no formatting here.
     */
    fun setLastStartTime(time: String) {
        try {
            val profile = JSONObject()
            profile.put("last_start_time", time)
            SensorsDataAPI.sharedInstance().profileSet(profile)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    fun setLoginStatus(status: Int) {
        try {
            val profile = JSONObject()
            profile.put("login_status", status)
            SensorsDataAPI.sharedInstance().profileSet(profile)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * profileSetOnce only writes fields the profile does not already have, so the first signup
     * values are kept on later calls. A null channel or share value is left out of the profile.
     */
    fun setSignupProfile(time: String, appId: String, channelId: String?, shareUserType: String?, shareUserId: String?) {
        try {
            val profile = JSONObject()
            // The backslash stops Kotlin from reading a string template, so the key is the literal
            // text $signup_time.
            profile.put("\$signup_time", time)
            profile.put("app_id", appId)
            profile.put("channel_id", channelId)
            profile.put("share_usertype", shareUserType)
            profile.put("share_userid", shareUserId)
            SensorsDataAPI.sharedInstance().profileSetOnce(profile)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
