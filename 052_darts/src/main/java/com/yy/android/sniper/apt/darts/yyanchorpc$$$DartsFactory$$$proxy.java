/*
 * Builds a map from three interface classes to Darts wrappers, each holding a callback that
 * returns one shared implementation object. The constructor runs init, which fills the map. For
 * the first two entries, init fetches the instance right away and, if it is a DartsTransfer, fires
 * onDartsCreated. The third entry is only registered. Implementations live in static holder
 * classes, so each is constructed the first time its getter runs.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsTransfer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class yyanchorpc$$$DartsFactory$$$proxy implements DartsFactory {
    private List<Darts> mDartsList;
    /**
     * Filled only by init; getDartsMap hands out this same map rather than a copy.
     */
    private Map<Class, Darts> mDartsMap;

    public yyanchorpc$$$DartsFactory$$$proxy() {
        init();
    }

    private void init() {
        mDartsMap = new HashMap<Class,Darts>();
        // 0
        {
            Darts darts = new Darts(false, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getPCPkSceneGiftCoreImplInstance();
                }
            });
            // Keyed by the interface, not the implementation class, so lookups must use the
            // interface type.
            mDartsMap.put(com.yy.mobile.liveapi.pk.IPkScenenGiftCore.class, darts);
            // call by init
            {
                // Fetching the instance here forces the holder class to load, so this
                // implementation is built during init rather than on first use.
                Object dartInst = darts.getDartsInstance();
                if(dartInst != null && dartInst instanceof DartsTransfer) {
                    // The flag is flipped from false to true before the callback runs, so
                    // onDartsCreated fires at most once per shared instance. This holds even if
                    // another path also reaches it, since later calls see true and skip.
                    if (((DartsTransfer) dartInst).state.compareAndSet(false, true)) {
                        ((DartsTransfer) dartInst).onDartsCreated();
                    }
                }
            }

        }
        // 1
        {
            Darts darts = new Darts(false, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getPCARGiftCoreImplInstance();
                }
            });
            mDartsMap.put(com.yymobile.core.gift.IArGiftCore.class, darts);
            // call by init
            {
                Object dartInst = darts.getDartsInstance();
                if(dartInst != null && dartInst instanceof DartsTransfer) {
                    if (((DartsTransfer) dartInst).state.compareAndSet(false, true)) {
                        ((DartsTransfer) dartInst).onDartsCreated();
                    }
                }
            }

        }
        // 2
        {
            // Registered with true and without the init-time callback block, unlike the two
            // entries above.
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getPCNormalLiveParamsManagerInstance();
                }
            });
            mDartsMap.put(com.yy.mobile.pluginstartlive.media.liveparam.INormalLiveParamsManager.class, darts);
        }
    }

    /**
     * Returns a fresh empty map on each call, unrelated to the map init builds.
     */
    public static Map<Class, Darts> getStaticDartsMap() {
        Map<Class, Darts> mDartsMap = new HashMap<Class,Darts>();
        return mDartsMap;
    }

    public Map<Class, Darts> getDartsMap() {
        return mDartsMap;
    }

    public String getDartsFactoryName() {
        // Matches this class's simple name.
        return "yyanchorpc$$$DartsFactory$$$proxy";
    }

    public static com.teldafen.mobile.yyanchorpc.effect.PCPkSceneGiftCoreImpl getPCPkSceneGiftCoreImplInstance() {
        return PCPkSceneGiftCoreImplDartsInnerInstance.instance;
    }

    public static com.teldafen.mobile.yyanchorpc.effect.PCARGiftCoreImpl getPCARGiftCoreImplInstance() {
        return PCARGiftCoreImplDartsInnerInstance.instance;
    }

    public static com.yy.mobile.pluginstartlive.media.liveparam.PCNormalLiveParamsManager getPCNormalLiveParamsManagerInstance() {
        return PCNormalLiveParamsManagerDartsInnerInstance.instance;
    }

    /**
     * The field is set when this class is first accessed, so the object is created once, on the
     * first getter call.
     */
    private static class PCPkSceneGiftCoreImplDartsInnerInstance {
        private static final com.teldafen.mobile.yyanchorpc.effect.PCPkSceneGiftCoreImpl instance = new com.teldafen.mobile.yyanchorpc.effect.PCPkSceneGiftCoreImpl();
    }

    private static class PCARGiftCoreImplDartsInnerInstance {
        private static final com.teldafen.mobile.yyanchorpc.effect.PCARGiftCoreImpl instance = new com.teldafen.mobile.yyanchorpc.effect.PCARGiftCoreImpl();
    }

    private static class PCNormalLiveParamsManagerDartsInnerInstance {
        private static final com.yy.mobile.pluginstartlive.media.liveparam.PCNormalLiveParamsManager instance = new com.yy.mobile.pluginstartlive.media.liveparam.PCNormalLiveParamsManager();
    }
}
