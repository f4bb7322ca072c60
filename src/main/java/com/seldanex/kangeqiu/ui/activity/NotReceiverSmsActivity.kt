/*
 * Shows help for users who did not receive an SMS code. The presenter supplies a NotReceiverSms to
 * showNotReceiverSms, which fills the email and content text views, and sends plain messages to
 * showSmsMessage as toasts. The know button closes the screen.
 */
package com.seldanex.kangeqiu.ui.activity

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.seldanex.kangeqiu.base.BaseMVPActivity
import com.seldanex.kangeqiu.bean.NotReceiverSms
import com.seldanex.kangeqiu.mvp.presenter.NotReceiverSmsPresenter
import com.ph.freelive.R
import com.calmebex.kangeqiu.R.id
import app.view.NotReceiverView

class NotReceiverSmsActivity : BaseMVPActivity<NotReceiverSmsPresenter>(), NotReceiverView {
    override fun showSmsMessage(msg: String) {
        toast(msg)
    }

    override fun injectComponent() {
        activityComponent.inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_not_receiver_sms
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        // The title string is formatted with an empty argument.
        initToolbar(getString(R.string.not_receive_sms, ""))
        initToolbarColor(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.colorText))
        initNavigationIcon(R.mipmap.ic_nav_back)
        val know = findViewById<Button>(id.know)
        know.setOnClickListener {
            finish()
        }
    }

    override fun showNotReceiverSms(data: NotReceiverSms) {
        // The text is the prompt title, one space, then customer_service. The span colors only the
        // title part: a 6-character title gets color on indexes 0 to 6, and the address keeps the
        // view's default color. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the
        // span uncolored.
        val email = SpannableStringBuilder(getString(R.string.prompt_send_title) + " " + data.customer_service)
        email.setSpan(ForegroundColorSpan(ContextCompat.getColor(mActivity, R.color.color_333333)), 0, getString(R.string.prompt_send_title).length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val email1 = findViewById<TextView>(id.email)
        email1.text = email
        val content = findViewById<TextView>(id.content)
        content.text = data.content
    }

}
