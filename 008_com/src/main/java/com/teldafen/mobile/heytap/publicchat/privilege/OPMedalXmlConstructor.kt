/*
 * Builds the extra XML fragments that announce the current user's privilege, fans-club and
 * cute-new medals, reading the privilege and medal cores at call time. Each builder returns an
 * empty string when its data is missing or does not qualify. OPMedalCenter.subscribeChatMedal adds
 * the results to its subscription list.
 */
package com.teldafen.mobile.heytap.publicchat.privilege

import com.teldafen.mobile.heytap.privilege.IUserPrivilegeCore
import com.yy.mobile.medal.core.IMedalCore
import com.yy.mobile.medal.core.MedalInfo
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.medal.MedalXmlConstructor

class OPMedalXmlConstructor : MedalXmlConstructor() {
    /**
     * Cached privilege core, looked up lazily by createOPPrivilegeXml and again on later calls
     * while still null.
     */
    private var iuserPrivilegeCore: IUserPrivilegeCore? = null

    companion object {

        fun newInstance(): OPMedalXmlConstructor {
            return OPMedalXmlConstructor()
        }
    }

    /**
     * Returns an empty string when no privilege core exists or the level is 0. Otherwise the img
     * data is the color and level joined by "/": a red flag with level 3 gives data "#FF3649/3",
     * and no red flag gives "/3".
     */
    fun createOPPrivilegeXml(): String {
        if (iuserPrivilegeCore == null) {
            iuserPrivilegeCore =
                ICoreManagerBase.getCore(IUserPrivilegeCore::class.java) as IUserPrivilegeCore?
        }
        var mOPPrivilegeXml = ""
        if (iuserPrivilegeCore != null) {
            val color =
                if (iuserPrivilegeCore?.userPrivilegeInfo?.nickNameRed == true) "#FF3649" else ""
            val level = iuserPrivilegeCore?.userPrivilegeInfo?.level ?: 0
            if (level == 0) {
                return mOPPrivilegeXml
            }
            mOPPrivilegeXml = ("""<extra id="OpPrivilegeKey">
""" + """<img data="""
                    + """"$color/$level">""" + "</img>\n" + "</extra>\n")
        }
        return mOPPrivilegeXml
    }

    fun createOPFansclubXml(): String {
        var mOPFansclubXml = ""
        // Needs a fans-club medal with a level above zero. The data is the name and level joined
        // by "/", so name "A" at level 2 gives "A/2", and a missing name gives "/2".
        val medalInfo = (ICoreManagerBase.getCore(IMedalCore::class.java) as IMedalCore)
            .userCurrentMedalInfo().get("fansSubbiz") as MedalInfo?
        if (medalInfo != null && medalInfo.level.toInt() > 0) {
            val name = medalInfo.extend.get("fanName") as? String ?: ""
            mOPFansclubXml = ("""<extra id="OpFansclubKey">
""" + """<img data="""
                    + """"$name/${medalInfo.level.toInt()}">""" + "</img>\n" + "</extra>\n")
        }
        return mOPFansclubXml
    }

    fun createOPCuteNewMedalsXml(): String {
        var cuteNewXml = ""
        val cuteMedalInfo: MedalInfo? =
            (ICoreManagerBase.getCore(IMedalCore::class.java) as IMedalCore).userCurrentMedalInfo()
                .get("userTask") as MedalInfo?
        if (cuteMedalInfo != null) {
            // Only wearability is checked here, not the logo, so an empty logo still yields the
            // fragment. The name and logo go into the data and url attributes as they stand.
            if (cuteMedalInfo.isWearable) {
                val cuteNewMedalsXml = """<extra id="cuteNewMedal">
""" + """<img data = "${cuteMedalInfo.name}" url="${cuteMedalInfo.logo}">""" + "</img>\n" + "</extra>\n"
                cuteNewXml = cuteNewMedalsXml
            }
        }
        return cuteNewXml
    }
}
