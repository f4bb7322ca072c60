package com.seldanex.kangeqiu.mvp.presenter

import android.content.Context

import com.renleria.base.base.BaseRxPresenter
import com.seldanex.kangeqiu.net.ApiService

/**
 * A presenter that takes a context and an API service but keeps neither of them.
 */
class NoOpApiPresenter(
        context: Context,
        apis: ApiService
) : BaseRxPresenter<EmptyView>()
