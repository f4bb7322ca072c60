/*
 * Shows the user's profile list and lets them replace their avatar. showToggle waits 100 ms, asks
 * for camera and storage permissions, and then opens a single-image picker under request code 200.
 * onActivityResult receives the result and, on a worker thread, checks the single path and its
 * size against 2 MB before calling detectAvatar. detectAvatar signs a parameter map holding the
 * Base64 image and posts it for moderation. Only a code 200 response whose first antispam entry
 * has status 0 and action 0 hands the path to the presenter's uploadAvatar. The uploadingAvatar
 * flag, changed through setToggleState, blocks a second pick while a check is running; this class
 * clears it only on rejection or request failure.
 */
package com.seldanex.kangeqiu.ui.activity

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renleria.base.helper.BitmapHelper
import com.renleria.base.helper.GsonTools
import com.renleria.base.helper.RxPermissions
import com.seldanex.kangeqiu.base.BaseMVPActivity
import com.seldanex.kangeqiu.bean.YiDunBean
import com.seldanex.kangeqiu.mvp.presenter.MyProfilePresenter
import com.seldanex.kangeqiu.utils.sign.SignUtils
import com.github.calroto.lib.util.UiThread
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ph.freelive.R
import com.calmebex.kangeqiu.R.id
import com.yuyh.library.imgsel.ISNav
import com.yuyh.library.imgsel.config.ISListConfig
import app.view.ToggleView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.rong.imkit.R.string.rc_ac_file_download_request_permission
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Random
import java.util.concurrent.TimeUnit

class MyProfileActivity : BaseMVPActivity<MyProfilePresenter>(), ToggleView {

    /**
     * Set to true when detectAvatar starts and kept until setToggleState(false) is called. While
     * it is true, showToggle shows a message instead of opening the picker.
     */
    private var uploadingAvatar = false
    /**
     * Created and configured in initView; hideToggle dismisses it only if it is currently showing.
     */
    private var progressDialog: ProgressDialog? = null

    override fun injectComponent() {
        activityComponent.inject(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_my_profile
    }

    override fun initData() {

    }

    // Checks the picked image with the image moderation service before uploading it as avatar
    fun detectAvatar(avatar: String) {
        setToggleState(true)
        val secretId = "YOUR_SECRET_ID"
        val businessId = "YOUR_BUSINESS_ID"
        val version = "v4"
        // The millisecond timestamp and a random integer nonce are signed along with every other
        // field.
        val timestamp = System.currentTimeMillis().toString()
        val nonce = Random().nextInt().toString()
        val secretKey = "YOUR_SECRET_KEY"
        val signatureMethod = "MD5"
        // The images field is a JSON array holding one object with the file name, type 2 and the
        // file's Base64 data.
        val imageGson = JsonArray()
        val imageObj = JsonObject()
        val name = File(avatar).name
        imageObj.addProperty("name", name)
        imageObj.addProperty("type", 2)
        val data = BitmapHelper.filePathToBase64(avatar)
        imageObj.addProperty("data", data)
        imageGson.add(imageObj)
        // A LinkedHashMap keeps insertion order, so SignUtils.sign and the posted form both see
        // the fields in the order they were added. The signature is added after signing, so it is
        // never part of its own input.
        val param = LinkedHashMap<String, String>()
        param["secretId"] = secretId
        param["businessId"] = businessId
        param["version"] = version
        param["timestamp"] = timestamp
        param["nonce"] = nonce
        param["signatureMethod"] = signatureMethod
        param["images"] = imageGson.toString()
        val signature = SignUtils.sign(secretKey, param)
        param["signature"] = signature
        val url = "https://as.dun.163yun.com/v4/image/check"

        // detectAvatar is reached from the worker thread started in onActivityResult, and the
        // network scope is launched from inside this UiThread.post block.
        UiThread.post {
            scopeNetLife {
                // With absolutePath = true the full URL is used as given, and each map entry is
                // sent as a separate form parameter.
                val result = Post<String>(url, absolutePath = true) {
                    for ((key, value) in param) {
                        this.param(key, value)
                    }
                }.await()

                val bean: YiDunBean = GsonTools.changeGsonToBean(result, YiDunBean::class.java)
                // All parts must hold for the upload to go ahead. For example, code 200 with
                // antispam[0] status 0 and action 0 uploads; a non-zero action, an empty or null
                // antispam list, or another code shows the message and clears the flag.
                if (bean.code == 200 && (bean.antispam != null && bean.antispam!!.isNotEmpty()) && (bean.antispam!![0] != null && bean.antispam!![0]!!.status == 0 && bean.antispam!![0]!!.action == 0)) {
                    presenter.uploadAvatar(avatar)
                } else {
                    // Uses runOnUiThread so the toast and flag reset run on the main thread
                    // whatever thread the response arrives on.
                    runOnUiThread {
                        showToggleMessage(getString(R.string.avatar_not_available))
                        setToggleState(false)
                    }
                }
            }.catch {
                // A network or parsing failure is handled exactly like a rejected image.
                runOnUiThread {
                    showToggleMessage(getString(R.string.avatar_not_available))
                    setToggleState(false)
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initToolbar(getString(R.string.my_profile))
        initToolbarColor(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.colorText))
        initNavigationIcon(R.mipmap.ic_nav_back)
        val profileList = findViewById<RecyclerView>(id.profileList)
        val layoutManager = LinearLayoutManager(mActivity)
        profileList.layoutManager = layoutManager
        // The dialog cannot be closed by the back key or by touching outside it.
        progressDialog = ProgressDialog(this)
        progressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog?.setCancelable(false)
        progressDialog?.setCanceledOnTouchOutside(false)
        progressDialog?.setTitle(getString(R.string.hint))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            // When a screen started with request code 10 returns OK, this activity closes.
            10 -> {
                finish()
            }
            200 -> {
                // File access and the size check run on a new thread, off the main thread.
                Thread {
                    if (data == null) return@Thread
                    val pathList = data.getStringArrayListExtra("result")
                    // Only a list of exactly one path goes on; a null list or any other count is
                    // silently ignored.
                    if (pathList?.size == 1) {
                        val pathResult = pathList[0]
                        val file = File(pathResult)
                        if (file.exists() && file.isFile) {
                            // fileSize stays 0 if available() throws, and a size of 0 passes the
                            // limit below.
                            var fileSize = 0
                            val fis = FileInputStream(file)
                            try {
                                fileSize = fis.available()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } finally {
                                fis.close()
                            }
                            // The limit is 2,097,152 bytes. A 2,500,000-byte file only shows the
                            // size toast, while a 1,500,000-byte file goes to detectAvatar.
                            if (fileSize > 2 * 1024 * 1024) {
                                runOnUiThread {
                                    showToggleMessage(getString(R.string.avatar_file_size_limit))
                                }
                            } else {
                                detectAvatar(pathResult)
                            }
                        }
                    }
                }.start()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The presenter sets up the list again on every resume, including after returning from the
        // picker.
        val profileList = findViewById<RecyclerView>(id.profileList)
        presenter.setupRecyclerView(profileList)
    }

    override fun showToggle() {
        // A second pick is refused while a check or upload is still running.
        if (uploadingAvatar) {
            showToggleMessage(getString(R.string.avatar_uploading))
            return
        }
        // The timer emits after 100 ms, the permission request turns it into a granted boolean,
        // and the subscription is registered through presenter.addSubscribe.
        presenter.addSubscribe(Observable.timer(100, TimeUnit.MILLISECONDS)
                .compose(RxPermissions(mActivity).ensure(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { hasPermission ->
                    if (hasPermission) {
                        // Builds a single-select picker with no camera and at most one image.
                        // Cropping is off, so cropSize has no effect.
                        val builder = ISListConfig.Builder()
                                .multiSelect(false)
                                .rememberSelected(false)
                                .btnBgColor(Color.GRAY)
                                .btnTextColor(Color.BLUE)
                                .statusBarColor(Color.parseColor("#FFFFFE"))
                                .backResId(R.mipmap.ic_nav_back)
                                .title(getString(R.string.choose_photo))
                                .titleColor(Color.BLACK)
                                .allImagesText(getString(R.string.phone_album))
                                .titleBgColor(Color.WHITE)
                                .cropSize(1, 1, 200, 200)
                                .needCrop(false)
                                .needCamera(false)
                                .maxNum(1)
                        val config = builder.build()
                        // The chosen path comes back in onActivityResult under request code 200.
                        ISNav.getInstance().toListActivity(this, config, 200)
                    } else {
                        toast(getString(rc_ac_file_download_request_permission))
                    }
                })
    }

    override fun showToggleMessage(msg: String) {
        toast(msg)
    }

    override fun hideToggle() {
        // This requires initView to have run first, because a null dialog makes the !! throw.
        if (progressDialog?.isShowing!!) {
            progressDialog?.dismiss()
        }
    }

    override fun setToggleState(uploading: Boolean) {
        uploadingAvatar = uploading
    }
}
