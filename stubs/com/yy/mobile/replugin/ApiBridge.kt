// Stand-in for the host's replugin API bridge: the partner app registers its action implementations
// by interface, the plugins look them up.
package com.yy.mobile.replugin

import java.util.concurrent.ConcurrentHashMap

object ApiBridge {
    private val creators = ConcurrentHashMap<Class<*>, () -> Any?>()

    fun <T> register(clazz: Class<T>, creator: () -> T) {
        creators[clazz] = creator
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getApi(clazz: Class<T>): T? = creators[clazz]?.invoke() as T?
}
