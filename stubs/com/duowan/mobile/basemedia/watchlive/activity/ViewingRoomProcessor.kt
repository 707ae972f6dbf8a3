// Stand-in for the host's live room: the room class that plugins upgrade the live-room screen to
// (the last upgrade that is not downgraded yet wins).
package com.duowan.mobile.basemedia.watchlive.activity

class ViewingRoomProcessor {
    private val roomClasses = ArrayList<Class<out IViewingRoom<*>>>()

    @Synchronized
    fun upgradeRoomClz(clz: Class<out IViewingRoom<*>>) {
        roomClasses.remove(clz)
        roomClasses.add(clz)
        onUpgrade?.run()
    }

    @Synchronized
    fun downgradeRoomClz(clz: Class<out IViewingRoom<*>>) {
        roomClasses.remove(clz)
    }

    @Synchronized
    fun currentRoomClz(): Class<out IViewingRoom<*>>? = roomClasses.lastOrNull()

    /** The open live screen's hook for a room class upgraded while it is open. */
    var onUpgrade: Runnable? = null

    companion object {
        @JvmStatic
        val instance = ViewingRoomProcessor()
    }
}
