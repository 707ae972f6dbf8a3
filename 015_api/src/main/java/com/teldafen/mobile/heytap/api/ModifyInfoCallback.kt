package com.teldafen.mobile.heytap.api

interface ModifyInfoCallback {
    /**
     * Reports whether the dialog from showModifyInfoDialog changed the user's info.
     */
    fun onModifyResult(hasModified: Boolean)
}
