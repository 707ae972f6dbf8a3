// Stand-in for the host's replugin ApiBridge: a plain registry of the action interfaces that the
// plugins and the partner app implement; each is made by its factory on the first lookup and kept.
package com.yy.mobile.replugin

import java.util.concurrent.ConcurrentHashMap

object ApiBridge {
    private val factories = ConcurrentHashMap<Class<*>, () -> Any?>()
    private val apis = ConcurrentHashMap<Class<*>, Any>()

    fun <T> register(clazz: Class<T>, factory: () -> T) {
        apis.remove(clazz)
        factories[clazz] = factory
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getApi(clazz: Class<T>): T? {
        apis[clazz]?.let { return it as T }
        val api = factories[clazz]?.invoke() ?: return null
        return (apis.putIfAbsent(clazz, api) ?: api) as T
    }

    fun unregister(clazz: Class<*>) {
        factories.remove(clazz)
        apis.remove(clazz)
    }
}
