/*
 * Feeds UserPrivilegeComponent through EntServer pushes built by push. It checks the entrance nick
 * shown for each arrival and the level-up tip with its animation view.
 */
package com.teldafen.mobile.heytap

import android.view.View
import android.widget.TextView
import com.teldafen.mobile.heytap.privilege.UserPrivilegeComponent
import com.teldafen.mobile.heytap.privilege.UserPrivilegeProtocol
import com.yymobile.core.ent.EntServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

/** The heytap room's noble entrance and level-up animations, fed by the privilege service's pushes. */
class HeytapPrivilegeTest : HeytapTestBase() {

    /**
     * Nests content as a JSON string, not as an object. JSONObject.quote escapes its quotes, so
     * the message holds the type and a quoted content string.
     */
    private fun push(type: String, content: String) = EntServer.broadcast(
        UserPrivilegeProtocol.OPUserNotifyBroadcast().apply { message = """{"type":"$type","content":${org.json.JSONObject.quote(content)}}""" })

    @Test
    fun entrancesPlayTheirNickAndALevelUpShowsItsTip() {
        val activity = openRoom()
        join()
        val component = activity.room.root.findComponent(UserPrivilegeComponent::class.java)!!
        val nick = { component.view!!.findViewById<TextView>(R.id.joinChannleNick).text.toString() }

        push("userArrivalBroadcast", """{"sid":20001,"ssid":20002,"level":12,"nickName":"nick-a","userId":"u1"}""")
        idle()
        // Each arrival replaces the shown nick, whatever its level.
        assertEquals("nick-a", nick())
        // same-length nicks: the light's mask keeps the first width
        push("userArrivalBroadcast", """{"sid":20001,"ssid":20002,"level":3,"nickName":"nick-b","userId":"u2"}""")
        idle()
        assertEquals("nick-b", nick())

        // A level change builds its tip from nickName and level (here third and 5), and the
        // level_up_svga_view is present in the component.
        push("levelChange", """{"level":5,"nickName":"third","userId":"u3"}""")
        idle()
        val tip = component.view!!.findViewById<TextView>(R.id.levelTipText)
        assertEquals("恭喜third升级到了 Lv 5", tip.text.toString())
        assertNotNull(component.view!!.findViewById<View>(R.id.level_up_svga_view))
    }
}
