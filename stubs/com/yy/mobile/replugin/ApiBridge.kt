// Stand-in for the host's api bridge between the partner app and the plugins: each action
// interface is registered with the factory of its implementation, created on first use.
package com.yy.mobile.replugin

import java.util.concurrent.ConcurrentHashMap

object ApiBridge {
    private val factories = ConcurrentHashMap<Class<*>, () -> Any>()
    private val apis = ConcurrentHashMap<Class<*>, Any>()

    fun <T : Any> register(clazz: Class<T>, factory: () -> T) {
        factories[clazz] = factory
        apis.remove(clazz)
    }

    fun unregister(clazz: Class<*>) {
        factories.remove(clazz)
        apis.remove(clazz)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getApi(clazz: Class<T>): T? {
        val factory = factories[clazz] ?: return null
        return apis.getOrPut(clazz) { factory() } as T
    }
}
