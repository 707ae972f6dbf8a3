/*
 * Exposes the vehicle query as an Observable of the raw response.
 */
package com.teldafen.mobile.meipai.vehicle.Protocols

import io.reactivex.Observable

interface IMeiPaiVehicleInfo {
    /** 当前登录用户正在使用的座驾 */
    fun getVehicleInfo(): Observable<MeiPaiVehicleProtocols.MeiPaiVehicleRsp>
}
