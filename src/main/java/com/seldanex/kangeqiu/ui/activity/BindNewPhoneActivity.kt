/*
 * Binds a new phone number in three steps: the user picks a country code, enters a number and
 * requests an SMS code, then submits a 4-character code to be verified. Both requests go through
 * the presenter with the country code, the number and the sign taken from the launch intent. The
 * presenter callbacks are reused: hideLoading starts a 60-second countdown that locks the resend
 * link, and showLoading ends the screen as a successful bind with RESULT_OK. The bind button is
 * recomputed whenever the number, the code or the country code changes. The chosen country code is
 * stored in SPHelper and defaults to "63".
 */
package com.seldanex.kangeqiu.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.renleria.base.helper.PhoneHelper
import com.renleria.base.helper.SPHelper
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.base.BaseMVPActivity
import app.view.LoginView
import com.seldanex.kangeqiu.mvp.presenter.SmsCodePresenter
import com.seldanex.kangeqiu.widget.PinEntryEditText
import com.gyf.immersionbar.ImmersionBar
import com.ph.freelive.R
import com.calmebex.kangeqiu.R.id
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 * 新手机号绑定
 */
class BindNewPhoneActivity : BaseMVPActivity<SmsCodePresenter>(), LoginView {

    /**
     * Token read from the launch intent and passed unchanged to both the send and the verify
     * calls.
     */
    private var sign = ""

    /**
     * Calling code without the plus sign; it is shown through the symbol_plus string and sent with
     * every request.
     */
    private var countryCode = ""

    override fun injectComponent() {
        activityComponent.inject(this)
    }

    override fun getLayoutId() = R.layout.activity_bind_new_phone

    override fun initData() {
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .init()
    }

    override fun initView(mSavedInstanceState: Bundle?) {
        findViewById<ImageView>(id.back).setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            onBackPressed()
        }
        findViewById<ImageView>(id.close).setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            // Unlike back, close also reports RESULT_OK, so a caller that checks only the result
            // code treats it like a completed bind.
            setResult(Activity.RESULT_OK)
            finish()
        }

        // Calling toString() on a missing extra gives the text "null", not a Kotlin null.
        sign = intent.getStringExtra("sign").toString()

        countryCode = SPHelper.getString(mActivity, "countryCode", "63")
        findViewById<TextView>(id.countryCode).text = getString(R.string.symbol_plus, countryCode)
        findViewById<TextView>(id.countryCode).setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            startActivityForResult(Intent(mActivity, CountryCodeActivity::class.java), 1)
        }

        findViewById<EditText>(id.phone).addAfterTextChangedListener {
            findViewById<ImageView>(id.clearPhone).visibility = if (findViewById<EditText>(id.phone).text.isBlank()) View.GONE else View.VISIBLE
            // Editing the number stops any running countdown, and calling onFinish directly resets
            // the resend link's text and re-enables it at once; the next line then disables it
            // again if the field is empty.
            countDownTimer.cancel()
            countDownTimer.onFinish()
            findViewById<TextView>(id.getVerifyCode).isEnabled = findViewById<EditText>(id.phone).text.toString().isNotEmpty()
            updateBindButtonState()
        }

        findViewById<PinEntryEditText>(id.verifyCode).addAfterTextChangedListener {
            updateBindButtonState()
        }

        findViewById<TextView>(id.getVerifyCode).setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            if (!PhoneHelper.isPhoneValid(mActivity, findViewById<EditText>(id.phone).text.toString())) {
                toast(getString(R.string.input_correct_mobile))
            } else {
                presenter.sendSmsCode(countryCode, findViewById<EditText>(id.phone).text.toString(), sign)
                findViewById<PinEntryEditText>(id.verifyCode).requestFocus()
            }
        }

        findViewById<Button>(id.bind).setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            if (!PhoneHelper.isPhoneValid(mActivity, findViewById<EditText>(id.phone).text.toString())) {
                toast(getString(R.string.input_correct_mobile))
            } else if (findViewById<PinEntryEditText>(id.verifyCode).text.toString().length != 4) {
                toast(getString(R.string.input_correct_verification_code))
            } else {
                presenter.verifySmsCode(countryCode, findViewById<EditText>(id.phone).text.toString(), sign, findViewById<PinEntryEditText>(id.verifyCode).text.toString())
                UIHelper.hideSoftKeyboard(this)
            }
        }

        findViewById<ImageView>(id.clearPhone).setOnClickListener {
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            findViewById<EditText>(id.phone).text.clear()
        }
    }

    private fun updateBindButtonState() {
        // Enabled only when both parts pass, for example a valid number with a 3-character code
        // stays disabled.
        findViewById<Button>(id.bind).isEnabled = PhoneHelper.isPhoneValid(mActivity, findViewById<EditText>(id.phone).text.toString())
                && findViewById<PinEntryEditText>(id.verifyCode).text.toString().length == 4
    }

    /**
     * Used here as the success callback: it shows the bind-success toast and returns RESULT_OK to
     * the caller.
     */
    override fun showLoading() {
        toast(getString(R.string.bind_mobile_success))
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Disables the resend link for the whole countdown; onFinish is what re-enables it.
     */
    override fun hideLoading() {
        findViewById<TextView>(id.getVerifyCode).isEnabled = false
        countDownTimer.start()
    }

    /**
     * 倒计时
     */
    private val countDownTimer: CountDownTimer = object : CountDownTimer(60000, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            // Integer division floors the seconds, so 59500 ms left shows 59.
            findViewById<TextView>(id.getVerifyCode)?.text = getString(R.string.reacquire, millisUntilFinished / 1000)
        }

        override fun onFinish() {
            findViewById<TextView>(id.getVerifyCode)?.isEnabled = true
            findViewById<TextView>(id.getVerifyCode)?.text = getString(R.string.again_get)
        }
    }

    override fun showMessage(msg: String) {
        toast(msg)
    }

    /**
     * Cancelling first stops further ticks from writing to the views of a destroyed screen.
     */
    override fun onDestroy() {
        countDownTimer.cancel()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            // If the result has no "code" extra, the country code becomes empty, and that empty
            // value is also saved on the next line.
            countryCode = data?.getStringExtra("code") ?: ""
            findViewById<TextView>(id.countryCode).text = getString(R.string.symbol_plus, countryCode)
            // Saved so that the next opening of this screen starts with the chosen code instead of
            // the default.
            SPHelper.saveString(mActivity, "countryCode", countryCode)
            updateBindButtonState()
        }
    }
}
