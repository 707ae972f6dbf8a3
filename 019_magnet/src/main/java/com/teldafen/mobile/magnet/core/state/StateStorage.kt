/*
 * Persists login data as strings in the private "MAGNET" SharedPreferences file, with one
 * delegated property per key.
 */
package com.teldafen.mobile.magnet.core.state

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StateStorage(val context: Context) {

    private val PREF_FILE_NAME = "MAGNET"
    private val PREF_KEY_UID = "MAGNET_UID"
    private val PREF_KEY_CREDIT = "MAGNET_CREDIT"
    private val PREF_KEY_INFO = "MAGNET_THIRD_PARTY"
    private val PREF_KEY_APPID = "MAGNET_APP_ID"
    private val PREF_KEY_APPKEY = "MAGNET_APP_KEY"

    /**
     * Defaults to "0", so LoginSession.lastLoginUid parses it as 0 when nothing is stored. The
     * other properties default to an empty string.
     */
    var lastLoginUid by PreferenceDelegate(PREF_KEY_UID, "0")

    var lastCredit by PreferenceDelegate(PREF_KEY_CREDIT)

    var appId by PreferenceDelegate(PREF_KEY_APPID)

    var appkey by PreferenceDelegate(PREF_KEY_APPKEY)

    var thirdPartyInfo by PreferenceDelegate(PREF_KEY_INFO)

    /**
     * Caches the value in memory after the first read, so later reads skip SharedPreferences.
     * Writes to the same key made through another StateStorage instance are not seen once a value
     * is cached.
     */
    private inner class PreferenceDelegate(
        private val key: String,
        private val defaultValue: String = ""
    ) : ReadWriteProperty<Any?, String> {

        private val prefs = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE)

        @Volatile
        private var value: String? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): String {
            var v = value
            if (null == v) {
                v = prefs.getString(key, defaultValue)
                value = v
            }
            return v
        }

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: String) {
            this.value = value
            // apply writes to disk asynchronously, while the cached field set above is returned to
            // readers at once.
            prefs.edit().putString(key, value).apply()
        }
    }

}
