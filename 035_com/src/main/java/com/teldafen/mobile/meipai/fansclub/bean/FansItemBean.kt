/*
 * Ranked fan row whose equality and hash use only uid, so changes to rank, name or intimacy don't
 * change its set or map identity.
 */
package com.teldafen.mobile.meipai.fansclub.bean

class FansItemBean {

    var uid: Long = 0
    var rank = 0 //排名
    var name = ""
    var level = 0 //粉丝团等级
    var avatar = ""//头像
    var intimacy = 0 //亲蜜度
    var clubName = ""

    /**
     * For example, an item with uid 5 and rank 1 equals one with uid 5 and rank 3.
     */
    override fun equals(other: Any?): Boolean {
        return other is FansItemBean && other.uid == this.uid
    }

    override fun hashCode(): Int = uid.hashCode()
}
