/*
 * Supplies a DartsFactory that maps the ITransLianmaiCore interface to one shared
 * TransLianmaiCoreImpl. The constructor runs init, which builds the map and wraps the
 * implementation in a Darts entry. If that instance is a DartsTransfer, init also fires
 * onDartsCreated once. getDartsMap then returns that map.
 */
package com.yy.android.sniper.apt.darts;

import com.teldafen.mobile.translianmai.core.ITransLianmaiCore;
import com.teldafen.mobile.translianmai.core.TransLianmaiCoreImpl;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsTransfer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final  class translianmai$$$DartsFactory$$$proxy implements DartsFactory {
    private Map<Class,Darts> mDartsMap = null;
    private List<Darts> mDartsList = null;
    public translianmai$$$DartsFactory$$$proxy(){
        init();
    }

    private void init(){
        mDartsMap = new HashMap<>();
        // The inner class defers to the lazy holder, so every lookup yields the same instance.
        Darts<ITransLianmaiCore,TransLianmaiCoreImpl> _darts_0= new Darts(false, new Darts.InnerClass<ITransLianmaiCore, TransLianmaiCoreImpl> () {
            public TransLianmaiCoreImpl getImplInstance() {
                return getTransLianmaiCoreImplInstance();
            }
        });
        mDartsMap.put(ITransLianmaiCore.class, _darts_0);
        Object _impl_instance_0 = _darts_0.getDartsInstance();
        if(_impl_instance_0!=null&&_impl_instance_0 instanceof DartsTransfer){
            // compareAndSet flips the shared flag from false to true only once, so onDartsCreated
            // runs at most once per instance even if init runs again.
            if(((DartsTransfer)_impl_instance_0).state.compareAndSet(false,true)){
                ((DartsTransfer)_impl_instance_0).onDartsCreated();
            }
        }
    }

    /**
     * Returns a new, empty map on each call; no entries are added here.
     */
    public static Map<Class,Darts> getStaticDartsMap(){
        Map<Class,Darts> _dartsMap = new HashMap<>();

        return _dartsMap;
    }
    public Map<Class,Darts> getDartsMap(){
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        return "translianmai$$$DartsFactory$$$proxy";
    }

    /**
     * Holder idiom: the instance is created on first access to getTransLianmaiCoreImplInstance,
     * and class initialization makes that creation thread-safe.
     */
    private static class TransLianmaiCoreImplDartsInnerInstance{
        private final static TransLianmaiCoreImpl instance = new TransLianmaiCoreImpl();
    }
    public static TransLianmaiCoreImpl getTransLianmaiCoreImplInstance() {
        return TransLianmaiCoreImplDartsInnerInstance.instance;
    }

}
