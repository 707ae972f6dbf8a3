// Stand-in for the host's Kotlin logger: the message is built only when logged, to the host's MLog.
package com.yy.mobile.util.log

object KLog {
    @JvmStatic
    fun d(tag: String, msg: () -> String) = MLog.debug(tag, msg())

    @JvmStatic
    fun i(tag: String, msg: () -> String) = MLog.info(tag, msg())
}
