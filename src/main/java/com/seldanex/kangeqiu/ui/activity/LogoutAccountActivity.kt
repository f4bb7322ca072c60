/*
 * Shows a confirmation screen whose description has the app name filled in twice. Confirming
 * overwrites the "local" and "memberID" preferences with empty strings, sets RESULT_OK and
 * finishes, so leaving any other way gives the caller no OK result.
 */
package com.seldanex.kangeqiu.ui.activity

import android.app.Activity
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.renleria.base.base.BaseActivity
import com.renleria.base.helper.SPHelper
import com.ph.freelive.R
import kotlinx.android.synthetic.main.activity_logout_account.*

class LogoutAccountActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_logout_account
    }

    override fun initData() {

    }

    override fun initView(bundle: Bundle?) {
        initToolbar(getString(R.string.logout_account))
        initToolbarColor(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.colorText))
        initNavigationIcon(R.mipmap.ic_nav_back)

        // The base module's app_name is passed for both format arguments of logout_description.
        tv_logout_desc.text = getString(R.string.logout_description, getString(com.renleria.base.R.string.app_name), getString(com.renleria.base.R.string.app_name))
        tv_confirm_logout.setOnClickListener {
            // Clear the stored session so the user is signed out
            SPHelper.saveString(mActivity, "local", "")
            SPHelper.saveString(mActivity, "memberID", "")
            setResult(Activity.RESULT_OK)
            finish()
        }

    }
}
