/*
 * Hosts the open SDK authorization flow in a short-lived activity. onCreate reads the app id from
 * the intent and starts the SDK with the listener, and onActivityResult hands the returned result
 * back to the SDK. Each listener callback finishes the activity and publishes one AuthorizedResult
 * on the shared BUS, which SouthRelayAuthorizer reads.
 */
package com.teldafen.mobile.magnet.southpole.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.teldafen.mobile.magnet.core.authorize.AuthorizedResult
import com.yy.open.occ
import com.yy.open.ocd
import com.yy.open.oce
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject

class AuthorizedSouthRelayActivity : Activity() {

    companion object {
        /**
         * A PublishSubject delivers only to current subscribers, so a result published while
         * nothing is subscribed is lost.
         */
        val BUS: PublishSubject<AuthorizedResult> = PublishSubject.create()
    }

    private lateinit var appid: String

    /**
     * This is lazy with no locking, and it must first be read after appid is set in onCreate; an
     * earlier read throws on the lateinit field.
     */
    private val openSdk: oce by lazy(LazyThreadSafetyMode.NONE) {
        oce.cjsx(applicationContext, appid).apply {
            cjsy(
                OpenSdkLogger()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appid = intent.getStringExtra("MAGNET_APP_ID")
            ?: throw IllegalArgumentException("No parameter named 'appId' was found in the intent to activity AuthorizedRelayActivity")
        openSdk.cjtc(this, onUIListener)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        openSdk.cjtd(requestCode, resultCode, data, onUIListener)
    }


    private val onUIListener: occ = object : occ {

        override fun fwe(jsonObject: JSONObject?) {
            finish()
            publishResult(AuthorizedResult(true, null, jsonObject))
        }

        override fun fwf() {
            finish()
            publishResult(AuthorizedResult(false, "用户已取消", null))
        }

        override fun fwg(result: ocd?) {
            finish()
            val message = result?.cjsv ?: "未知错误"
            publishResult(AuthorizedResult(false, message, null))
        }

        private fun publishResult(result: AuthorizedResult) {
            BUS.onNext(result)
        }
    }
}
