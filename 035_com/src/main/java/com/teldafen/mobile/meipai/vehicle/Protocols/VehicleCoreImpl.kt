/*
 * Serves IMeiPaiVehicleInfo. It registers the vehicle protocols when constructed. Each
 * getVehicleInfo call then builds a request with the current login uid and returns the single
 * reply as an Observable.
 */
package com.teldafen.mobile.meipai.vehicle.Protocols

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Observable

@DartsRegister(dependent = IMeiPaiVehicleInfo::class)
class VehicleCoreImpl : IMeiPaiVehicleInfo {

    init {
        MeiPaiVehicleProtocols.registerProtocols()
    }

    override fun getVehicleInfo(): Observable<MeiPaiVehicleProtocols.MeiPaiVehicleRsp> {
        // The uid is read at call time, so each request carries whoever is logged in then.
        val req = MeiPaiVehicleProtocols.MeiPaiVehicleReq().apply { uid = Uint32(LoginUtil.getUid()) }
        return ICoreManagerBase.getEntCore()
            .sendAsSingle(MeiPaiVehicleProtocols.MeiPaiVehicleRsp::class.java, req)
            .toObservable()
    }
}
