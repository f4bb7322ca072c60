/*
 * Shows the masked phone number stored under "hideMobile" and starts the replace flow by opening
 * VerifyBindPhoneActivity with request code 10. When that flow comes back with RESULT_OK, this
 * screen passes RESULT_OK to its own caller and closes, so the whole chain unwinds to the screen
 * that opened it.
 */
package com.seldanex.kangeqiu.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renleria.base.base.BaseActivity
import com.renleria.base.helper.SPHelper
import com.ph.freelive.R
import com.calmebex.kangeqiu.R.id
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 绑定详情
 */
class BindDetailActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_bind_detail

    override fun initData() {
    }

    override fun initView(mSavedInstanceState: Bundle?) {
        initToolbar(getString(R.string.phone_bound))
        initToolbarColor(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.colorText))
        initNavigationIcon(R.mipmap.ic_nav_back)
        findViewById<TextView>(id.phone).text = SPHelper.getString(this, "hideMobile")

        findViewById<Button>(id.replacePhone).setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            startActivityForResult(Intent(mActivity, VerifyBindPhoneActivity::class.java), 10)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both checks are needed: a cancelled verify flow leaves this screen open, and only
        // request code 10, sent by the replace button, is handled here.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
