/*
 * Base for login repositories built on the ILogin manager from IProtoMgr. sendRequest marshalls an
 * AuthRequest into a thi.tig() wrapper and hands it to loginMgr.dkrp, while registerListener ties
 * a tef listener's lifetime to a Disposable; the subscribers register first and send afterwards.
 */
package com.teldafen.mobile.magnet.southpole.repo

import com.yy.udbauth.AuthRequest
import com.yyproto.base.tef
import com.yyproto.outlet.ILogin
import com.yyproto.outlet.IProtoMgr
import com.yyproto.outlet.thi
import io.reactivex.android.MainThreadDisposable
import io.reactivex.disposables.Disposable

abstract class BaseLoginRepo {

    /**
     * Fetched once on first use, then shared by every request and listener of this repo.
     */
    protected val loginMgr: ILogin by lazy {
        IProtoMgr.instance().dkyd()
    }

    /** 发送登录请求 */
    internal fun sendRequest(req: AuthRequest.AuthBaseReq): Int {
        // Returns whatever dkrp returns; the marshalled body goes into the wrapper's dlld field.
        return loginMgr.dkrp(thi.tig().apply {
            dlld = req.marshall()
        })
    }

    /**
     * 注册一个监听器来接收登陆成功和登陆失败的消息
     *
     * 此函数必须返回 [Disposable] 在 [Disposable.dispose] 方法里调用注销方法
     * */
    internal fun registerListener(listener: tef): Disposable {
        return ProtoListenerDisposable((listener))
    }

    private inner class ProtoListenerDisposable(private val listener: tef) : MainThreadDisposable() {

        /**
         * Passing the listener to dkrn already happens while registerListener builds this object.
         */
        init {
            loginMgr.dkrn(listener)
        }

        /**
         * MainThreadDisposable runs this once, on the main thread, giving dkro the same listener
         * instance.
         */
        override fun onDispose() {
            loginMgr.dkro(listener)
        }
    }

    protected val repoTag get() = tag

    companion object {
        internal const val tag = "Repo"
    }
}
