/*
 * Runs the login screen, which offers phone plus password, phone plus a four-character SMS code,
 * one-tap quick login for a member the presenter already knows, and Google sign-in. Whether the
 * password field is visible is the mode flag. The submit path, the button-state check, the text
 * listeners and the forgot-password link all read it, so any change to the mode toggle must keep
 * that field's visibility in step. User actions go to the LoginPresenter, and results come back
 * through the MemberDetailView overrides below, which swap layouts, start the resend countdown,
 * open profile editing or close the screen with RESULT_OK.
 */
package com.seldanex.kangeqiu.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.renleria.base.helper.PhoneHelper
import com.renleria.base.helper.SPHelper
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.base.BaseMVPActivity
import com.seldanex.kangeqiu.bean.MemberDetail
import com.seldanex.kangeqiu.google.GoogleSignInEvent
import com.seldanex.kangeqiu.google.GoogleSignInManager
import com.seldanex.kangeqiu.google.GoogleSignOutEvent
import com.seldanex.kangeqiu.mvp.presenter.LoginPresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ph.freelive.R

import app.model.LoginSuccessEvent
import app.view.MemberDetailView

import kotlinx.android.synthetic.main.activity_login.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginActivity : BaseMVPActivity<LoginPresenter>(), MemberDetailView {

    /**
     * Loaded from SPHelper in initView, with "63" when nothing is stored. It is replaced and saved
     * again from the CountryCodeActivity result, and is sent with every phone login.
     */
    private var selectedCountryCode = ""

    /**
     * 120000 ms countdown ticking every 1000 ms. With 45 s left the button reads "Again(45)".
     * onFinish also runs directly from the phone listener to reset the button early.
     */
    private val verifyCodeTimer = object : CountDownTimer(120000, 1000) {
        override fun onFinish() {
            getVerifyCode?.apply {
                isEnabled = true
                text = getString(R.string.get_verification_code)
            }
        }

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {
            getVerifyCode?.apply {
                text = "Again(${millisUntilFinished / 1000})"
            }
        }
    }

    // Facebook sign-in is not implemented.
    private fun facebookLogin() {
    }

    private fun startGoogleSignIn() {
        GoogleSignInManager.getInstance().checkSignIn(this)
    }

    /**
     * Validates the phone first, then branches on the mode. A single leading zero is dropped, so
     * "0912345" is sent as "912345". The keyboard is hidden only when a request is actually sent,
     * and each failed check shows its own toast instead.
     */
    private fun submitLogin() {
        val account = phone.text.toString()

        if (PhoneHelper.isPhoneValid(mActivity, account)) {
            val mobile = if (account.startsWith("0")) account.substring(1) else account
            if (password.visibility == View.VISIBLE) {
                if (PhoneHelper.isPasswordValid(password.text.toString())) {
                    val password = password.text.toString()
                    // Login type 2 carries the password. The code and the two trailing slots stay
                    // empty.
                    presenter.login(2, selectedCountryCode, mobile, "", password, "", "")
                    UIHelper.hideSoftKeyboard(this@LoginActivity)
                    return
                } else {
                    toast(getString(R.string.invalid_password))
                }
            } else {
                // Exactly four characters are required, so "123" and "12345" both fail.
                if (verifyCode.text.toString().length == 4) {
                    val verifyCode = verifyCode.text.toString()
                    // Login type 1 carries the SMS code in place of the password.
                    presenter.login(1, selectedCountryCode, mobile, verifyCode, "", "", "")
                    UIHelper.hideSoftKeyboard(this@LoginActivity)
                    return
                } else {
                    toast(getString(R.string.input_correct_verification_code))
                }
            }
        } else {
            toast(getString(R.string.input_correct_mobile))
        }
    }

    /**
     * Repeats submitLogin's checks without stripping the zero, so the Login button is enabled only
     * when a tap would pass validation. Keep the two methods in step.
     */
    private fun updateLoginButtonState() {
        val valid = if (PhoneHelper.isPhoneValid(mActivity, phone.text.toString())) {
            if (password.visibility == View.VISIBLE) {
                PhoneHelper.isPasswordValid(password.text.toString())
            } else {
                verifyCode.text.toString().length == 4
            }
        } else {
            false
        }
        login.isEnabled = valid
    }

    /**
     * A null item or empty member_id falls back to the account form. Otherwise the avatar loads
     * with the default image as both placeholder and error image, and the quick-login layout is
     * shown.
     */
    override fun showMemberInfo(item: MemberDetail?) {
        if (item?.member_id.isNullOrEmpty()) {
            quickLoginLayout.visibility = View.GONE
            accountLoginLayout.visibility = View.VISIBLE
        } else {
            Glide.with(mActivity)
                    .load(item?.avatar)
                    .apply(RequestOptions()
                            .placeholder(R.mipmap.ic_default_avatar)
                            .error(R.mipmap.ic_default_avatar))
                    .into(avatar)
            nickname.text = item?.nickname
            accountLoginLayout.visibility = View.GONE
            quickLoginLayout.visibility = View.VISIBLE
        }
    }

    override fun injectComponent() {
        getActivityComponent().inject(this)
    }

    override fun showMemberDetailMessage(msg: String) {
        toast(msg)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        initToolbar("")
        initToolbarColor(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.colorText))
        initNavigationIcon(R.mipmap.ic_nav_close)
        mToolbar.setNavigationOnClickListener {
            UIHelper.hideSoftKeyboard(this@LoginActivity)
            onBackPressed()
        }

        // Swaps the visible fields and the labels between the two modes. The button state is
        // recalculated afterwards because the required field changes.
        loginMethod.setOnClickListener {
            if (password.visibility == View.VISIBLE) {
                titleTips.text = getString(R.string.verification_code_login)
                loginMethod.text = getString(R.string.account_password_login)
                forgetPassword.text = getString(R.string.not_receive_sms, "?")
                password.visibility = View.GONE
                verifyCode.visibility = View.VISIBLE
                getVerifyCode.visibility = View.VISIBLE
                clearPassword.visibility = View.GONE
                showPassword.visibility = View.GONE
            } else {
                titleTips.text = getString(R.string.account_password_login)
                loginMethod.text = getString(R.string.verification_code_login)
                forgetPassword.text = getString(R.string.forget_password, "?")
                password.visibility = View.VISIBLE
                verifyCode.visibility = View.GONE
                getVerifyCode.visibility = View.GONE
                // The clear and show icons appear in password mode only when the field already
                // holds non-blank text.
                clearPassword.visibility = if (password.text.isBlank()) View.GONE else View.VISIBLE
                showPassword.visibility = if (password.text.isBlank()) View.GONE else View.VISIBLE
            }

            updateLoginButtonState()
        }

        selectedCountryCode = SPHelper.getString(mActivity, "countryCode", "63")
        countryCode.text = getString(R.string.symbol_plus, selectedCountryCode)

        countryCode.setOnClickListener {
            // Request code 1 is handled in onActivityResult as the country-code pick.
            startActivityForResult(Intent(mActivity, CountryCodeActivity::class.java), 1)
        }

        // Sends only the code request. The button is disabled and the countdown started only
        // later, in hideMemberDetailLoading.
        getVerifyCode.setOnClickListener { v ->
            val account = phone.text.toString()
            if (PhoneHelper.isPhoneValid(mActivity, account)) {
                val mobile = if (account.startsWith("0")) account.substring(1) else account
                presenter.sendVerificationCode(selectedCountryCode, mobile)
                verifyCode.requestFocus()
            } else {
                toast(getString(R.string.input_correct_mobile))
            }
        }

        showPassword.setOnClickListener {
            // Flips between masked and plain text by comparing against the shared transformation
            // instances, and updates the eye icon to match.
            if (password.transformationMethod == PasswordTransformationMethod.getInstance()) {
                password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                showPassword.setImageResource(R.mipmap.ic_password_show)
            } else {
                password.transformationMethod = PasswordTransformationMethod.getInstance()
                showPassword.setImageResource(R.mipmap.ic_password_hide)
            }

            // Keeps the cursor at the end of the text after the display switch.
            password.setSelection(password.text.length)
        }

        clearPhone.setOnClickListener {
            phone.text.clear()
        }

        clearPassword.setOnClickListener {
            password.text.clear()
        }

        login.setOnClickListener {
            submitLogin()
        }

        phone.addAfterTextChangedListener {
            clearPhone.visibility = if (phone.text.isBlank()) View.GONE else View.VISIBLE
            updateLoginButtonState()

            if (password.visibility == View.GONE) {
                verifyCodeTimer.cancel()
                verifyCodeTimer.onFinish()
                getVerifyCode.isEnabled = phone.text.toString().isNotEmpty()
            }
        }

        verifyCode.addAfterTextChangedListener {
            updateLoginButtonState()
        }

        password.addAfterTextChangedListener {
            // Checks visibility as well as the text, so the icons stay hidden in SMS mode even
            // when the password field holds text.
            clearPassword.visibility = if (password.visibility == View.VISIBLE && it.isNotBlank()) View.VISIBLE else View.GONE
            showPassword.visibility = if (password.visibility == View.VISIBLE && it.isNotBlank()) View.VISIBLE else View.GONE
            updateLoginButtonState()
        }

        // Returns false, so the keyboard's default handling of the action still runs after
        // submitting.
        password.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitLogin()
            }
            false
        }

        // This initial label belongs to SMS-code mode. The mode toggle rewrites it on each switch.
        forgetPassword.text = getString(R.string.not_receive_sms, "?")
        // Password mode opens VerifyCompletePhoneActivity with type 1. SMS mode opens
        // NotReceiverSmsActivity.
        forgetPassword.setOnClickListener {
            val intent = Intent()
            if (password.visibility == View.VISIBLE) {
                intent.setClass(mActivity, VerifyCompletePhoneActivity::class.java)
                intent.putExtra("type", 1)
            } else {
                intent.setClass(mActivity, NotReceiverSmsActivity::class.java)
            }
            startActivity(intent)
        }

        quickLogin.setOnClickListener {
            presenter.quickLogin()
        }

        // Only swaps layouts. Anything typed in the account form is kept.
        otherLogin.setOnClickListener {
            quickLoginLayout.visibility = View.GONE
            accountLoginLayout.visibility = View.VISIBLE
        }

        googleSignIn.setOnClickListener {
            startGoogleSignIn()
        }

        facebookSignIn.setOnClickListener {
            facebookLogin()
        }

    }

    /**
     * The result is set before finish() so the calling screen receives RESULT_OK.
     */
    override fun showMemberDetailEmpty() {
        setResult(Activity.RESULT_OK)
        // The coroutine is not tied to this activity, so LoginSuccessEvent is still posted about 500 ms
        // after finish() has run.
        GlobalScope.launch {
            kotlinx.coroutines.delay(500)
            EventBus.getDefault().post(LoginSuccessEvent())
        }
        finish()
    }

    /**
     * Reached after a code is sent. The button stays disabled until onFinish re-enables it, either
     * after 120 s or when the number is edited.
     */
    override fun hideMemberDetailLoading() {
        toast(getString(R.string.verify_send_success))
        getVerifyCode.isEnabled = false
        verifyCodeTimer.start()
    }

    /**
     * Results other than RESULT_OK are ignored. Request 1 returns a country code, and request 10
     * is the profile edit started in showMemberDetailLoading.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // A missing "code" extra becomes an empty code, which is shown, saved and
                    // later sent as is.
                    selectedCountryCode = data?.getStringExtra("code") ?: ""
                    countryCode.text = getString(R.string.symbol_plus, selectedCountryCode)
                    SPHelper.saveString(mActivity, "countryCode", selectedCountryCode)
                    updateLoginButtonState()
                }

                10 -> {
                    // Passes success on to this screen's caller once profile editing completes.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * Delivered on the main thread. The Google login reuses the phone-login parameter slots: type
     * 3, "gmail" in the country-code slot, the email as the mobile, and the id and token in the
     * last two slots.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoogleSignIn(result: GoogleSignInEvent) {
        if (result.isSignedIn) {
            val email = result.email
            val id = result.id
            val token = result.token
            presenter.login(3, "gmail", email, "", "", id, token)
        } else {
            Toast.makeText(this, "Google sign in fail", Toast.LENGTH_LONG).show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoogleSignOut(result: GoogleSignOutEvent) {
        Toast.makeText(this, if (result.isSignedOut) "Google sign out success" else "Google sign out fail", Toast.LENGTH_LONG).show()
    }

    /**
     * Opens FirstEditProfileActivity with request 10, whose OK result closes this screen with
     * RESULT_OK.
     */
    override fun showMemberDetailLoading() {
        startActivityForResult(Intent(mActivity, FirstEditProfileActivity::class.java), 10)
    }

    /**
     * Stops the countdown so no further ticks or onFinish update the views of a destroyed screen.
     */
    override fun onDestroy() {
        verifyCodeTimer.cancel()
        super.onDestroy()
    }

}
