/*
 * Settings screen that binds two playback switches to stored booleans and writes each toggle
 * straight back to SPHelper. On Android M and above it shows an overlay-permission hint whose
 * clickable part opens the system overlay settings, and onActivityResult re-checks the grant under
 * request code 1. The privacy and service links open pages from an AppH5Url object loaded from
 * storage. Logout confirms in a dialog, calls the logout endpoint, clears stored data, closes the
 * screen and reports the event. The account-deletion screen is started under request code 11 and
 * closes this one on return.
 */
package com.seldanex.kangeqiu.ui.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.renleria.base.base.BaseActivity
import com.renleria.base.helper.SPHelper
import com.seldanex.kangeqiu.bean.AppH5Url
import com.seldanex.kangeqiu.bean.Initialize
import com.seldanex.kangeqiu.google.GoogleSignInManager
import com.seldanex.kangeqiu.utils.AnalyticsTracker
import com.seldanex.kangeqiu.widget.GeneralDialog
import com.dueeeke.videoplayer.player.BaseIjkVideoView
import com.drake.net.Get
import com.drake.net.utils.scopeNetLife
import com.ph.freelive.R

import kotlinx.android.synthetic.main.activity_setting.*

class SettingActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    // Rebuilt on every logout tap; its own confirm listener reads this field to dismiss it.
    private var dialog: GeneralDialog? = null
    private var authorityText: SpannableString? = null
    // Read from the stored "appH5" object in initView and used by both link handlers; a null here
    // passes a null URL to WebViewActivity.
    private var appH5Url: AppH5Url? = null

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        initToolbar(getString(R.string.mine_setting))
        initToolbarColor(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.colorText))
        initNavigationIcon(R.mipmap.ic_nav_back)

        appH5Url = SPHelper.getObject(mActivity, "appH5") as AppH5Url

        // Both switches default to on when nothing has been saved yet.
        switch_small_window_play.isChecked = SPHelper.getBoolean(mActivity, "windowPlay", true) //小窗口播放
        switch_allow_mobile_net_auto_play.isChecked = SPHelper.getBoolean(mActivity, "mobileNetPlay", true) //是否允许移动网络下自动播放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The hint is hidden when overlay permission is already granted, but the text is still
            // built below.
            tv_small_window_play_authority.visibility = if (Settings.canDrawOverlays(mActivity)) View.GONE else View.VISIBLE
            authorityText = SpannableString(getString(R.string.small_window_play_authority) + getString(R.string.small_window_play_authority_open))
            // Spans are only added when the combined text is over 89 characters; they cover
            // indices 88 up to 100, end exclusive. Shorter text gets no clickable part.
            if (authorityText.toString().length > 89) {
                val span = object : ClickableSpan() {
                    override fun onClick(view: View) {
                        // Request code 1 makes onActivityResult re-check the permission when the
                        // user returns.
                        startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")), 1)
                    }

                    // Keeps the tappable text colored only, without the default link underline.
                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }
                authorityText?.setSpan(span, 88, 100, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                authorityText?.setSpan(ForegroundColorSpan(Color.parseColor("#009AFF")), 88, 100, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tv_small_window_play_authority.text = authorityText
            // Without LinkMovementMethod the TextView would not send taps to the ClickableSpan.
            tv_small_window_play_authority.movementMethod = LinkMovementMethod.getInstance()
        }

        //小窗口播放
        switch_small_window_play.setOnCheckedChangeListener { buttonView, isChecked ->
            SPHelper.saveBoolean(mActivity, "windowPlay", isChecked)
        }

        //是否允许移动网络下自动播放
        switch_allow_mobile_net_auto_play.setOnCheckedChangeListener { buttonView, isChecked ->
            BaseIjkVideoView.sPlayOnMobileNetwork = isChecked
            // The static player flag is already updated above; the saved value sets the switch's
            // starting state next time the screen opens.
            SPHelper.saveBoolean(mActivity, "mobileNetPlay", isChecked)
        }

        //隐私政策
        ll_privacy_policy.setOnClickListener {
            WebViewActivity.start(mActivity, appH5Url?.privatePolicyUrl)
        }

        //服务协议
        ll_service_agreement.setOnClickListener {
            WebViewActivity.start(mActivity, appH5Url?.serviceProtocolUrl)
        }

        //注销账号
        ll_logout_account.setOnClickListener {
            // onActivityResult finishes this screen for request code 11 whatever the result code.
            startActivityForResult(Intent(mActivity, LogoutAccountActivity::class.java), 11)
        }

        //退出登录
        btn_logout.setOnClickListener {
            dialog = GeneralDialog(mActivity)
            dialog?.run {
                setDialogTitle(getString(R.string.logout))
                setContent(getString(R.string.prompt_logout))
                setSureButton(getString(R.string.confirm), View.OnClickListener {
                    // Dismissed first, so the dialog is not left open while the request runs.
                    dialog?.dismiss()
                    // The coroutine is scoped to this activity's lifecycle, so it is cancelled if
                    // the screen is destroyed during the request.
                    scopeNetLife {
                        // await suspends until the response is parsed into Initialize; any failure
                        // skips every step below and goes to the catch block.
                        val initialize = Get<Initialize>("/api/member/logout").await()
                        SPHelper.saveString(mActivity, "local", "")
                        SPHelper.saveString(mActivity, "memberID", "")
                        SPHelper.saveString(mActivity, "token", initialize.token?.token)
                        SPHelper.clear(mActivity)
                        finish()

                        val userId = SPHelper.getString(mActivity, "userid")
                        val hideMobile = SPHelper.getString(mActivity, "hideMobile")
                        // Both tracking calls pass 0 as the first argument; the user id and hidden
                        // mobile are read from SPHelper at this point.
                        AnalyticsTracker.trackLogin(0, userId, hideMobile)
                        AnalyticsTracker.registerDynamicLoginProperties(0, "", "")
                        //退出谷歌登录
                        GoogleSignInManager.getInstance().signOut()
                    }.catch {
                        // On failure the error message is shown, and stored session data and the
                        // screen stay as they were.
                        toast(it.message)
                    }
                })
                show()
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The result code is not used; the permission state is read directly from
                    // Settings.canDrawOverlays.
                    val str = if (!Settings.canDrawOverlays(this@SettingActivity)) {
                        getString(R.string.authorization_failed)
                    } else {
                        tv_small_window_play_authority.visibility = View.GONE
                        getString(R.string.authorization_succeeded)
                    }
                    toast(str)
                }
            }
            11 -> {
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

}
