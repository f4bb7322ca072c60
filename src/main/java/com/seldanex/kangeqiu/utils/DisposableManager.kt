/*
 * Lazily creates one shared instance that collects Rx Disposables and disposes all of them at once
 * through clear.
 */
package com.seldanex.kangeqiu.utils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class DisposableManager private constructor() {
    init {
        disposables = CompositeDisposable()
    }

    fun add(d: Disposable?) {
        // A null argument throws here because of the !! check.
        disposables?.add(d!!)
    }

    fun clear() {
        // CompositeDisposable.clear disposes every item it holds but still accepts new ones. The
        // manager can be used again after clearing.
        disposables?.clear()
    }

    companion object {
        private var instance: DisposableManager? = null
        private var disposables: CompositeDisposable? = null

        fun getInstance(): DisposableManager? {
            if (instance == null) {
                instance = DisposableManager()
            }
            return instance
        }
    }
}
