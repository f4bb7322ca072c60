/*
 * Base activity that creates its binding by reflection from the subclass's type argument, makes
 * the binding root the content view, then runs initView and initData, catching any exception
 * either throws.
 */
package com.seldanex.kangeqiu.base

import android.os.Bundle
import android.os.PersistableBundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import com.drake.logcat.a
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.lang.reflect.ParameterizedType

abstract class EngineActivity<B : ViewDataBinding> : AppCompatActivity(), View.OnClickListener {

    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 通过泛型参数的静态 inflate 方法创建绑定
        val superclass = javaClass.genericSuperclass
        if (superclass is ParameterizedType) {
            val clazz = superclass.actualTypeArguments[0] as Class<B>
            binding = clazz.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as B
            setContentView(binding.root)
        }
        try {
            initView()
            initData()
        } catch (e: Exception) {
            a.b("初始化失败")
            e.printStackTrace()
        }
    }

    protected abstract fun initView()

    protected abstract fun initData()

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
