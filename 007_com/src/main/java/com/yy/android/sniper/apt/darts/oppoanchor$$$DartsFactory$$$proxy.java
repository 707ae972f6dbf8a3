/*
 * Provides the oppoanchor plugin's Darts table. The constructor fills a map from IAgreementCore,
 * IGotoReplayCore and StartLiveCheckCore to Darts entries, whose getImplInstance returns the
 * matching implementation. Each implementation is a singleton held in its own static holder class,
 * so it is built on first lookup and then shared. getDartsMap exposes that map, while
 * getStaticDartsMap returns a separate new empty map on each call.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class oppoanchor$$$DartsFactory$$$proxy implements DartsFactory {
    private List<Darts> mDartsList;
    /**
     * Keyed by interface class, so a second put for the same class would replace the first entry.
     */
    private Map<Class, Darts> mDartsMap;

    public oppoanchor$$$DartsFactory$$$proxy() {
        init();
    }

    private void init() {
        mDartsMap = new HashMap<Class,Darts>();
        // 0
        {
            // The inner class defers creation: the implementation is only made when
            // getImplInstance is called.
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getOppoAnchorAgreementCoreImplInstance();
                }
            });
            mDartsMap.put(com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementCore.class, darts);
        }
        // 1
        {
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getOppoGotoReplayCoreImplInstance();
                }
            });
            mDartsMap.put(com.teldafen.mobile.yyanchor.replaymanager.core.IGotoReplayCore.class, darts);
        }
        // 2
        {
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getOPAnchorStartLiveCheckCoreImplInstance();
                }
            });
            mDartsMap.put(com.yy.mobile.pluginstartlive.component.api.StartLiveCheckCore.class, darts);
        }
    }

    public static Map<Class, Darts> getStaticDartsMap() {
        Map<Class, Darts> mDartsMap = new HashMap<>();
        return mDartsMap;
    }

    @Override
    public Map<Class, Darts> getDartsMap() {
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        // Returns the class's own name as the factory name.
        return "oppoanchor$$$DartsFactory$$$proxy";
    }

    /**
     * Every call returns the same instance.
     */
    public static com.teldafen.mobile.oppoanchor.core.startlivecore.OppoAnchorAgreementCoreImpl getOppoAnchorAgreementCoreImplInstance() {
        return OppoAnchorAgreementCoreImplDartsInnerInstance.instance;
    }

    /**
     * The JVM initializes this holder, and so creates the instance, on first access to its field,
     * once and thread-safely.
     */
    private static final class OppoAnchorAgreementCoreImplDartsInnerInstance {
        private static final com.teldafen.mobile.oppoanchor.core.startlivecore.OppoAnchorAgreementCoreImpl instance = new com.teldafen.mobile.oppoanchor.core.startlivecore.OppoAnchorAgreementCoreImpl();
    }

    public static com.teldafen.mobile.oppoanchor.core.replay.OppoGotoReplayCoreImpl getOppoGotoReplayCoreImplInstance() {
        return OppoGotoReplayCoreImplDartsInnerInstance.instance;
    }

    private static final class OppoGotoReplayCoreImplDartsInnerInstance {
        private static final com.teldafen.mobile.oppoanchor.core.replay.OppoGotoReplayCoreImpl instance = new com.teldafen.mobile.oppoanchor.core.replay.OppoGotoReplayCoreImpl();
    }

    public static com.teldafen.mobile.oppoanchor.core.startlivecore.OPAnchorStartLiveCheckCoreImpl getOPAnchorStartLiveCheckCoreImplInstance() {
        return OPAnchorStartLiveCheckCoreImplDartsInnerInstance.instance;
    }

    private static final class OPAnchorStartLiveCheckCoreImplDartsInnerInstance {
        private static final com.teldafen.mobile.oppoanchor.core.startlivecore.OPAnchorStartLiveCheckCoreImpl instance = new com.teldafen.mobile.oppoanchor.core.startlivecore.OPAnchorStartLiveCheckCoreImpl();
    }
}
