/*
 * Carries the current user's privilege level, fans-club medal and cute-new medal through chat
 * messages. First, penetrateBaseInfo fills an outgoing detail map from the privilege and medal
 * cores. Next, parserPenetrateInfo or parserPenetrateInfoV4 read received data back into a
 * PenetrateInfoEntry. Finally, createMedalEntry turns that entry's values into medal entries
 * attached to the message. The same key strings link all three stages, so a key renamed in one
 * stage must be renamed in the others. subscribeChatMedal extends the base subscription list with
 * XML from OPMedalXmlConstructor; the privilege core is cached in a field, while the medal core is
 * fetched again on every call.
 */
package com.teldafen.mobile.heytap.publicchat.privilege

import android.text.TextUtils
import com.teldafen.mobile.heytap.privilege.IUserPrivilegeCore
import com.yy.mobile.medal.core.IMedalCore
import com.yy.mobile.medal.core.MedalInfo
import com.yy.mobile.publicchat.HeytapFansClubEntry
import com.yy.mobile.publicchat.OPCuteNewEntry
import com.yy.mobile.publicchat.OPPrivilegeEntry
import com.yy.mobile.richtext.XmlChannelMessage
import com.yy.mobile.util.FP
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelMessage
import com.yymobile.core.medal.MedalBaseEntry
import com.yymobile.core.medal.MedalCenter
import com.yymobile.core.medal.MedalConfig
import com.yymobile.core.medal.MedalXmlConstructor
import com.yymobile.core.medal.PenetrateInfoEntry
import java.util.HashMap

class OPMedalCenter : MedalCenter() {

    /**
     * Cached privilege core; it stays null, and is looked up again on the next call, for as long
     * as ICoreManagerBase returns no core.
     */
    private var iuserPrivilegeCore: IUserPrivilegeCore? = null

    companion object {
        fun newInstance(): OPMedalCenter {
            return OPMedalCenter()
        }
    }

    /**
     * Does nothing for a null map. Each block below writes its keys only when its own condition
     * holds, so a user with no privilege level and no medals leaves the map unchanged.
     */
    override fun penetrateBaseInfo(detailInfo: MutableMap<String, String>?) {
        if (detailInfo == null) {
            return
        }
        if (iuserPrivilegeCore == null) {
            iuserPrivilegeCore =
                ICoreManagerBase.getCore(IUserPrivilegeCore::class.java) as IUserPrivilegeCore?
        }
        if (iuserPrivilegeCore != null) {
            // When the red-nickname flag is false or the info is missing, the color is an empty
            // string, yet it is still written below whenever the level is positive.
            val color =
                if (iuserPrivilegeCore?.userPrivilegeInfo?.nickNameRed == true) "#FF3649" else ""
            val level = iuserPrivilegeCore?.userPrivilegeInfo?.level ?: 0
            MLog.info("MedalCenter", "color = $color, level = $level")
            // Level 0, which is also the fallback for missing info, writes neither key, so the
            // receiver builds no privilege entry.
            if (level > 0) {
                detailInfo.put("op_privilege_nick_color", color)
                detailInfo.put("op_privilege_user_level", level.toString())
            }
        }
        // Fans-club data comes from the medal stored under "fansSubbiz"; the medal name falls back
        // to an empty string when extend holds no String under "fanName".
        val heytapFansClubLevel =
            (ICoreManagerBase.getCore(IMedalCore::class.java) as IMedalCore).userCurrentMedalInfo()
                .get("fansSubbiz") as MedalInfo?
        if (heytapFansClubLevel != null && heytapFansClubLevel.level.toInt() > 0) {
            detailInfo["heytap_fansclub_level"] = heytapFansClubLevel.level.toInt().toString()
            val fanName = heytapFansClubLevel.extend.get("fanName") as? String ?: ""
            detailInfo["heytap_fansclub_medal_name"] = fanName
        }
        val cuteNewMedalInfo: MedalInfo? =
            (ICoreManagerBase.getCore(IMedalCore::class.java) as IMedalCore).userCurrentMedalInfo()
                .get("userTask") as MedalInfo?
        if (cuteNewMedalInfo != null) {
            // Only a wearable medal with a non-empty logo is written, and its name and logo always
            // go in together.
            if (cuteNewMedalInfo.isWearable && !TextUtils.isEmpty(cuteNewMedalInfo.logo)) {
                detailInfo.put("op_cute_new_nick_name", cuteNewMedalInfo.name)
                detailInfo.put("op_cute_new_logo_url", cuteNewMedalInfo.logo)
            }
        }
    }

    /**
     * Writes the same keys as penetrateBaseInfo and adds nothing else.
     */
    override fun penetrateInfoIncludeActMedal(detailInfo: MutableMap<String, String>?) {
        penetrateBaseInfo(detailInfo)
    }

    /**
     * Rebuilds a PenetrateInfoEntry from a received detail map; a null map yields an entry with no
     * values set here.
     */
    fun parserPenetrateInfo(detailInfo: MutableMap<String, String>?): PenetrateInfoEntry {
        val penetrateInfoEntry = PenetrateInfoEntry()
        if (detailInfo != null) {
            if (penetrateInfoEntry.values == null) {
                penetrateInfoEntry.values = HashMap()
            }
            // The color key is always copied, as an empty string when absent, but the level is
            // copied only when non-empty. createMedalEntry needs both keys, so a map holding only
            // the color gives values with just the color key and no privilege entry.
            val nickNameColor = detailInfo["op_privilege_nick_color"] ?: ""
            penetrateInfoEntry.values.put("op_privilege_nick_color", nickNameColor)
            val nickNameLevel = detailInfo["op_privilege_user_level"] ?: ""
            if (nickNameLevel.isNotEmpty()) {
                penetrateInfoEntry.values.put("op_privilege_user_level", nickNameLevel)
            }
            // Fans-club keys are copied only when the parsed level is above zero, so "5" is stored
            // back as "5" together with the medal name.
            val fansClubLevel =
                StringUtils.safeParseInt(detailInfo["heytap_fansclub_level"] as? String)
            if (fansClubLevel > 0) {
                penetrateInfoEntry.values["heytap_fansclub_level"] = fansClubLevel.toString()
                penetrateInfoEntry.values.put(
                    "heytap_fansclub_medal_name",
                    detailInfo["heytap_fansclub_medal_name"]
                )
            }
            val nickName = detailInfo["op_cute_new_nick_name"] ?: ""
            val logoUrl = detailInfo["op_cute_new_logo_url"] ?: ""
            // The cute-new pair is copied only with a non-empty logo URL; the name may be empty.
            if (logoUrl.isNotEmpty()) {
                penetrateInfoEntry.values.put("op_cute_new_nick_name", nickName)
                penetrateInfoEntry.values.put("op_cute_new_logo_url", logoUrl)
            }
        }
        return penetrateInfoEntry
    }

    /**
     * Takes the base class's parse result and then merges every value of the XML message into it;
     * putAll replaces base values stored under the same key.
     */
    override fun parserPenetrateInfoV4(
        xmlChannelMessage: XmlChannelMessage?,
        xml: String?
    ): PenetrateInfoEntry {
        val penetrateInfoEntry = super.parserPenetrateInfoV4(xmlChannelMessage, xml)
        if (xmlChannelMessage!= null && !FP.empty(xmlChannelMessage.values)) {
            if (penetrateInfoEntry.values == null) {
                penetrateInfoEntry.values = HashMap()
            }
            penetrateInfoEntry.values.putAll(xmlChannelMessage.values)//使解析的数据能解析到对象上
        }
        return penetrateInfoEntry
    }

    /**
     * Each of three independent checks needs both of its keys. A passing check builds one entry,
     * sets its priority, sub-priority, parser type and note tag, and hands it to
     * addMedalEntryToMessageMap, so one message can get up to three entries here.
     */
    override fun createMedalEntry(message: ChannelMessage?, penetrateInfoEntry: PenetrateInfoEntry?) {
        if (penetrateInfoEntry != null && !FP.empty(penetrateInfoEntry.values)) {
            if (penetrateInfoEntry.values.containsKey("op_privilege_nick_color")
                && penetrateInfoEntry.values.containsKey("op_privilege_user_level")
            ) {
                val opPrivilegeEntry = OPPrivilegeEntry(
                    penetrateInfoEntry.values["op_privilege_nick_color"] as? String,
                    penetrateInfoEntry.values["op_privilege_user_level"] as? String
                )
                opPrivilegeEntry.priority = 1005
                opPrivilegeEntry.subProiorty = 1003
                opPrivilegeEntry.parserType = 12
                opPrivilegeEntry.note = "[heytap_user_level]"
                addMedalEntryToMessageMap(message, opPrivilegeEntry as MedalBaseEntry?)
            }

            if (penetrateInfoEntry.values.containsKey("heytap_fansclub_level")
                && penetrateInfoEntry.values.containsKey("heytap_fansclub_medal_name")
            ) {
                // The fans-club entry takes the level as an int; the name defaults to an empty
                // string when the stored value is not a String.
                val fansClubLevel =
                    StringUtils.safeParseInt(penetrateInfoEntry.values["heytap_fansclub_level"] as? String)
                val medalName = penetrateInfoEntry.values["heytap_fansclub_medal_name"] as? String
                    ?: ""
                val fansclubMedalEntry =
                    HeytapFansClubEntry(fansClubLevel, medalName)
                fansclubMedalEntry.priority = 1006
                fansclubMedalEntry.subProiorty = 1007
                fansclubMedalEntry.parserType = 13
                fansclubMedalEntry.note = "[heytap_user_fansclub]"
                addMedalEntryToMessageMap(message, fansclubMedalEntry as MedalBaseEntry?)
            }

            if (penetrateInfoEntry.values.containsKey("op_cute_new_logo_url")
                && penetrateInfoEntry.values.containsKey("op_cute_new_nick_name")
            ) {
                val logoUrl = penetrateInfoEntry.values["op_cute_new_logo_url"] as? String ?: ""
                val nickName = penetrateInfoEntry.values["op_cute_new_nick_name"] as? String ?: ""
                val cuteNewEntry = OPCuteNewEntry(nickName, logoUrl)
                cuteNewEntry.priority = 1007
                cuteNewEntry.subProiorty = 1008
                cuteNewEntry.parserType = 14
                cuteNewEntry.note = "[heytap_user_cuteNew]"
                addMedalEntryToMessageMap(message, cuteNewEntry as MedalBaseEntry?)
            }
        }
    }

    /**
     * Starts from the base class's subscription strings and appends one XML string per recognised
     * medal type in medalTypes. A null list returns the base list unchanged, and a type listed
     * twice appends twice.
     */
    override fun subscribeChatMedal(
        uid: String?,
        medalTypes: MutableList<MedalConfig.MedalType>?
    ): MutableList<String> {
        val subscribeStrs = super.subscribeChatMedal(uid, medalTypes)
        medalTypes?.forEach {
            when (it) {
                MedalConfig.MedalType.oppo_privilege -> {
                    // Each branch appends only when the installed MedalXmlConstructor singleton is
                    // an OPMedalXmlConstructor. The returned string is added even when empty, so a
                    // user with privilege level 0 adds "".
                    if (MedalXmlConstructor.getInstance() is OPMedalXmlConstructor) {
                        val opPrivilegeXml =
                            (MedalXmlConstructor.getInstance() as OPMedalXmlConstructor).createOPPrivilegeXml()
                        subscribeStrs.add(opPrivilegeXml)
                    }
                }

                MedalConfig.MedalType.heytap_fancclub -> {
                    if (MedalXmlConstructor.getInstance() is OPMedalXmlConstructor) {
                        val opFansClubXml =
                            (MedalXmlConstructor.getInstance() as OPMedalXmlConstructor).createOPFansclubXml()
                        subscribeStrs.add(opFansClubXml)
                    }
                }

                MedalConfig.MedalType.oppo_cute_new -> {
                    if (MedalXmlConstructor.getInstance() is OPMedalXmlConstructor) {
                        val cuteNewXml =
                            (MedalXmlConstructor.getInstance() as OPMedalXmlConstructor).createOPCuteNewMedalsXml()
                        subscribeStrs.add(cuteNewXml)
                    }
                }

                else -> {}
            }
        }
        return subscribeStrs
    }
}
