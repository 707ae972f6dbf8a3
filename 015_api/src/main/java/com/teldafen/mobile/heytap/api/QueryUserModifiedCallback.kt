package com.teldafen.mobile.heytap.api

/**
 * 查询用户昵称和头像修改
 */
interface QueryUserModifiedCallback {
    /**
     * 是否有修改
     */
    fun onQueryResult(hasModified: Boolean)
}
