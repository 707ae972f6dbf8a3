/*
 * Holds the fully qualified class names, as plain strings, of six module classes in the pk module
 * package. ModuleFactory gathers all six into the list that addOppoModule returns.
 */
package selvivan;

/**
 * 模块化常量
 */
public class ModuleConstant {
    /**
     * Each value is a bare string, so the compiler does not check it. Renaming or moving a module
     * class needs the matching change here.
     */
    public static final String SelviVanLogoSvgaModule = "com.teldafen.mobile.oppo.pk.module.SelviVanLogoSvgaModule";

    public static final String SelviVanResultModule = "com.teldafen.mobile.oppo.pk.module.SelviVanResultModule";

    public static final String SelviVanGiftIconModule = "com.teldafen.mobile.oppo.pk.module.SelviVanGiftIconModule";

    public static final String SelviVanBarModule = "com.teldafen.mobile.oppo.pk.module.SelviVanBarModule";

    public static final String SelviVanFocusModule = "com.teldafen.mobile.oppo.pk.module.SelviVanFocusModule";

    public static final String SelviVanTitleModule = "com.teldafen.mobile.oppo.pk.module.SelviVanTitleModule";
}
