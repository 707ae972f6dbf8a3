/*
 * Plugin entry point that the host's plugin manager drives. The enum's single constant serves as a
 * process-wide instance. initialize sets things up in a fixed order: injectable cores, route
 * injection and registration, action and JS bindings, fallback API actions, image preloading, the
 * default refresh header and a remotely configured DNS switch. mainEntry then reads intent actions
 * and swaps the room classes used by the host's audience and anchor room processors. terminate
 * undoes none of this.
 */
package com.teldafen.mobile.meipai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.PluginInitalizer;
import com.alibaba.android.arouter.facade.template.IPluginInitalizer;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.duowan.mobile.basemedia.watchlive.activity.ViewingRoomProcessor;
import com.duowan.mobile.jsannotation.PluginInit;
import com.example.configcenter.Publess;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.teldafen.mobile.meipai.api.YY2MPAppSafeModelAction;
import com.teldafen.mobile.meipai.api.YY2MPInfoAction;
import com.teldafen.mobile.meipai.api.YY2MPLoginAction;
import com.teldafen.mobile.meipai.api.YY2MPStartLivePermissionAction;
import com.teldafen.mobile.meipai.gift.core.IMPGiftCore;
import com.teldafen.mobile.meipai.gslb.GslbConfigData;
import com.teldafen.mobile.meipai.mpapi.impl.ActionRegister;
import com.teldafen.mobile.meipai.mpapi.impl.TestYY2MPAppSafeModelActionImpl;
import com.teldafen.mobile.meipai.mpapi.impl.TestYY2MPInfoActionImpl;
import com.teldafen.mobile.meipai.mpapi.impl.TestYY2MPLoginActionImpl;
import com.teldafen.mobile.meipai.mpapi.impl.TestYY2MPStartLivePermissionActionImpl;
import com.teldafen.mobile.meipai.program.core.PopularityAndTimesReceiver;
import com.teldafen.mobile.meipai.template.anchor.MeiPaiAnchorViewingRoom;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceEndViewingRoom;
import com.teldafen.mobile.meipai.template.audience.MeiPaiAudienceViewingRoom;
import com.teldafen.mobile.meipai.turntable.core.IMPTurntableCore;
import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.android.sniper.annotation.sneak.DartsInitialize;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.apt.darts.meipai$$$DartsFactory$$$proxy;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.entrypoint.annotation.LibEntryPoint;
import com.yy.mobile.http.OkHttpDns;
import com.yy.mobile.js.JsBinders;
import com.yy.mobile.pluginstartlive.template.AnchorRoomProcessor;
import com.yy.mobile.replugin.ApiBridge;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function0;

@PluginInit
@LibEntryPoint(priority = 5)
public enum PluginEntryPoint implements IPluginEntryPoint {
    /**
     * The only constant, so every caller shares this one instance and the state set up in
     * initialize.
     */
    INSTANCE;

    private static final String TAG = "PluginMeiPaiEntryPoint";

    @PluginInitalizer
    public IPluginInitalizer mPluginInitalizer;


    @Override
    public void initialize(IPluginManager pluginManager) {
        // This runs first, so the factory from dartsInitialize is registered before routing, the
        // JS bindings and the action setup run.
        dartsInitialize();
        // Must come before the next line, which passes the injected mPluginInitalizer into the
        // route map; if the order were reversed, the field would still be unset when it is read.
        ARouter.getInstance().inject(this);
        ARouter.getInstance().addPluginRouteMap(mPluginInitalizer);
        ActionRegister.register();
        JsBinders.INSTANCE.initPlugin(this);
        // This runs after ActionRegister.register and only fills interfaces that still have no
        // registered API, so any implementation registered earlier takes precedence over the test
        // ones.
        initAction();
        preloadResources();
        // 配置刷新头
        setUpRefreshLayout();
        initGslbSwitch();
    }

    @Override
    public void mainEntry(Intent intent, Activity activity, ViewGroup viewGroup) {
        // A null action returns at once, and an action that matches none of the six branches is
        // ignored without any log beyond the line above.
        String action = intent.getAction();
        MLog.info(TAG, "mainEntry: action = %s", action);
        if (action == null) return;
        // The actions come in pairs. Each START upgrades a room class on a processor, and the
        // matching DESTROY downgrades the same class on the same processor: audience main, anchor,
        // and audience end room.
        if ("START_ACTION_MEIPAI_MAIN".equals(action)) {
            ViewingRoomProcessor.getInstance().upgradeRoomClz(MeiPaiAudienceViewingRoom.class);
        } else if ("START_ACTION_MEIPAI_DESTROY".equals(action)) {
            ViewingRoomProcessor.getInstance().downgradeRoomClz(MeiPaiAudienceViewingRoom.class);
        } else if ("START_MEIPAI_ANCHOR_ACTION".equals(action)) {
            AnchorRoomProcessor.getInstance().upgradeRoomClz(MeiPaiAnchorViewingRoom.class);
        } else if ("DESTROY_MEIPAI_ANCHOR_ACTION".equals(action)) {
            AnchorRoomProcessor.getInstance().downgradeRoomClz(MeiPaiAnchorViewingRoom.class);
        } else if ("START_ACTION_MEIPAI_END_MAIN".equals(action)) {
            ViewingRoomProcessor.getInstance().upgradeRoomClz(MeiPaiAudienceEndViewingRoom.class);
        } else if ("DESTROY_ACTION_MEIPAI_END_MAIN".equals(action)) {
            ViewingRoomProcessor.getInstance().downgradeRoomClz(MeiPaiAudienceEndViewingRoom.class);
        }
    }

    /**
     * Empty, so the route map, API registrations, refresh header creator and DNS flag set in
     * initialize stay in effect.
     */
    @Override
    public void terminate(IPluginManager pluginManager) {
    }

    /**
     * Called explicitly as the first step of initialize, not on its own.
     */
    @DartsInitialize(automatic = false)
    public void dartsInitialize() {
        // DartsApi is initialized with this plugin's generated factory before any core is
        // requested below.
        DartsApi.init(new DartsFactory[]{
                new meipai$$$DartsFactory$$$proxy(),
        });
        // The returned cores are discarded, so these two calls are made only for their side
        // effects at startup.
        ICoreManagerBase.getCore(IMPGiftCore.class);
        ICoreManagerBase.getCore(IMPTurntableCore.class);
        PopularityAndTimesReceiver.INSTANCE.init();
    }

    /**
     * Handles four API interfaces the same way. If getApi returns null, a Function0 is registered
     * that builds the Test implementation when invoked. An interface that already has an API is
     * left untouched.
     */
    private void initAction() {
        if (ApiBridge.INSTANCE.getApi(YY2MPLoginAction.class) == null) {
            ApiBridge.INSTANCE.register(YY2MPLoginAction.class, new Function0<YY2MPLoginAction>() {
                @Override
                public YY2MPLoginAction invoke() {
                    return new TestYY2MPLoginActionImpl();
                }
            });
        }
        if (ApiBridge.INSTANCE.getApi(YY2MPAppSafeModelAction.class) == null) {
            ApiBridge.INSTANCE.register(YY2MPAppSafeModelAction.class, new Function0<YY2MPAppSafeModelAction>() {
                @Override
                public YY2MPAppSafeModelAction invoke() {
                    return new TestYY2MPAppSafeModelActionImpl();
                }
            });
        }
        if (ApiBridge.INSTANCE.getApi(YY2MPStartLivePermissionAction.class) == null) {
            ApiBridge.INSTANCE.register(YY2MPStartLivePermissionAction.class, new Function0<YY2MPStartLivePermissionAction>() {
                @Override
                public YY2MPStartLivePermissionAction invoke() {
                    return new TestYY2MPStartLivePermissionActionImpl();
                }
            });
        }
        if (ApiBridge.INSTANCE.getApi(YY2MPInfoAction.class) == null) {
            ApiBridge.INSTANCE.register(YY2MPInfoAction.class, new Function0<YY2MPInfoAction>() {
                @Override
                public YY2MPInfoAction invoke() {
                    return new TestYY2MPInfoActionImpl();
                }
            });
        }
    }

    private void preloadResources() {
        // 预加载资源
        Context context = BasicConfig.getInstance().getAppContext();
        // The URLs come from a string array resource. An empty array preloads nothing, and each
        // URL is fetched by Glide without a display target, using the application context.
        String[] preloadUrls = context.getResources().getStringArray(R.array.meipai_preload_resources);
        for (String url : preloadUrls) {
            Glide.with(context).load(url).preload();
        }
    }


    /**
     * 设置默认刷新头
     */
    private void setUpRefreshLayout() {
        // A global static default, so it affects SmartRefreshLayout instances created later in the
        // process that do not set their own header.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @NonNull
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new ClassicsHeader(context);
            }
        });
    }


    private void initGslbSwitch() {
        // The pull is asynchronous, so OkHttpDns.useGslb keeps its previous value until the config
        // arrives.
        Publess.of(GslbConfigData.class).pull()
                .subscribe(new Consumer<GslbConfigData>() {
                    @Override
                    public void accept(GslbConfigData gslbConfigData) throws Exception {
                        // Only a switch value of exactly 1 enables it. For example, 0 or 2 sets it
                        // to false.
                        OkHttpDns.useGslb = gslbConfigData.getGslbSwitch() == 1;
                        MLog.info(TAG, "gslbConfigData = " + gslbConfigData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the error is only logged, and the flag stays as it was.
                        MLog.info(TAG, "error = " + throwable);
                    }
                });
    }

}
