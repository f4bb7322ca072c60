/*
 * Base fragment for data-binding screens that binds the subclass's already inflated view, then
 * runs initView and initData in that order. Lifecycle, visibility and click callbacks are
 * forwarded to the analytics SDK's auto-track helper after the usual super calls.
 */
package com.seldanex.kangeqiu.base

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.drake.logcat.a
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

abstract class BindingFragment<B : ViewDataBinding> : Fragment(), View.OnClickListener {

    private var viewCache: HashMap<Any, Any>? = null

    /**
     * Assigned only in onActivityCreated, which the fragment lifecycle runs after onViewCreated,
     * so reading it in onViewCreated or earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B

    protected abstract fun initView()

    protected abstract fun initData()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 从已创建的视图上取得绑定
        val viewBinding: ViewDataBinding? = DataBindingUtil.bind(view!!)
        binding = viewBinding!! as B

        // An exception from initView skips initData and is not rethrown; it goes only to a.b and
        // the stack trace.
        try {
            initView()
            initData()
        } catch (e: Exception) {
            a.b("初始化失败")
            e.printStackTrace()
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.clearViewCache()
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
