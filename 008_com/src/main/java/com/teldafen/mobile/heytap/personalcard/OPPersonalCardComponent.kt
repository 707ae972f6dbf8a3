/*
 * A dialog that shows a user's nickname and uid, plus a follow button when it is opened for an
 * anchor. Builder writes the fields into the arguments bundle. onViewCreated reads the uid back,
 * takes the nickname only from IProfileCore's cache, asks ISubscribeCore whether the user is
 * already followed, and follows the user on tap.
 */
package com.teldafen.mobile.heytap.personalcard

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.heytap.R
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.profile.IProfileCore
import com.yymobile.core.subscribe.ISubscribeCore

/**
 * 用户名片：昵称、uid，和关注按钮（看主播时）。
 */
class OPPersonalCardComponent : DialogFragment() {

    /**
     * These are the argument-bundle keys that Builder writes.
     */
    companion object {
        const val KEY_UID = "uid"
        const val KEY_ICON = "icon"
        const val KEY_IS_ANCHOR = "isAnchor"
        const val KEY_FROM = "from"
        const val KEY_IS_REPLAY = "isReplay"
        const val KEY_SID = "sid"
    }

    class Builder {
        private val args = Bundle()

        fun uid(uid: Long) = apply { args.putLong(KEY_UID, uid) }
        fun icon(icon: String?) = apply { args.putString(KEY_ICON, icon) }
        fun isAnchor(isAnchor: Boolean) = apply { args.putBoolean(KEY_IS_ANCHOR, isAnchor) }
        fun from(from: Int) = apply { args.putInt(KEY_FROM, from) }
        fun isReplay(isReplay: Boolean) = apply { args.putBoolean(KEY_IS_REPLAY, isReplay) }
        fun sid(sid: Long) = apply { args.putLong(KEY_SID, sid) }
        /**
         * Each setter returns the builder so calls can chain, and build attaches the collected
         * bundle as the new fragment's arguments.
         */
        fun build() = OPPersonalCardComponent().apply { arguments = args }
    }

    /**
     * Reads 0 when there are no arguments or no uid was set.
     */
    val uid: Long get() = arguments?.getLong(KEY_UID) ?: 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.op_personal_card, container, false)

    @SuppressLint("CheckResult", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val info = ICoreManagerBase.getCore(IProfileCore::class.java)?.getCachedProfileInfo(uid)
        // An uncached profile shows a blank nickname, because nothing is fetched here.
        view.findViewById<TextView>(R.id.op_card_nick).text = info?.nickName ?: ""
        view.findViewById<TextView>(R.id.op_card_uid).text = "ID: $uid"
        val subscribe = view.findViewById<TextView>(R.id.op_card_subscribe)
        val subscribeCore = ICoreManagerBase.getCore(ISubscribeCore::class.java)
        // The button stays only when isAnchor was set to true and the core exists. A missing key
        // reads as false.
        if (arguments?.getBoolean(KEY_IS_ANCHOR) != true || subscribeCore == null) {
            subscribe.visibility = View.GONE
            return
        }
        // Only a true result changes the label. False or an error leaves the default text.
        subscribeCore.querySubscribeObservable(uid).subscribe({ if (it) subscribe.setText(R.string.op_card_subscribed) }, {})
        subscribe.setOnClickListener {
            // A failure only logs, and the label is unchanged, so the user can tap again.
            subscribeCore.subscribeObservable(uid).subscribe({ subscribe.setText(R.string.op_card_subscribed) }, { MLog.error("OPPersonalCardComponent", "subscribe failed, uid=$uid", it) })
        }
    }
}
