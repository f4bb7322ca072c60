/*
 * Lets a user set a first avatar and nickname, then either save them or leave with no changes.
 * Tapping the avatar asks for camera and storage permissions and opens a single-image picker. The
 * picker returns its result to onActivityResult under request code 200, which stores the path,
 * shows it as a circle and updates the done button. Saving sends the path and nickname to the
 * presenter, which reports back through the ResultView callbacks. Close, skip and a save error all
 * finish with RESULT_OK.
 */
package com.seldanex.kangeqiu.ui.activity

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.view.ResultView
import com.renleria.base.helper.RxPermissions
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.base.BaseMVPActivity
import com.seldanex.kangeqiu.mvp.presenter.ProfileEditPresenter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ph.freelive.R
import com.yuyh.library.imgsel.config.ISListConfig
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_first_edit_profile.*
import java.io.File
import java.util.concurrent.TimeUnit

class FirstEditProfileActivity : BaseMVPActivity<ProfileEditPresenter>(), ResultView {
    private var progressDialog: ProgressDialog? = null
    /**
     * Stays empty until the picker returns exactly one path, and is passed to saveProfile
     * unchanged, so saving without picking sends an empty string.
     */
    private var avatarPath = ""

    override fun injectComponent() {
        activityComponent.inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_first_edit_profile
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        close.setOnClickListener {
            // Close and skip both return RESULT_OK, the same code used after an error, so the
            // caller cannot tell these exits apart by result code.
            setResult(Activity.RESULT_OK)
            finish()
        }
        skip.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }

        avatar.setOnClickListener {
            checkPermissionAndPickImage()
        }

        clear.setOnClickListener {
            nickname.text.clear()
        }

        done.setOnClickListener {
            // The done button can be enabled by an avatar alone, but a blank nickname is still
            // rejected here, so an avatar by itself is never saved.
            if (nickname.text.isBlank()) {
                toast(getString(R.string.nickname))
                return@setOnClickListener
            }

            presenter.saveProfile(avatarPath, nickname.text.toString(), "1", "")
            UIHelper.hideSoftKeyboard(mActivity)
        }
        nickname.addAfterTextChangedListener {
            // The clear button shows only while there is non-blank text, and the done state is
            // recomputed on every edit.
            clear.visibility = if (it.isNotBlank()) View.VISIBLE else View.GONE
            updateDoneButton()
        }
        // The dialog is non-cancelable and is created here, so showResultEmpty depends on initView
        // having run first.
        progressDialog = ProgressDialog(this).apply {
            setProgressStyle(ProgressDialog.STYLE_SPINNER)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setTitle(getString(R.string.hint))
        }
    }

    override fun showResultMessage(msg: String) {
        toast(msg)
    }

    override fun showResultEmpty() {
        // The non-null assertion relies on progressDialog having been set in initView, and the
        // dialog is dismissed only if it is showing.
        if (progressDialog?.isShowing!!) {
            progressDialog?.dismiss()
        }
    }

    override fun showResultError(msg: String) {
        toast(msg)
        // An error from the presenter also closes the screen with RESULT_OK after showing the
        // message.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 200 is the request code passed to toListActivity below, so results from any other
        // request are ignored.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            // 获取图片路径列表
            val pathList = data.getStringArrayListExtra("result")
            // Only a list with exactly one path is used: a null list, an empty list, or two or
            // more paths leave avatarPath and the image unchanged.
            if (pathList != null && pathList.size == 1) {
                avatarPath = pathList[0]
                Glide.with(mActivity)
                    .load(File(avatarPath))
                    .apply(RequestOptions().circleCrop())
                    .into(avatar)
                updateDoneButton()
            }
        }
    }

    private fun checkPermissionAndPickImage() {
        // The 100 ms timer delays the permission request, and the subscription is handed to the
        // presenter. Both CAMERA and READ_EXTERNAL_STORAGE must be granted before the picker
        // opens.
        presenter.addSubscribe(
            Observable.timer(100, TimeUnit.MILLISECONDS)
                .compose(
                    RxPermissions(mActivity).ensure(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { granted ->
                    if (granted) {
                        // multiSelect(false) and maxNum(1) make the picker return a single path.
                        // needCrop(false) leaves the crop size unused, and needCamera(false) hides
                        // the camera entry.
                        val config = ISListConfig.Builder()
                            .multiSelect(false)
                            .rememberSelected(false)
                            .btnBgColor(Color.GRAY)
                            .btnTextColor(Color.BLUE)
                            .statusBarColor(Color.parseColor("#FFFFFE"))
                            .backResId(R.mipmap.ic_nav_back)
                            .title(getString(R.string.choose_photo))
                            .titleColor(Color.BLACK)
                            .titleBgColor(Color.WHITE)
                            .cropSize(1, 1, 200, 200)
                            .needCrop(false)
                            .needCamera(false)
                            .maxNum(1)
                            .build()
                        com.yuyh.library.imgsel.ISNav.getInstance().toListActivity(this@FirstEditProfileActivity, config, 200)
                    } else {
                        // When a permission is denied, a toast is shown and the picker does not
                        // open.
                        toast(getString(io.rong.imkit.R.string.rc_ac_file_download_request_permission))
                    }
                }
        )
    }

    private fun updateDoneButton() {
        // For example, an empty nickname with a picked avatar enables the button, while an empty
        // path and a blank nickname disable it.
        done.isEnabled = avatarPath.isNotBlank() || nickname.text.toString().isNotBlank()
    }
}
