/*
 * Persists login fields as strings in the private MAGNET preferences file. Each property is
 * delegated to its own LocalStore, which caches its value in memory.
 */
package com.teldafen.mobile.magnet.core.state

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LoginStore(val context: Context) {

    private inner class LocalStore(
            private val key: String,
            private val defaultValue: String = ""
    ) : ReadWriteProperty<Any, String> {
        @Volatile
        private var _value: String? = null
        private val sp = context.getSharedPreferences("MAGNET", Context.MODE_PRIVATE)
        /**
         * The first read fills the cache, and later reads skip preferences, so writes to the same
         * key from elsewhere are not seen.
         */
        override fun getValue(thisRef: Any, property: KProperty<*>) = _value
                ?: sp.getString(key, defaultValue)!!.also { _value = it }

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            _value = value
            // apply writes to disk asynchronously; the cache already holds the new value.
            sp.edit().putString(key, value).apply()
        }
    }

    var lastLoginUid: String by LocalStore("MAGNET_UID", "0")
    var lastCredit: String by LocalStore("MAGNET_CREDIT")

    var appId: String by LocalStore("MAGNET_APP_ID")
    var appkey: String by LocalStore("MAGNET_APP_KEY")
    var thirdPartyInfo: String by LocalStore("MAGNET_THIRD_PARTY")
}
