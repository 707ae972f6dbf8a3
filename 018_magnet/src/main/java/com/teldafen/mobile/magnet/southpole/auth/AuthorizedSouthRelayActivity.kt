/*
 * Relay activity that runs the open SDK authorisation flow for code that is not itself an
 * Activity. onCreate reads the appid extra and starts authorize, and the SDK's answer comes back
 * through onActivityResult into the same listener. Each outcome finishes the activity and
 * publishes one AuthorizedResult on the shared BUS subject, which callers subscribe to before
 * launching it.
 */
package com.teldafen.mobile.magnet.southpole.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.teldafen.mobile.magnet.core.authorize.AuthorizedResult
import com.teldafen.mobile.magnet.core.log.Logger
import com.yy.open.IYYOpenLog
import com.yy.open.OnUIListener
import com.yy.open.UIError
import com.yy.open.YYOpenSDK
import io.reactivex.subjects.PublishSubject
import org.json.JSONObject
import kotlin.LazyThreadSafetyMode

/**
 * Description: YYOpenSDK 授权需要的中转 activity (南极)
 */
internal class AuthorizedSouthRelayActivity : Activity() {

    private lateinit var appid: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // appid must be set before openSdk is first touched, because the lazy initialiser reads
        // it; a missing extra throws here, before any authorisation starts.
        appid = intent.getStringExtra("MAGNET_APP_ID")
            ?: throw IllegalArgumentException("No parameter named 'appId' was found in the intent to activity AuthorizedRelayActivity")
        openSdk.authorize(this, onUIListener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        openSdk.handleActivityResult(requestCode, resultCode, data, onUIListener)
    }

    private val onUIListener: OnUIListener = object : OnUIListener {
        override fun onComplete(obj: JSONObject?) {
            finish()
            notify(AuthorizedResult(true, null, obj))
        }

        override fun onCancel() {
            finish()
            notify(AuthorizedResult(false, "用户已取消", null))
        }

        override fun onError(error: UIError?) {
            finish()
            notify(AuthorizedResult(false, error?.desc ?: "未知错误", null))
        }

        private fun notify(result: AuthorizedResult) {
            BUS.onNext(result)
        }
    }

    /**
     * Created on first use in onCreate with that appid; activity callbacks run on the main thread,
     * so the lazy needs no locking.
     */
    private val openSdk: YYOpenSDK by lazy(LazyThreadSafetyMode.NONE) {
        YYOpenSDK.createInstance(applicationContext, appid).also {
            it.setLogDelegate(object : IYYOpenLog {
                override fun error(tag: String?, msg: String?) {
                    Logger.error(tag ?: "YYOpenSDK", msg ?: "")
                }

                override fun info(tag: String?, msg: String?) {
                    Logger.info(tag ?: "YYOpenSDK", msg ?: "")
                }
            })
        }
    }

    companion object {
        /**
         * Shared by every instance. A PublishSubject delivers only to current subscribers, so a
         * result published while nobody is subscribed is dropped.
         */
        val BUS: PublishSubject<AuthorizedResult> = PublishSubject.create()
    }
}
