/*
 * Fetches the data for the guide popup as an Rx Single. It picks the test or production endpoint
 * from the environment setting, sends a GET request with the common parameters, and parses the
 * string response into a DiversionInfoWrapper with the shared Gson instance.
 */
package com.teldafen.mobile.heytap.tips

import com.teldafen.mobile.heytap.tips.data.DiversionInfoWrapper
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseParser
import com.yymobile.core.EnvUriSetting
import com.yymobile.core.live.basedata.BaseNetDataUtil
import com.yymobile.core.utils.CommonParamUtil

import io.reactivex.Single

class LiveTipsDataCenter {

    /**
     * This is read once when the instance is built, so a later environment switch only takes
     * effect in a new instance.
     */
    private val isTest = EnvUriSetting.getUriSetting() != EnvUriSetting.Product

    private fun getDiversionUrl() =
        if (isTest) "https://test-shadow-anchor.example/shadowAnchor/guidePopup"
        else "https://shadow-anchor.example/shadowAnchor/guidePopup"

    fun getDiversionData(): Single<DiversionInfoWrapper> =
        RequestManager.instance().get(getDiversionUrl(), CommonParamUtil.fillCommonParam(),
            ResponseParser<String, DiversionInfoWrapper> {
                BaseNetDataUtil.getMGson().fromJson(it, DiversionInfoWrapper::class.java)
            })
}
