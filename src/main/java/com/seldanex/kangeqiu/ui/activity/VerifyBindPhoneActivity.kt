/*
 * Verifies the phone number already bound to the account before it can be replaced. The masked
 * number is read from SPHelper, and the user asks the presenter for a code, then types it in. The
 * presenter answers through the ProgressView callbacks. hideProgress confirms the code was sent
 * and starts a 60-second resend lockout. showProgressError hands a sign to BindNewPhoneActivity.
 * Any child screen opened with request 10 that returns RESULT_OK closes this screen with RESULT_OK
 * as well, so success passes back up the chain.
 */
package com.seldanex.kangeqiu.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import com.renleria.base.helper.SPHelper
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.base.BaseMVPActivity
import com.seldanex.kangeqiu.mvp.presenter.VerifyCodePresenter
import com.ph.freelive.R
import app.view.ProgressView
import kotlinx.android.synthetic.main.activity_verify_bind_phone.*

class VerifyBindPhoneActivity : BaseMVPActivity<VerifyCodePresenter>(), ProgressView {

    // Runs for 60 seconds and ticks once a second. The label shows whole seconds left by integer
    // division, so 45,300 ms remaining displays 45.
    private val countDownTimer = object : CountDownTimer(60 * 1000, 1000) {
        override fun onFinish() {
            getVerifyCode?.isEnabled = true
            getVerifyCode?.text = getString(R.string.again_get)
        }

        override fun onTick(millisUntilFinished: Long) {
            getVerifyCode?.text = getString(R.string.reacquire, millisUntilFinished / 1000)
        }
    }

    override fun injectComponent() {
        activityComponent.inject(this)
    }

    override fun showProgressMessage(msg: String) {
        toast(msg)
    }

    // Opens BindNewPhoneActivity with the sign the presenter supplied, using request 10 so that
    // onActivityResult can pass its success back.
    override fun showProgressError(sign: String) {
        startActivityForResult(Intent(mActivity, BindNewPhoneActivity::class.java)
                .putExtra("sign", sign), 10)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_verify_bind_phone
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        back.setOnClickListener {
            onBackPressed()
        }

        // Returns RESULT_OK so the screen that opened this one also closes, not just this step.
        close.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }

        phone.text = SPHelper.getString(mActivity, "hideMobile")
        prompt.visibility = View.VISIBLE

        // Next is enabled only when the text has exactly 4 characters. Three or five characters
        // both disable it.
        verifyCode.addAfterTextChangedListener { next.isEnabled = verifyCode.text.toString().length == 4 }

        getVerifyCode.setOnClickListener {
            // The button stays enabled here. It is locked only once hideProgress reports that the
            // code was sent.
            presenter.checkVerified()
            UIHelper.showKeyboard(verifyCode)
        }

        next.setOnClickListener {
            if (TextUtils.isEmpty(verifyCode.text.toString())) {
                toast(getString(R.string.input_correct_verification_code))
            } else {
                presenter.verifyCode(verifyCode.text.toString())
                UIHelper.hideSoftKeyboard(mActivity)
            }
        }

        notReceiverSms.text = getString(R.string.not_receive_sms, "?")
        notReceiverSms.setOnClickListener { startActivityForResult(Intent(mActivity, VerifyCompletePhoneActivity::class.java), 10) }
    }

    // Locks the resend button until the countdown's onFinish enables it again and changes its
    // label.
    override fun hideProgress() {
        toast(getString(R.string.verify_send_success))

        getVerifyCode.isEnabled = false
        countDownTimer.start()
    }

    override fun onDestroy() {
        // Cancelling stops later ticks from updating the button after the activity is destroyed.
        countDownTimer.cancel()
        super.onDestroy()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 10 is shared by BindNewPhoneActivity and VerifyCompletePhoneActivity. A success
        // from either one finishes this screen with the same result.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
