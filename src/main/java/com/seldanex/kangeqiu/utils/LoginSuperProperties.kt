/*
 * Lets the SDK add login_status, login_userid and login_phone to every event. It is read each time
 * an event is sent, using the values given at construction.
 */
package com.seldanex.kangeqiu.utils

import com.sensorsdata.analytics.android.sdk.SensorsDataDynamicSuperProperties
import org.json.JSONException
import org.json.JSONObject

class LoginSuperProperties(private val loginStatus: Int, private val uid: String, private val phone: String) : SensorsDataDynamicSuperProperties {

    override fun getDynamicSuperProperties(): JSONObject {
        val properties = JSONObject()
        try {
            properties.put("login_status", loginStatus)
            properties.put("login_userid", uid)
            properties.put("login_phone", phone)
        } catch (e: JSONException) {
            // If building the object fails, the properties set before the failure are still
            // returned.
            e.printStackTrace()
        }
        return properties
    }
}
