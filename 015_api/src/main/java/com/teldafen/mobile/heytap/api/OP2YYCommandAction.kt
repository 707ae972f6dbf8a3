package com.teldafen.mobile.heytap.api

import android.content.Context

/**
 * Context may be null, so execCommand implementations must not assume one exists.
 */
interface OP2YYCommandAction {

    /**
     * 在YY部分执行OP的命令
     * @param path 命令路径
     */
    fun execCommand(context: Context?, path: String)
}
