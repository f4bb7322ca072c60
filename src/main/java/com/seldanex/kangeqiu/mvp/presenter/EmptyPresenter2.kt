/*
 * Presenter with no logic of its own; the context and api arguments are never stored.
 */
package com.seldanex.kangeqiu.mvp.presenter

import android.content.Context
import com.renleria.base.base.BaseRxPresenter
import com.seldanex.kangeqiu.net.ApiService

class EmptyPresenter2(context: Context, api: ApiService) : BaseRxPresenter<Any>()
