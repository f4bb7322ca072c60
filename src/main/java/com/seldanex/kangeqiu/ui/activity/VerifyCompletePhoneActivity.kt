/*
 * Asks for a complete phone number with a country code in one of two modes, chosen by the "type"
 * extra. Type 0 verifies the bound number through sendPhoneVerifyCode. Any other type serves the
 * forgot-password flow through checkPhone. The presenter answers through the ContactView
 * callbacks: showContactName moves on to BindNewPhoneActivity and showContactError moves on to
 * ForgetPasswordActivity, both with request 10. The chosen country code is kept in a field and in
 * SPHelper, so it is reused on later visits.
 */
package com.seldanex.kangeqiu.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.renleria.base.helper.PhoneHelper
import com.renleria.base.helper.SPHelper
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.base.BaseMVPActivity
import com.seldanex.kangeqiu.mvp.presenter.CheckPhonePresenter
import com.ph.freelive.R
import app.view.ContactView
import kotlinx.android.synthetic.main.activity_verify_complete_phone.*
import kotlinx.android.synthetic.main.activity_verify_complete_phone.countryCode as countryCodeVerify

/**
 * 验证完整手机号
 */
class VerifyCompletePhoneActivity : BaseMVPActivity<CheckPhonePresenter>(), ContactView {


    /**
     * Holds the code without the plus sign. It is filled in initView and replaced whenever
     * CountryCodeActivity returns a result.
     */
    private var countryCode = ""

    override fun injectComponent() {
        activityComponent.inject(this)
    }

    /**
     * Passes the typed phone on to ForgetPasswordActivity under request 10. Its RESULT_OK closes
     * this screen.
     */
    override fun showContactError(phone: String) {
        val intent = Intent(mActivity, ForgetPasswordActivity::class.java)
        intent.putExtra("phone", phone)
        startActivityForResult(intent, 10)
    }

    override fun showContactMessage(msg: String) {
        toast(msg)
    }

    override fun showContactName(sign: String) {
        val intent = Intent(mActivity, BindNewPhoneActivity::class.java)
        intent.putExtra("sign", sign)
        startActivityForResult(intent, 10)
    }

    override fun getLayoutId() = R.layout.activity_verify_complete_phone

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra defaults to 0, so callers that pass no type get the bind-verification
        // layout and request.
        val type = intent.getIntExtra("type", 0)
        if (type == 0) {
            close.visibility = View.VISIBLE
            bindPhone.text = SPHelper.getString(mActivity, "hideMobile")
            bindPrompt.visibility = View.VISIBLE
            titles.text = getString(R.string.bind_verify_mobile)
        } else {
            close.visibility = View.GONE
            passwordPrompt.visibility = View.VISIBLE
            titles.text = getString(R.string.forget_password, "")
        }

        back.setOnClickListener { onBackPressed() }

        close.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }

        // Falls back to "63" when no code has been saved, and the label shows it as "+63".
        countryCode = SPHelper.getString(mActivity, "countryCode", "63")
        countryCodeVerify.text = getString(R.string.symbol_plus, countryCode)


        countryCodeVerify.setOnClickListener {
            startActivityForResult(Intent(mActivity, CountryCodeActivity::class.java), 1)
        }

        // Next stays disabled until PhoneHelper accepts the number. The clear button shows only
        // while the text has non-blank content.
        phone.addAfterTextChangedListener {
            clearPhone.visibility = if (phone.text.isNotBlank()) View.VISIBLE else View.GONE
            next.isEnabled = PhoneHelper.isPhoneValid(mActivity, phone.text.toString())
        }

        next.setOnClickListener {
            // The click handler captures the type read above, so the mode cannot change while the
            // activity lives.
            if (type == 0) {
                presenter.sendPhoneVerifyCode(countryCode, phone.text.toString())
            } else {
                presenter.checkPhone(countryCode, phone.text.toString())
            }

            UIHelper.hideSoftKeyboard(mActivity)
        }

        clearPhone.setOnClickListener { phone.text.clear() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // A missing "code" extra yields an empty string, which is still shown and
                    // saved as the new code.
                    countryCode = data?.getStringExtra("code") ?: ""
                    countryCodeVerify.text = getString(R.string.symbol_plus, countryCode)
                    SPHelper.saveString(mActivity, "countryCode", countryCode)
                }
                // Passes the success of the next step back to this screen's own caller.
                10 -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }

    }
}
