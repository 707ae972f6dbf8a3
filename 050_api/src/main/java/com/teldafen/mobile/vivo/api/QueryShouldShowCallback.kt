/*
 * Reports a query result as an Int, which the companion constants name.
 */
package com.teldafen.mobile.vivo.api

interface QueryShouldShowCallback {
    companion object {
        const val MODIFIED_NOTHING = 0
        const val ONLY_MODIFIED_NICKNAME = 1
        const val ONLY_MODIFIED_PORTRAIT = 2
        /**
         * Equals 1 | 2, the nickname and portrait values combined bitwise.
         */
        const val MODIFIED_ALL = 3
    }

    fun onQueryResult(result: Int);
}
