/*
 * Turns the ad SDK's callback-based load into a CompletableDeferred that callers can await. A
 * loaded list completes it with transform applied to that list, and a no-ad callback completes it
 * exceptionally with an AdvertException holding the SDK's code and message.
 */
package com.seldanex.kangeqiu.utils

import com.adsdk.xad.ad.custom.CustomAd
import com.adsdk.xad.ad.custom.CustomAdLoadListener
import com.adsdk.xad.ad.listener.AdError
import com.adsdk.xad.model.CustomAdData
import com.seldanex.kangeqiu.net.app
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

fun <T> CoroutineScope.requestAd(type: String, transform: (result: List<CustomAdData>) -> T): CompletableDeferred<T> {
    val deferred: CompletableDeferred<T> = CompletableDeferred()
    CustomAd(
        app,
        type,
        object : CustomAdLoadListener {
            override fun onADLoaded(list: List<CustomAdData>) {
                deferred.complete(transform(list))
            }

            override fun onNoAD(adError: AdError) {
                deferred.completeExceptionally(AdvertException(adError.code, adError.message))
            }
        })
        .loadAd(20)
    // Returned at once, before the load finishes; the result arrives later through the listener.
    return deferred
}
