/*
 * Holds the fully qualified class names of the pk modules, all under
 * com.teldafen.mobile.heytap.pk.module, as string constants. ModuleFactory gathers them into
 * per-mode lists by name.
 */
package mellevex;

/**
 * 模块类名常量
 */
public class ModuleConstant {

    public static final String OPPKLogoSvgaModule = "com.teldafen.mobile.heytap.pk.module.OPPKLogoSvgaModule";

    /**
     * Only addOPMvpModule in ModuleFactory returns this name; the other eight constants make up
     * the addOppoModule list.
     */
    public static final String OPPKMvpSeatModule = "com.teldafen.mobile.heytap.pk.module.OPPKMvpSeatModule";

    public static final String OPPKBroadcastModule = "com.teldafen.mobile.heytap.pk.module.OPPKBroadcastModule";

    public static final String OPPKGiftIconModule = "com.teldafen.mobile.heytap.pk.module.OPPKGiftIconModule";

    //聚焦pk
    public static final String OPPKFocusModule = "com.teldafen.mobile.heytap.pk.module.OPPKFocusModule";


    public static final String OPPKResultModule = "com.teldafen.mobile.heytap.pk.module.OPPKResultModule";

    public static final String OPPKTitleModule = "com.teldafen.mobile.heytap.pk.module.OPPKTitleModule";

    public static final String OPPKChannelMvpSvgaModule = "com.teldafen.mobile.heytap.pk.module.OPPKChannelMvpSvgaModule";

    public static final String OPPKBarModule = "com.teldafen.mobile.heytap.pk.module.OPPKBarModule";


}
