/*
 * Lets the user set or change a password. initView reads the stored isSetPassword flag. When the
 * flag is 1, it reveals the old-password row, and both fields must then pass
 * PhoneHelper.isPasswordValid before Save is enabled. Otherwise only the new password is checked.
 * Text listeners show or hide each field's clear and reveal buttons and recheck the Save state.
 * Save hands both texts to the presenter. The forgot-password flow is launched with request code
 * 10, and a RESULT_OK from it closes this screen.
 */
package com.seldanex.kangeqiu.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.core.content.ContextCompat
import app.view.ErrorView
import com.renleria.base.helper.PhoneHelper
import com.renleria.base.helper.SPHelper
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.base.BaseMVPActivity
import com.seldanex.kangeqiu.mvp.presenter.ChangePasswordPresenter
import com.ph.freelive.R
import kotlinx.android.synthetic.main.activity_modify_password.*

class ModifyPasswordActivity : BaseMVPActivity<ChangePasswordPresenter>(), ErrorView {
    // Reports RESULT_OK to the caller and closes the screen.
    override fun showNetworkError() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun injectComponent() {
        activityComponent.inject(this)
    }

    // With isSet 1, Save needs both the old and the new password to be valid. With any other value
    // it checks only the new one, for example when the stored flag is missing and defaults to 0.
    fun updateSaveButton(isSet: Int) {
        if (1 == isSet) {
            save.isEnabled = PhoneHelper.isPasswordValid(oldPassword.text.toString()) &&
                    PhoneHelper.isPasswordValid(freshPassword.text.toString())
        } else {
            save.isEnabled = PhoneHelper.isPasswordValid(freshPassword.text.toString())
        }
    }

    override fun showErrorMessage(msg: String) {
        toast(msg)
    }

    override fun getLayoutId(): Int = R.layout.activity_modify_password

    override fun initData() {

    }

    override fun initView(bundle: Bundle?) {
        initToolbar(getString(R.string.modify_password))
        initToolbarColor(
                ContextCompat.getColor(mActivity, R.color.white),
                ContextCompat.getColor(mActivity, R.color.colorText)
        )
        initNavigationIcon(R.mipmap.ic_nav_back)
        // Fills the forget_password format string with a literal question mark.
        forgetPassword.text = getString(R.string.forget_password,"?")
        // The same value is captured by both text listeners, so a flag change during this screen
        // is not seen.
        val isSet = SPHelper.getInt(mActivity, "isSetPassword", 0)
        if (1 == isSet) {
            old.visibility = View.VISIBLE
            oldPassword.visibility = View.VISIBLE
            showOldPassword.visibility = View.VISIBLE
            forgetPassword.visibility = View.VISIBLE
        }
        oldPassword.addAfterTextChangedListener {
            clearOldPassword.visibility = if (it.isBlank()) View.GONE else View.VISIBLE
            showOldPassword.visibility = if (it.isBlank()) View.GONE else View.VISIBLE
            updateSaveButton(isSet)
        }
        clearOldPassword.setOnClickListener {
            // Clearing the text fires the text listener, which hides the clear and reveal buttons
            // and rechecks Save.
            oldPassword.text = null
        }
        showOldPassword.setOnClickListener {
            // Toggles between masked and plain text and swaps the icon to match. The cursor is
            // then put back at the end of the text.
            if (oldPassword.transformationMethod == PasswordTransformationMethod.getInstance()) {
                oldPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                showOldPassword.setImageResource(R.mipmap.ic_password_show)
            } else {
                oldPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                showOldPassword.setImageResource(R.mipmap.ic_password_hide)
            }
            oldPassword.setSelection(oldPassword.text.length)
        }
        freshPassword.addAfterTextChangedListener {
            clearFreshPassword.visibility = if (it.isBlank()) View.GONE else View.VISIBLE
            showFreshPassword.visibility = if (it.isBlank()) View.GONE else View.VISIBLE
            updateSaveButton(isSet)
        }
        clearFreshPassword.setOnClickListener {
            freshPassword.text = null
        }
        showFreshPassword.setOnClickListener {
            if (freshPassword.transformationMethod == PasswordTransformationMethod.getInstance()) {
                freshPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                showFreshPassword.setImageResource(R.mipmap.ic_password_show)
            } else {
                freshPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                showFreshPassword.setImageResource(R.mipmap.ic_password_hide)
            }
            freshPassword.setSelection(freshPassword.text.length)
        }
        save.setOnClickListener {
            // The old-password text is sent even when that field is hidden, in which case it is
            // whatever the hidden field holds, normally empty.
            presenter.changePassword(oldPassword.text.toString(),
                    freshPassword.text.toString())
        }
        forgetPassword.setOnClickListener {
            // Request code 10 is matched in onActivityResult.
            startActivityForResult(Intent(mActivity, ForgetPasswordActivity::class.java), 10)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the forgot-password screen closes this one. Cancelling
        // leaves the user here.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen loses the foreground.
        UIHelper.hideSoftKeyboard(mActivity)
    }
}
