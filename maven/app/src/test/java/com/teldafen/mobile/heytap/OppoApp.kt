/*
 * Stands in for the partner app across all tests. It implements every YY2OP action on one object
 * and registers itself with ApiBridge as each of them. Calls the plugin makes are recorded as
 * short strings in calls, which tests search for exact entries. The mutable fields decide how it
 * answers: subscribe success, the nick, modify success, privilege JSON and task entry. install
 * must run in each setUp because the object lives for the whole process. It resets those fields to
 * their defaults before registering.
 */
package com.teldafen.mobile.heytap

import android.app.Activity
import com.teldafen.mobile.heytap.api.IUserPrivilegeCallback
import com.teldafen.mobile.heytap.api.ModifyInfoCallback
import com.teldafen.mobile.heytap.api.OPSubscribeCallback
import com.teldafen.mobile.heytap.api.OPSubscribeStatusCallback
import com.teldafen.mobile.heytap.api.QueryUserModifiedCallback
import com.teldafen.mobile.heytap.api.UserInfoCallback
import com.teldafen.mobile.heytap.api.EntryInfo
import com.teldafen.mobile.heytap.api.EntryState
import com.teldafen.mobile.heytap.api.TaskEntryCallback
import com.teldafen.mobile.heytap.api.YY2OPChannelAction
import com.teldafen.mobile.heytap.api.YY2OPDataReportAction
import com.teldafen.mobile.heytap.api.YY2OPUserTaskAction
import com.teldafen.mobile.heytap.api.YY2OPLiveStreamAddrAction
import com.teldafen.mobile.heytap.api.YY2OPPersonalPageAction
import com.teldafen.mobile.heytap.api.YY2OPSubscribeAction
import com.teldafen.mobile.heytap.api.YY2OPSwipeTipsAction
import com.teldafen.mobile.heytap.api.OP2YYSwipeTipsAction
import android.support.v4.app.FragmentManager
import com.teldafen.mobile.heytap.api.YY2OPUserInfoAction
import com.teldafen.mobile.heytap.api.YY2OPUserPrivilegeAction
import com.yy.mobile.replugin.ApiBridge
import java.util.concurrent.CopyOnWriteArrayList

/** The partner app's side of the YY2OP* actions in the tests: it keeps what it was told and answers as set. */
object OppoApp : YY2OPSubscribeAction, YY2OPLiveStreamAddrAction, YY2OPUserInfoAction, YY2OPPersonalPageAction,
    YY2OPDataReportAction, YY2OPUserPrivilegeAction, YY2OPChannelAction, YY2OPUserTaskAction, YY2OPSwipeTipsAction {
    /**
     * A copy-on-write list, so the test thread can read or search it while another thread appends.
     */
    val calls = CopyOnWriteArrayList<String>()
    /**
     * Anchor ids currently followed. It changes only through successful subscribe requests.
     */
    val subscribed = HashSet<String>()
    var subscribeSucceeds = true
    var nick = "oppo-nick"
    var modifies = true
    var privilegeJson: String? = null
    var taskEntry: EntryInfo? = null
    /**
     * The leave callback handed over by the last stay dialog, kept so a test can run it.
     */
    var leaveRoom: (() -> Unit)? = null

    fun install() {
        // Resets every field, so state left by the previous test cannot leak into the next.
        calls.clear(); subscribed.clear(); subscribeSucceeds = true; nick = "oppo-nick"; modifies = true; privilegeJson = null; taskEntry = null; leaveRoom = null
        ApiBridge.register(YY2OPSubscribeAction::class.java) { this }
        ApiBridge.register(YY2OPLiveStreamAddrAction::class.java) { this }
        ApiBridge.register(YY2OPUserInfoAction::class.java) { this }
        ApiBridge.register(YY2OPPersonalPageAction::class.java) { this }
        ApiBridge.register(YY2OPDataReportAction::class.java) { this }
        ApiBridge.register(YY2OPUserPrivilegeAction::class.java) { this }
        ApiBridge.register(YY2OPChannelAction::class.java) { this }
        ApiBridge.register(YY2OPUserTaskAction::class.java) { this }
        ApiBridge.register(YY2OPSwipeTipsAction::class.java) { this }
    }

    override fun requestSubscribe(activity: Activity?, intention: Byte, anchorId: String, extendInfo: String, callback: OPSubscribeCallback) {
        calls.add("requestSubscribe $intention $anchorId $extendInfo")
        // The else belongs to the inner if. A failed request changes nothing, while a successful
        // one adds the anchor for a positive intention and removes it otherwise. The callback
        // always receives subscribeSucceeds.
        if (subscribeSucceeds) if (intention > 0) subscribed.add(anchorId) else subscribed.remove(anchorId)
        callback.onResult(subscribeSucceeds)
    }

    override fun querySubscribeStatus(anchorId: String, callback: OPSubscribeStatusCallback) {
        // Answers with a single entry for the asked anchor, true only if it is in subscribed.
        callback.onResult(mapOf(anchorId to subscribed.contains(anchorId)))
    }

    override fun updateLiveStreamAddr(result: Int, message: String, anchorId: Long, sid: Long, ssid: Long, streamInfo: String, trackParam: Map<String, String>) {
        // Records only the anchorName entry of trackParam, along with the other arguments.
        calls.add("updateLiveStreamAddr $result $message $anchorId $sid $ssid $streamInfo ${trackParam["anchorName"]}")
    }

    override fun notifyShouldShow(shouldShow: Boolean) {
        calls.add("notifyShouldShow $shouldShow")
    }

    override fun getUserInfo(callback: UserInfoCallback) {
        calls.add("getUserInfo")
        // Answers at once on the calling thread with the current nick and a fixed avatar URL.
        callback.onGetUserInfo(mapOf(YY2OPUserInfoAction.NICK to nick, YY2OPUserInfoAction.AVATAR to "http://avatar.example/a.png"))
    }

    override fun queryUserModifiedInfo(callback: QueryUserModifiedCallback) {
        // Always reports that the user has not modified their info.
        callback.onQueryResult(false)
    }

    override fun showModifyInfoDialog(activity: Activity, callback: ModifyInfoCallback) {
        calls.add("showModifyInfoDialog")
        // A successful modify changes the nick that later getUserInfo answers return.
        if (modifies) nick = "new-nick"
        callback.onModifyResult(modifies)
    }

    override fun jumpPersonalPage(activity: Activity, anchorId: Long, sid: Long, ssid: Long) {
        calls.add("jumpPersonalPage $anchorId $sid $ssid")
    }

    override fun report(eventTag: String, eventId: String, params: Map<String, String>) {
        // Only the event id is recorded, for example "report leave_channel".
        calls.add("report $eventId")
    }

    override fun syncChannelHeart(type: Int, params: Map<String, String>) {
        // Recorded as type plus the title param, for example "syncChannelHeart 1 live title".
        calls.add("syncChannelHeart $type ${params["title"]}")
    }

    override fun queryUserInfo(privilegeCallback: IUserPrivilegeCallback) {
        // With no privilegeJson set, the callback fails with "none".
        privilegeJson?.let { privilegeCallback.onSuccess(it) } ?: privilegeCallback.onFail("none")
    }

    override fun requestUserPrivilege(args: Map<String, String>, privilegeCallback: IUserPrivilegeCallback?) {
        calls.add("requestUserPrivilege ${args["grade"]} ${args["nickName"]}")
        // The callback is optional and gets an empty success string.
        privilegeCallback?.onSuccess("")
    }

    override fun onCurrentLiveOver() {
        calls.add("onCurrentLiveOver")
    }

    override fun getTaskEntryInfo(callback: TaskEntryCallback) {
        // With no taskEntry set the callback is never called. Otherwise it is called once with the
        // flag true.
        taskEntry?.let { callback.onEntryResult(it, true) }
    }

    override fun showMyTaskDialog(context: android.content.Context, id: String, state: EntryState, currentSec: Int) {
        // Records id and state but not currentSec.
        calls.add("showMyTaskDialog $id $state")
    }

    override fun notifyCountDownCompleted(id: String) {
        calls.add("notifyCountDownCompleted $id")
    }

    override fun showStayDialog(fm: FragmentManager, frameStatus: Int, defaultData: List<OP2YYSwipeTipsAction.OPSlipChannelInfo>, anchorUid: Long, leaveRoom: () -> Unit) {
        calls.add("showStayDialog $frameStatus ${defaultData.map { it.sid }} $anchorUid")
        // Keeps the leave callback, replacing any earlier one.
        this.leaveRoom = leaveRoom
    }
}
