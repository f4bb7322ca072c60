/*
 * Lets the user edit one profile field, either nickname, gender or signature, chosen by the
 * "modifyContent" extra (2, 3 or 4). initView sets up either the shared text input or the gender
 * radio group from values stored in SPHelper, and wires up the listeners. When save is pressed,
 * the edited field is combined with the stored values of the other two fields and handed to
 * submitWithTextCheck. Nickname and signature text is first signed and posted to a remote text
 * check, and only an accepted result reaches presenter.saveProfile. Gender goes straight to the
 * presenter, and outcomes come back through the ResultView callbacks.
 */
package com.seldanex.kangeqiu.ui.activity

import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.view.View

import androidx.core.content.ContextCompat

import com.renleria.base.helper.GsonTools
import com.renleria.base.helper.SPHelper
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.base.BaseMVPActivity
import com.seldanex.kangeqiu.bean.YiDunBean
import com.seldanex.kangeqiu.mvp.presenter.ProfileEditPresenter
import com.seldanex.kangeqiu.utils.sign.SignUtils
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.ph.freelive.R

import app.view.ResultView

import java.util.Random

import kotlinx.android.synthetic.main.activity_edit_profile.*

class EditProfileActivity  : BaseMVPActivity<ProfileEditPresenter>(), ResultView {

    // Built in initView; showResultEmpty dismisses it when it is showing.
    private var progressDialog: ProgressDialog?=null
    // 2 is nickname, 3 is gender and 4 is signature. A missing extra gives 0, which makes neither
    // the input nor the gender group visible here, and saving then resubmits only stored values.
    private var modifyType=0
    // "1" means male and "2" means female. Mode 3 loads it from the stored "sex" value, and radio
    // changes overwrite it.
    private var gender = "1"

    override fun injectComponent() = activityComponent.inject(this)
    override fun showResultMessage(msg: String) {
       toast(msg)
    }

    override fun getLayoutId()= R.layout.activity_edit_profile

    override fun showResultError(msg: String) {
        // Finishes the screen and then shows the error text.
        mActivity.finish()
       toast(msg)
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        modifyType=intent.getIntExtra("modifyContent", 0)
        when(modifyType){
            2->{
                initToolbar(getString(R.string.modify_nickname))
                input.hint = getString(R.string.nickname)
                input.visibility= View.VISIBLE
                // Nicknames are capped at 10 characters; signatures get a cap of 30 below.
                input.filters= arrayOf(InputFilter.LengthFilter(10))
                val name = SPHelper.getString(mActivity, "name")
                input.text = Editable.Factory.getInstance().newEditable(name)
                // Places the cursor after the prefilled text.
                input.setSelection(input.text.length)
            }
            3->{
                initToolbar(getString(R.string.modify_gender))
                genderGroup.visibility= View.VISIBLE
                groupDivider.visibility= View.VISIBLE
                gender = SPHelper.getString(mActivity, "sex")
                // Any stored value other than "1", including an empty one, checks female.
                if(gender=="1")
                    male.isChecked=true
                else
                    female.isChecked=true
            }
            4->{
                initToolbar(getString(R.string.modify_sign))
                input.hint = getString(R.string.sign)
                input.visibility= View.VISIBLE
                input.filters= arrayOf(InputFilter.LengthFilter(30))
                val sign = SPHelper.getString(mActivity, "sign")
                input.text = Editable.Factory.getInstance().newEditable(sign)
                input.setSelection(input.text.length)
            }
        }
        initToolbarColor(ContextCompat.getColor(this,R.color.white),
            ContextCompat.getColor(this,R.color.colorText))
        initNavigationIcon(R.mipmap.ic_nav_back)
        // In gender mode the input stays empty, so the clear button starts hidden.
        clear.visibility = if (input.text.toString().isNullOrBlank()) View.GONE else View.VISIBLE


        clear.setOnClickListener {  input.setText(null) }
        // Any selection enables save, even one that matches the stored value. An id other than
        // male or female returns early and leaves gender unchanged.
        genderGroup.setOnCheckedChangeListener { _, i ->
            save.isEnabled = true
            gender = when (i) {
                R.id.male -> "1"
                R.id.female -> "2"
                else -> return@setOnCheckedChangeListener
            }
        }
        save.setOnClickListener {
            // Only the field being edited comes from the screen. The other two are reread from
            // storage so the presenter always receives a full profile, and the avatar is passed as
            // empty.
            val nickname = if (modifyType == 2) input.text.toString() else SPHelper.getString(mActivity, "name")
            val sex = if (modifyType == 3)  gender else SPHelper.getString(mActivity, "sex")
            val sign = if (modifyType == 4) input.text.toString() else SPHelper.getString(mActivity, "sign")
            submitWithTextCheck(modifyType, "", nickname, sex, sign)
        }
        // Each edit recomputes whether save is enabled and whether the clear button shows.
        input.addAfterTextChangedListener {
            updateSaveButton()
             clear.visibility = if (input.text.toString().isNullOrBlank()) View.GONE else View.VISIBLE
        }
        progressDialog = ProgressDialog(this).apply {
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setTitle(getString(R.string.hint))
        }
    }

    override fun onPause() {
        super.onPause()
        UIHelper.hideSoftKeyboard(mActivity)
    }

    override fun showResultEmpty() {
        if (progressDialog?.isShowing!!) {
            progressDialog?.dismiss()
        }
    }

    // Save is enabled only for non-blank text that differs from the stored value. For example,
    // with a stored name of "Tom", typing "Tom" disables save and "Tom2" enables it. Other modes
    // return without touching the button.
    private fun updateSaveButton() {
        save.isEnabled = when (modifyType) {
            2 -> input.text.toString().let { !it.isNullOrBlank() && it != SPHelper.getString(mActivity, "name") }
            4 -> input.text.toString().let { !it.isNullOrBlank() && it != SPHelper.getString(mActivity, "sign") }
            else -> return
        }
    }

    // Nickname and signature changes pass the remote text check before being saved
    private fun submitWithTextCheck(modifyType: Int, avatar: String, nickname: String, gender: String, description: String) {
        // Only nickname and signature go through the remote check.
        if (modifyType == 2 || modifyType == 4) {
            val secretId = "YOUR_SECRET_ID"
            val secretKey = "YOUR_SECRET_KEY"

            //实例化请求参数map
            val params: MutableMap<String, String> = HashMap()
            params["secretId"] = secretId
            params["businessId"] = "YOUR_BUSINESS_ID"
            params["version"] = "v3.1"
            // The timestamp and nonce are placed in the map before signing, so the signature
            // covers them.
            params["timestamp"] = System.currentTimeMillis().toString()
            params["nonce"] = Random().nextInt().toString()
            params["content"] = if (modifyType == 2) nickname else description
            params["dataId"] = "ebfcad1c-dba1-490c-b4de-e784c2691768"

            //生成签名信息
            val signature: String = SignUtils.sign(secretKey, params)
            params["signature"] = signature

            // The request runs in a scope tied to this activity's lifecycle.
            scopeNetLife {
                // absolutePath means the full URL is used as given, with no base URL added in
                // front.
                val result = Post<String>(URL_CHECK, absolutePath = true) {
                    params.forEach { (key, value) -> param(key, value) }
                }.await()
                val bean: YiDunBean = GsonTools.changeGsonToBean(result, YiDunBean::class.java)
                // The text is accepted only when the code is 200, a result is present and its
                // action is 0. Anything else shows the "not available" message and nothing is
                // saved.
                if (bean.code == 200 && bean.result != null && bean.result.action == 0) {
                    presenter.saveProfile(avatar, nickname, gender, description)
                } else {
                    showResultMessage(getString(if (modifyType == 2) R.string.nickname_not_available else R.string.description_not_available))
                }
            }.catch {
                // A network or parse failure shows the same message as a rejection, and the
                // profile is not saved.
                showResultMessage(getString(if (modifyType == 2) R.string.nickname_not_available else R.string.description_not_available))

            }
        } else presenter.saveProfile(avatar, nickname, gender, description)
    }
    companion object {
        private const val URL_CHECK = "https://as.dun.163yun.com/v3/text/check"
    }
}
