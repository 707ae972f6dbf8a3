// Stand-in for the host's release manager: one live object per type; initializing an object first
// releases the other object of its type.
package com.yy.mobile.util.releasemanager

import java.util.concurrent.ConcurrentHashMap

class ObjectReleaseBeforeInitManager private constructor() {
    private val live = ConcurrentHashMap<String, ReleaseBeforeInitObject>()

    interface ReleaseBeforeInitObject {
        val type: String

        fun onInit()

        fun onRelease()
    }

    fun callInit(obj: ReleaseBeforeInitObject) {
        val previous = live.put(obj.type, obj)
        if (previous != null && previous !== obj) {
            previous.onRelease()
        }
        obj.onInit()
    }

    fun callRelease(obj: ReleaseBeforeInitObject) {
        live.remove(obj.type, obj)
        obj.onRelease()
    }

    companion object {
        private val INSTANCE = ObjectReleaseBeforeInitManager()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
