/*
 * Lets the user reset a password by requesting an SMS verification code and then submitting that
 * code with a new password through the injected AccountPasswordPresenter. The target phone comes
 * from the "phone" intent extra and otherwise from stored preferences, and it is shown masked.
 * Text watchers keep the save button enabled only while the code is exactly four characters long
 * and PhoneHelper.isPasswordValid accepts the password. After the code-sent callback, a 60-second
 * CountDownTimer locks the request button. On the success callback the activity returns RESULT_OK
 * and finishes.
 */
package com.seldanex.kangeqiu.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.content.ContextCompat
import com.renleria.base.helper.PhoneHelper
import com.renleria.base.helper.SPHelper
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.base.BaseMVPActivity
import com.seldanex.kangeqiu.mvp.presenter.AccountPasswordPresenter
import com.ph.freelive.R
import kotlinx.android.synthetic.main.activity_forget_password.*
import app.view.ShareView

class ForgetPasswordActivity : BaseMVPActivity<AccountPasswordPresenter>(), ShareView {
    /**
     * Despite its name, this callback handles success: it shows the password-modified toast,
     * reports RESULT_OK to the caller and closes the screen.
     */
    override fun showShareError() {
        toast(getString(R.string.modify_password_success))
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun injectComponent() {
        activityComponent.inject(this)
    }

    override fun showShareMessage(msg: String) {
        toast(msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_forget_password
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        initToolbar(getString(R.string.forget_password, ""))
        initToolbarColor(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.colorText))
        initNavigationIcon(R.mipmap.ic_nav_back)
        // This local is captured by the click listeners below, so the phone that is displayed is
        // also the one the code request and the reset use.
        val phone = intent?.getStringExtra("phone")
        phone.also {
            // The local phone string shadows the synthetic view, so this.phone means the TextView;
            // an empty or null extra falls back to the stored "hideMobile" value, which is shown
            // as is.
            this.phone.text = if (it.isNullOrEmpty().not()) {
                PhoneHelper.hideMobile(it!!)
            }else{
                SPHelper.getString(mActivity, "hideMobile")
            }
        }

        verifyCode.addAfterTextChangedListener {
            updateSaveButton()
        }
        password.addAfterTextChangedListener {
            // The clear and reveal icons appear only while the password has non-blank text.
            clearPassword.visibility = if (password.text.isBlank()) View.GONE else View.VISIBLE
            showPassword.visibility = if (password.text.isBlank()) View.GONE else View.VISIBLE
            updateSaveButton()
        }

        notReceiverSms.text = getString(R.string.not_receive_sms, "?")
        notReceiverSms.setOnClickListener {
            startActivity(Intent(mActivity, NotReceiverSmsActivity::class.java))
        }

        getVerifyCode.setOnClickListener {
            // The code is requested for the phone shown above: the "phone" extra, else the stored
            // mobile.
            presenter.sendCode(SPHelper.getString(mActivity, "countryCode", "63"), if (phone.isNullOrEmpty()) SPHelper.getString(mActivity, "mobile") else phone)
            verifyCode.requestFocus()

            UIHelper.showKeyboard(verifyCode)
        }
        clearPassword.setOnClickListener {
            password.text.clear()
        }
        showPassword.setOnClickListener {
            // This compares against the shared singleton, so any other transformation counts as
            // revealed and switches to masked.
            if (password.transformationMethod == PasswordTransformationMethod.getInstance()) {
                password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                showPassword.setImageResource(R.mipmap.ic_password_show)
            } else {
                password.transformationMethod = PasswordTransformationMethod.getInstance()
                showPassword.setImageResource(R.mipmap.ic_password_hide)
            }
            // This puts the cursor back at the end after the transformation change.
            password.setSelection(password.text.length)
        }
        save.setOnClickListener {
            // The button state already gates these rules, but they are checked again on click so a
            // specific toast explains what failed.
            if (verifyCode.text.toString().length != 4) {
                toast(getString(R.string.input_correct_verification_code))
                return@setOnClickListener
            }

            if (PhoneHelper.isPasswordValid(password.text.toString()).not()) {
                toast(getString(R.string.invalid_password))
                return@setOnClickListener
            }

            // This uses the same country code fallback ("63") and phone resolution as the code
            // request, and the keyboard is hidden only after the request is issued.
            presenter.resetPassword(SPHelper.getString(mActivity, "countryCode", "63"), if (phone.isNullOrEmpty()) SPHelper.getString(mActivity, "mobile") else phone, verifyCode.text.toString(), password.text.toString())
            UIHelper.hideSoftKeyboard(mActivity)
        }
    }

    /**
     * This callback is treated as confirmation that the code was sent; the button stays disabled
     * until the timer's onFinish enables it again.
     */
    override fun hideShareLoading() {
        toast(getString(R.string.verify_send_success))

        getVerifyCode.isEnabled = false
        countDownTimer.start()
    }

    private fun updateSaveButton() {
        save.isEnabled = PhoneHelper.isPasswordValid(password.text.toString()) && verifyCode.text.toString().length == 4
    }

    /**
     * The timer is cancelled before teardown so no tick updates views after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        countDownTimer.cancel()
        super.onDestroy()
    }

    /**
     * The timer runs for 60,000 ms with 1,000 ms ticks, and each tick shows the whole seconds
     * left, for example 59,400 ms shown as 59; safe calls allow for a null view lookup.
     */
    private val countDownTimer = object : CountDownTimer(60 * 1000.toLong(), 1000.toLong()) {
        override fun onTick(millisUntilFinished: Long) {
            getVerifyCode?.text = getString(R.string.reacquire, (millisUntilFinished / 1000))
        }

        override fun onFinish() {
            getVerifyCode?.isEnabled = true
            getVerifyCode?.text = getString(R.string.again_get)
        }
    }

}
