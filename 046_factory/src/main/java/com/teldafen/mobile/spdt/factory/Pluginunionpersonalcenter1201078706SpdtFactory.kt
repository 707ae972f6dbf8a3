/*
 * Supplies the personal-center profile page theme for the flavor that Spdt.currentFlavor reports,
 * building one of four resource classes in create.
 */
package com.teldafen.mobile.spdt.factory

import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.SpdtExpectToActualFactory
import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.ANCHORVIVO
import com.teldafen.mobile.spdt.annotation.LAOTIE
import com.teldafen.mobile.spdt.annotation.SpdtIndex
import com.yy.mobile.plugin.pluginunionpersonalcenter.profile.theme.LaotieResource
import com.yy.mobile.plugin.pluginunionpersonalcenter.profile.theme.MIResource
import com.yy.mobile.plugin.pluginunionpersonalcenter.profile.theme.OPAnchorResource
import com.yy.mobile.plugin.pluginunionpersonalcenter.profile.theme.PersonPageTheme
import com.yy.mobile.plugin.pluginunionpersonalcenter.profile.theme.VivoAnchorResource

/**
 * The string names the same class as the factory's type argument, PersonPageTheme.
 */
@SpdtIndex(clsName = "com.yy.mobile.plugin.pluginunionpersonalcenter.profile.theme.PersonPageTheme")
class Pluginunionpersonalcenter1201078706SpdtFactory : SpdtExpectToActualFactory<PersonPageTheme>{

    /**
     * Never actually returns null, and each call builds a new theme object.
     */
    override fun create(): PersonPageTheme? {
        // Branches compare exact runtime classes, so a subclass of a listed flavor falls through
        // to MIResource.
        return when(Spdt.currentFlavor()::class) {
            ANCHORVIVO::class -> VivoAnchorResource()
            ANCHORHEYTAP::class -> OPAnchorResource()
            LAOTIE::class -> LaotieResource()
            else -> MIResource()
        }
    }

}
