/*
 * Nine string constants name module classes under com.teldafen.mobile.heytap.pk.module, and
 * ModuleFactory puts them into its lists.
 */
package mellevex;

/**
 * List all module keys in this file; each value is the fully qualified module class name.
 */
public class Pk$$ModuleConstant {
    /**
     * These are plain strings, so renaming or moving a module class is not caught at compile time
     * and the value must be updated here by hand.
     */
    public static final String OPPKLogoSvgaModule = "com.teldafen.mobile.heytap.pk.module.OPPKLogoSvgaModule";
    /**
     * Only addOPMvpModule uses this name; the other eight appear in addOppoModule.
     */
    public static final String OPPKMvpSeatModule = "com.teldafen.mobile.heytap.pk.module.OPPKMvpSeatModule";
    public static final String OPPKBroadcastModule = "com.teldafen.mobile.heytap.pk.module.OPPKBroadcastModule";
    public static final String OPPKFocusModule = "com.teldafen.mobile.heytap.pk.module.OPPKFocusModule";
    public static final String OPPKGiftIconModule = "com.teldafen.mobile.heytap.pk.module.OPPKGiftIconModule";
    public static final String OPPKTitleModule = "com.teldafen.mobile.heytap.pk.module.OPPKTitleModule";
    public static final String OPPKResultModule = "com.teldafen.mobile.heytap.pk.module.OPPKResultModule";
    public static final String OPPKChannelMvpSvgaModule = "com.teldafen.mobile.heytap.pk.module.OPPKChannelMvpSvgaModule";
    public static final String OPPKBarModule = "com.teldafen.mobile.heytap.pk.module.OPPKBarModule";
}
