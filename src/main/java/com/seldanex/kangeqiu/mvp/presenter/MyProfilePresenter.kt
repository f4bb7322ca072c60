/*
 * Builds the user's profile settings list and uploads a new avatar. setupRecyclerView must run
 * first: it creates the adapter, fills it with six rows read from SPHelper preferences, and sends
 * both row clicks and child clicks to handleItemClick. handleItemClick switches on each row's type
 * to show the toggle or open the edit, bind-detail or password screen. uploadAvatar sends the
 * avatar file together with the stored name, sex and sign as multipart parts. On a 200 code it
 * stores the path under "local" and updates row 0 in the adapter.
 */
package com.seldanex.kangeqiu.mvp.presenter

import android.app.Activity
import android.content.Intent
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.view.ToggleView

import com.renleria.base.base.BaseRxPresenter
import com.renleria.base.helper.SPHelper
import com.renleria.base.net.ApiException
import com.renleria.base.net.BaseModel
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.net.ApiService
import com.seldanex.kangeqiu.ui.activity.BindDetailActivity
import com.seldanex.kangeqiu.ui.activity.EditProfileActivity
import com.seldanex.kangeqiu.ui.activity.ModifyPasswordActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class MyProfilePresenter(private val activity: Activity,
                         private val apis: ApiService) : BaseRxPresenter<ToggleView>() {

    /**
     * This is null until setupRecyclerView runs, and uploadAvatar skips its adapter updates while
     * it is null.
     */
    private var adapter: ProfileAdapter? = null

    fun uploadAvatar(avatar: String) {
        val file = File(avatar)
        val requestFile = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        // The file goes out as form field "avatar" under its own file name. The text parts below
        // are read from preferences, so the update carries the current name, sex and sign
        // unchanged.
        val body: MultipartBody.Part = MultipartBody.Part.createFormData("avatar", file.name, requestFile)
        val name = RequestBody.create("text/plain".toMediaTypeOrNull(), SPHelper.getString(activity, "name"))
        val sex = RequestBody.create("text/plain".toMediaTypeOrNull(), SPHelper.getString(activity, "sex"))
        val sign = RequestBody.create("text/plain".toMediaTypeOrNull(), SPHelper.getString(activity, "sign"))
        addSubscribe(apis.updateUserInfo(body,name,sex,sign)
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object: HttpSubscriber<BaseModel<*>>() {
                    override fun onNext(t: BaseModel<*>) {
                        mView.hideToggle()
                        // Only code 200 saves the path and refreshes the list, but the server
                        // message is shown for any code. Row 0 is the profile-photo row because
                        // buildFunctionItems adds it first.
                        if (t.code == 200) {
                            SPHelper.saveString(activity, "local", avatar)
                            adapter?.getItem(0)?.avatar = avatar
                            adapter?.notifyDataSetChanged()
                        }
                        mView.showToggleMessage(t.message)
                        mView.setToggleState(false)
                    }

                    // Both callbacks hide the toggle and set its state to false. An error shows
                    // text only when ex and its message are both non-null.
                    override fun onError(ex: ApiException?) {
                        mView.hideToggle()
                        mView.setToggleState(false)
                        if (ex != null) ex.message?.let { mView.showToggleMessage(it) }
                    }
                }))
    }

    fun setupRecyclerView(recyclerView: RecyclerView) {
        adapter = ProfileAdapter()
        recyclerView.adapter = adapter
        adapter?.setList(buildFunctionItems())
        // Item clicks and child clicks on the name and avatar views registered in convert lead to
        // the same handler.
        adapter?.setOnItemClickListener(OnItemClickListener { adapter, _, i -> handleItemClick(adapter, i) })
        adapter?.setOnItemChildClickListener(OnItemChildClickListener { adapter, _, i -> handleItemClick(adapter, i) })
    }

    private fun handleItemClick(adapter: BaseQuickAdapter<*,*>, position: Int) {
        // Every row comes from buildFunctionItems, so the cast holds. The type picks the action:
        // for example, type 3 (sex) opens EditProfileActivity with modifyContent = 3.
        val item = adapter.getItem(position) as FunctionItem
        when(item.type) {
            1 -> mView.showToggle()
            2, 3, 4 -> {
                val intent = Intent(activity, EditProfileActivity::class.java)
                intent.putExtra("modifyContent", item.type)
                activity.startActivity(intent)
            }
            5 -> {
                // The bind-detail screen opens only when a masked mobile is stored; otherwise the
                // tap does nothing.
                if (SPHelper.getString(activity, "hideMobile").isNotBlank())
                    activity.startActivity(Intent(activity, BindDetailActivity::class.java))
            }
            // Request code 10 is the value the activity's onActivityResult receives when the
            // password screen returns.
            6 -> activity.startActivityForResult(Intent(activity, ModifyPasswordActivity::class.java), 10)
        }
    }

    /**
     * The order of the rows sets types 1 to 6 and puts the photo row at index 0, which
     * uploadAvatar relies on.
     */
    private fun buildFunctionItems(): List<FunctionItem> {
        val items = ArrayList<FunctionItem>()
        items.add(FunctionItem().apply {
            title = activity.getString(R.string.profile_photo)
            // A locally uploaded path stored under "local" takes precedence over the "avatar"
            // preference.
            avatar = if (SPHelper.getString(activity, "local").isNotBlank()) {
                SPHelper.getString(activity, "local")
            } else SPHelper.getString(activity, "avatar")
            type = 1
        })
        items.add(FunctionItem().apply {
            title = activity.getString(R.string.nickname)
            content = SPHelper.getString(activity, "name")
            type = 2
        })
        items.add(FunctionItem().apply {
            title = activity.getString(com.renleria.base.R.string.sex)
            // Only a stored sex of "1" shows male; any other value, blank included, shows female.
            content = activity.getString(if ("1" == SPHelper.getString(activity, "sex"))
                R.string.gender_male
            else R.string.gender_female)
            type = 3
        })
        items.add(FunctionItem().apply {
            title = activity.getString(R.string.sign)
            content = SPHelper.getString(activity, "sign")
            type = 4
        })
        items.add(FunctionItem().apply {
            title = activity.getString(R.string.modify_login_phone)
            content = SPHelper.getString(activity, "hideMobile")
            type = 5
        })
        items.add(FunctionItem().apply {
            title = activity.getString(R.string.modify_login_password)
            // isSetPassword defaults to 0, so a missing value shows the not-set text, while 1
            // leaves the content empty.
            content = if (SPHelper.getInt(activity, "isSetPassword", 0) == 1) "" else activity.getString(R.string.not_set_password)
            type = 6
        })
        return items
    }

    private inner class ProfileAdapter : BaseQuickAdapter<FunctionItem, BaseViewHolder>(R.layout.layout_my_profile_item) {
        override fun convert(helper: BaseViewHolder, item: FunctionItem) {
            helper.setText(R.id.name, item.title)
            helper.setText(com.adsdk.xad.R.id.content, item.content)
            // Rows whose avatar is blank, which is every row except the photo row, skip the image
            // entirely.
            if (item.avatar.isNotBlank()) {
                helper.setVisible(R.id.avatar, true)
                Glide.with(activity)
                        .load(if (!item.avatar.startsWith("http")) File(item.avatar) else item.avatar)
                        .apply(RequestOptions().placeholder(R.mipmap.ic_default_avatar).error(R.mipmap.ic_default_avatar))
                        .into(helper.getView<ImageView>(R.id.avatar))
            }
            addChildClickViewIds(R.id.name, R.id.avatar)
        }
    }

    private class FunctionItem {
        var title: String? = null
        var content: String? = null
        /**
         * Type 0 matches no branch in handleItemClick, so an item left at the default does nothing
         * when tapped.
         */
        var type = 0
        var avatar = ""
    }
}
