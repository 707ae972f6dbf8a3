/*
 * Asks the server whether the user's avatar is the default one. A default avatar becomes a
 * UserLogoIsDefault error, which the start-live checker handles by prompting for an upload.
 */
package com.teldafen.mobile.oppoanchor.core.startlivecore

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.QueryUserLogo
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Single

object UserLogoChecker {
    fun isUserLogoChanged():Single<Boolean>{
        return ICoreManagerBase.getEntCore().sendAsSingle(QueryUserLogo.QueryUserLogoResp::class.java, QueryUserLogo.QueryUserLogoReq()).map { resp ->
            MLog.info("UserLogoChecker", "QueryUserLogo fail, result:" + resp.result + ", isDefault:" + resp.isDefault)
            if (resp.isDefault){
                throw UserLogoIsDefault()
            }
            else{
                // Always true here, because the default case threw above.
                !resp.isDefault
            }
        }
    }
}
