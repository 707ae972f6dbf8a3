/*
 * Exposes the homepage list request as an RxJava Single built with Single.create, with the
 * endpoint picked from the current environment setting.
 */
package com.teldafen.mobile.meipai.channel.slip

import com.yymobile.core.EnvUriSetting

import io.reactivex.Single

object MeipaiSlipChannelInfoCore {

    const val TAG = "MeipaiSlipChannelInfoCore"

    /**
     * Evaluated once when the object is initialized, so a later environment switch does not change
     * it.
     */
    internal val slipUrl = if (EnvUriSetting.getUriSetting() === EnvUriSetting.Test)
        "http://test-api.service.example/shake/live/all"
    else
        "http://api.service.example/shake/live/all"

    fun requestHomepageList(): Single<List<MeipaiHomepageInfo>> {
        return Single.create<List<MeipaiHomepageInfo>>(MeipaiSlipChannelInfoCoreRequestHomepageListClosure)
    }
}
