/*
 * Builds a full-width comment box attached to the bottom of the screen. The constructor inflates
 * the layout and connects its views through initWindow and then initView. The keyboard send action
 * and the send button both go through buildComment, which removes the @mention text. Empty input
 * shows a toast instead of calling OnCommentSendListener. Each dismiss saves the current text as a
 * CommentDetail stored under uid. setUserInfo and show read that saved text back into the box.
 */
package com.seldanex.kangeqiu.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.renleria.base.helper.GsonTools
import com.renleria.base.helper.ToastHelper
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.bean.AtSpan
import com.seldanex.kangeqiu.db.CommentDetailDao
import com.seldanex.kangeqiu.db.GreenDaoManager
import com.seldanex.kangeqiu.db.entity.CommentDetail
import com.seldanex.kangeqiu.ui.activity.addAfterTextChangedListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.ph.freelive.R

/**
 * 评论输入弹窗
 */
class CommentInputDialog(context: Context, theme: Int, private var uid: String, private var nickname: String) : Dialog(context, theme) {

    private var context: Context? = null
    private var rootView: View? = null
    private var editText: AtEditText? = null
    private var sendView: TextView? = null

    private var listener: OnCommentSendListener? = null

    init {
        initWindow(context)
    }

    /**
     * 保存的内容。需要去除@标签
     */
    private fun buildComment(): String {
        // Returns the text with any @mention removed. If getAtUserInfo gives null, or the user has
        // no stored content, the result is empty no matter what was typed.
        var input = editText?.text.toString().trim()
        val json = editText?.getAtUserInfo() ?: return ""
        val userSpans = GsonTools.changeGsonToList(json, AtSpan::class.java)
        // The mention text is removed only when the user info is non-empty and parses to at least
        // one span. Otherwise the trimmed input is returned as it is.
        if (json.isNotEmpty() && userSpans.isNotEmpty()) {
            var content = editText?.getContent() ?: return ""
            // If the content equals the whole input, the first span's name with "@" in front is
            // removed instead. For example, if getContent gives "@Tom" and the input is "@Tom nice
            // goal", the result is "nice goal".
            if (content == input) {
                content = "@" + userSpans[0].name
            }
            input = input.replace(content, "").trim()
        }
        return input
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        editText = rootView?.findViewById(R.id.et_content)
        editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // Typing only a mention leaves nothing to send, so the toast appears and the
                // action is still marked as handled.
                if (buildComment().isEmpty()) {
                    ToastHelper.showShort(getContext(), getContext().getString(R.string.prompt_input_content))
                    return@setOnEditorActionListener true
                }
                listener?.onSend(buildComment())
                return@setOnEditorActionListener true
            }
            false
        }
        // The button is enabled for any non-empty raw text, even a bare mention. The click handler
        // checks buildComment again for that reason.
        editText?.addAfterTextChangedListener {
            sendView?.isEnabled = editText?.text.toString().isNotEmpty()
        }

        // This is assigned after the text watcher is added. That works because the watcher only
        // reads sendView when the text changes.
        sendView = rootView?.findViewById(R.id.tv_send)

        sendView?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                if (buildComment().isEmpty()) {
                    ToastHelper.showShort(getContext(), getContext().getString(R.string.prompt_input_content))
                    return
                }
                listener?.onSend(buildComment())
            }
        })
        UIHelper.showKeyboard(editText)

        // A uid of "0" uses the nickname as the hint. Any other uid puts a mention of that user
        // into the text.
        if (nickname.isNotEmpty()) {
            if ("0" != uid) {
                editText?.setUserInfo(uid, nickname, "")
            } else {
                editText?.hint = nickname
            }
        }
    }

    /**
     * 初始化窗口
     */
    private fun initWindow(context: Context) {
        this.context = context
        val inflater = LayoutInflater.from(context)
        var lp: WindowManager.LayoutParams? = null
        rootView = inflater.inflate(R.layout.dialog_comment_input, null)
        setContentView(rootView!!)
        setCanceledOnTouchOutside(true)
        // This local value hides the Dialog property, so the later null checks apply to this copy.
        val window = window
        if (window != null) {
            lp = window.attributes
        }
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        window?.setGravity(Gravity.BOTTOM)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (window != null) {
                window.navigationBarColor = Color.BLACK
            }
        }
        // Runs after setContentView, so the findViewById calls in initView can find the inflated
        // views.
        initView()
    }

    /**
     * The draft is saved before the dialog closes, whatever caused the close. buildComment removes
     * the mention, so the saved text has no mention in it.
     */
    override fun dismiss() {
        val detail = CommentDetail(null, uid, nickname, buildComment())
        val session = GreenDaoManager.getInstance().session
        session.commentDetailDao.insertOrReplace(detail)
        super.dismiss()
    }

    /**
     * 设置用户ID和用户昵称，并恢复该用户已保存的评论内容。
     */
    fun setUserInfo(uid: String, nickname: String) {
        this.uid = uid
        this.nickname = nickname
        val list = GreenDaoManager.getInstance().session.commentDetailDao
                .queryBuilder()
                .where(CommentDetailDao.Properties.Uid.eq(this.uid))
                .build()
                .list()
        var comment = ""
        if (list.isNotEmpty()) {
            comment = list[0].comment
        }
        editText?.setUserInfo(this.uid, this.nickname, comment)
    }

    fun setHint(hint: String?) {
        editText?.hint = hint
    }

    override fun show() {
        super.show()
        val list = GreenDaoManager.getInstance().session.commentDetailDao
                .queryBuilder()
                .where(CommentDetailDao.Properties.Uid.eq(uid))
                .build()
                .list()
        // Only a uid of "0" gets its draft back here, with the cursor placed at the end. Other
        // users get their draft back through setUserInfo.
        if (list.isNotEmpty() && uid == "0") {
            val cmt = list[0].comment
            editText?.setText(cmt)
            editText?.setSelection(cmt.length)
        }
    }

    fun setOnCommentSendListener(onCommentInputClick: OnCommentSendListener) {
        listener = onCommentInputClick
    }

    interface OnCommentSendListener {
        /**
         * Receives the text already cleaned by buildComment, never the raw input.
         */
        fun onSend(comment: String?)
    }
}
