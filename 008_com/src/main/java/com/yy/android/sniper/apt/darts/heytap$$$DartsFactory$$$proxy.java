/*
 * Binds 21 service types to shared implementations that can be looked up by class. init() fills a
 * HashMap from each key class to a Darts whose InnerClass defers to a static getter, and each
 * getter reads a static final field in a private holder class, so an implementation is built only
 * when its holder is first touched. The constructor runs init() once, getDartsMap() hands out that
 * map, and the static getters reach the same objects directly. The four entries whose Darts gets
 * false are queried during init(), and a DartsTransfer result gets onDartsCreated() only if its
 * state flips from false to true there.
 */
package com.yy.android.sniper.apt.darts;

import com.teldafen.mobile.heytap.component.revenue.richtop.IHeyTapWeekStarCore;
import com.teldafen.mobile.heytap.privilege.IUserPrivilegeCore;
import com.teldafen.mobile.heytap.turntable.core.ITurntableCore;
import com.teldafen.mobile.heytap.usertask.IUsertaskCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.api.darts.DartsTransfer;
import com.yy.mobile.channel.core.AbsChannelControllerCore;
import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.permission.AndroidPermission;
import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore;
import com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCore;
import com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.broadcastgroup.IRegisteBroadCastCore;
import com.yymobile.core.gift.IGiftCore;
import com.yymobile.core.live.LiveCore.ILiveCore;
import com.yymobile.core.live.template.LiveTemplateLoginFailCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.objectfactory.IObjectFactoryCore;
import com.yymobile.core.profile.IProfileCore;
import com.yymobile.core.role.RoleModuleCore;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yymobile.core.user.IUserCore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Darts class is the factory of interface-implement classes<br>
 * The Darts 类是代理工厂类，主要用于获取(接口-实现类)最终实例<br>
 */
@SuppressWarnings("unchecked")
public final class heytap$$$DartsFactory$$$proxy implements DartsFactory {

    private List<Darts> mDartsList;
    /**
     * Keyed by the class callers look up, such as IGiftCore.class. Only init() writes it, and
     * getDartsMap() returns this same map object.
     */
    private Map<Class, Darts> mDartsMap;

    /**
     * init() runs before the constructor returns, so every entry exists before getDartsMap() can
     * be called. It also means the four false-flag entries are queried while the factory is still
     * being built.
     */
    public heytap$$$DartsFactory$$$proxy() {
        init();
    }

    /**
     * Each brace block makes one entry: a Darts built from a boolean and an anonymous InnerClass
     * whose getImplInstance() calls one static getter. Creating the InnerClass calls nothing, so
     * the true-flag blocks call no getter here; only the four false-flag blocks go on to call
     * getDartsInstance(). Each key is put once, so no later put overwrites an earlier one.
     */
    private void init() {
        mDartsMap = new HashMap<>();
        {
            // single instance
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getOPGiftCoreImplInstance();
                }
            });
            // From here, IGiftCore lookups reach this entry; the block has no getDartsInstance()
            // check.
            mDartsMap.put(IGiftCore.class, darts);
        }
        {
            // single instance
            Darts darts = new Darts(false, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getOPPublicChatBroadcastCoreImplInstance();
                }
            });
            // The entry is stored before it is queried, so the map already holds it if the query
            // below runs code that looks it up.
            mDartsMap.put(IPublicChatBroadcastCore.class, darts);
            /**
             * check Darts instance
             * 检查类对象是否需要调用 {@link DartsTransfer#onDartsCreated()}
             */
            Object object = darts.getDartsInstance();
            // Only a DartsTransfer gets the hook; any other result is left as returned.
            if (object != null && object instanceof DartsTransfer) {
                // cas set value
                if (((DartsTransfer) object).state.compareAndSet(false, true)) {
                    ((DartsTransfer) object).onDartsCreated();
                }
            }
        }
        {
            // single instance
            Darts darts = new Darts(false, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getUserPrivilegeCoreImplInstance();
                }
            });
            mDartsMap.put(IUserPrivilegeCore.class, darts);
            /**
             * check Darts instance
             * 检查类对象是否需要调用 {@link DartsTransfer#onDartsCreated()}
             */
            Object object = darts.getDartsInstance();
            // As in the block above, a null result or one that is not a DartsTransfer skips the
            // hook.
            if (object != null && object instanceof DartsTransfer) {
                // cas set value
                if (((DartsTransfer) object).state.compareAndSet(false, true)) {
                    ((DartsTransfer) object).onDartsCreated();
                }
            }
        }
        {
            // single instance
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getOPPermissionCoreImplInstance();
                }
            });
            // Keyed by AndroidPermission.class, so permission lookups resolve to
            // OPPermissionCoreImpl.
            mDartsMap.put(AndroidPermission.class, darts);
        }
        {
            // single instance
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getOPPrivateChatCoreImplInstance();
                }
            });
            mDartsMap.put(IPrivateChatCore.class, darts);
        }
        {
            // single instance
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getOPMobileLiveCoreImplInstance();
                }
            });
            // IMobileLiveCore lookups resolve to OPMobileLiveCoreImpl.
            mDartsMap.put(IMobileLiveCore.class, darts);
        }
        {
            // single instance
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getOPUserCoreImplInstance();
                }
            });
            // IUserCore lookups resolve to OPUserCoreImpl.
            mDartsMap.put(IUserCore.class, darts);
        }
        {
            // single instance
            Darts darts = new Darts(false, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    // This getter name has no Impl suffix; it returns the OPRegisteBroadCastCore
                    // singleton.
                    return getOPRegisteBroadCastCoreInstance();
                }
            });
            // Third false-flag entry; its DartsTransfer check follows.
            mDartsMap.put(IRegisteBroadCastCore.class, darts);
            /**
             * check Darts instance
             * 检查类对象是否需要调用 {@link DartsTransfer#onDartsCreated()}
             */
            Object object = darts.getDartsInstance();
            if (object != null && object instanceof DartsTransfer) {
                // cas set value
                if (((DartsTransfer) object).state.compareAndSet(false, true)) {
                    ((DartsTransfer) object).onDartsCreated();
                }
            }
        }
        {
            // single instance
            Darts darts = new Darts(false, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getOPSubscribeBroadcastCoreImplInstance();
                }
            });
            // Fourth and last false-flag entry; every block after it uses true and skips the
            // check.
            mDartsMap.put(ISubscribeBroadcastCore.class, darts);
            /**
             * check Darts instance
             * 检查类对象是否需要调用 {@link DartsTransfer#onDartsCreated()}
             */
            Object object = darts.getDartsInstance();
            // Last point in init() where onDartsCreated() can run.
            if (object != null && object instanceof DartsTransfer) {
                // cas set value
                if (((DartsTransfer) object).state.compareAndSet(false, true)) {
                    ((DartsTransfer) object).onDartsCreated();
                }
            }
        }
        {
            // single instance
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getOPSubscribeCoreImplInstance();
                }
            });
            // ISubscribeCore maps to OPSubscribeCoreImpl, a class separate from the
            // OPSubscribeBroadcastCoreImpl bound to ISubscribeBroadcastCore above.
            mDartsMap.put(ISubscribeCore.class, darts);
        }
        {
            // single instance
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getOPProfileImplInstance();
                }
            });
            mDartsMap.put(IProfileCore.class, darts);
        }
        {
            // single instance
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getOPChannelLinkCoreImplInstance();
                }
            });
            // IChannelLinkCore lookups resolve to OPChannelLinkCoreImpl.
            mDartsMap.put(IChannelLinkCore.class, darts);
        }
        {
            // single instance
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getOPRoleModuleCoreImplInstance();
                }
            });
            mDartsMap.put(RoleModuleCore.class, darts);
        }
        {
            // single instance
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getOPLiveCoreImplInstance();
                }
            });
            // ILiveCore lookups resolve to OPLiveCoreImpl.
            mDartsMap.put(ILiveCore.class, darts);
        }
        {
            // single instance
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getOPChatEmotionCoreImplInstance();
                }
            });
            mDartsMap.put(IChatEmotionCore.class, darts);
        }
        {
            // single instance
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getOPChannelControllerCoreImplInstance();
                }
            });
            // A HashMap lookup must use exactly AbsChannelControllerCore.class; a subclass's Class
            // object is a different key and would not match.
            mDartsMap.put(AbsChannelControllerCore.class, darts);
        }
        {
            // single instance
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getOPLoginFailCoreImplInstance();
                }
            });
            // Lookups by LiveTemplateLoginFailCore.class resolve to OPLoginFailCoreImpl.
            mDartsMap.put(LiveTemplateLoginFailCore.class, darts);
        }
        {
            // single instance
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getHeyTapWeekStarCoreImplInstance();
                }
            });
            // Week-star lookups resolve to HeyTapWeekStarCoreImpl.
            mDartsMap.put(IHeyTapWeekStarCore.class, darts);
        }
        {
            // single instance
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getHeyTapObjectFactoryImplInstance();
                }
            });
            // IObjectFactoryCore lookups resolve to HeyTapObjectFactoryImpl.
            mDartsMap.put(IObjectFactoryCore.class, darts);
        }
        {
            // single instance
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getUsertaskCoreImplInstance();
                }
            });
            // IUsertaskCore lookups resolve to UsertaskCoreImpl.
            mDartsMap.put(IUsertaskCore.class, darts);
        }
        {
            // single instance
            Darts darts = new Darts(true, new Darts.InnerClass() {
                @Override
                public Object getImplInstance() {
                    return getTurntableCoreImplInstance();
                }
            });
            // Last put: the map now holds 21 entries, four of them with the false flag.
            mDartsMap.put(ITurntableCore.class, darts);
        }
    }

    /**
     * Builds and returns a new, empty HashMap on every call. It shares nothing with mDartsMap, so
     * filling it has no effect on this factory.
     */
    public static Map<Class, Darts> getStaticDartsMap() {
        Map<Class, Darts> mDartsMap = new HashMap<>();
        return mDartsMap;
    }

    @Override
    public Map<Class, Darts> getDartsMap() {
        // Returns the instance map itself rather than a copy, so a caller's put or remove changes
        // what this factory reports afterwards.
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        // A fixed string equal to this class's simple name.
        return "heytap$$$DartsFactory$$$proxy";
    }

    /**
     * The first call loads OPGiftCoreImplDartsInnerInstance, whose static initializer constructs
     * OPGiftCoreImpl; every later call returns that same object.
     */
    public static com.teldafen.mobile.heytap.gift.OPGiftCoreImpl getOPGiftCoreImplInstance() {
        return OPGiftCoreImplDartsInnerInstance.instance;
    }
    /**
     * May first run while the factory is being constructed, if the IPublicChatBroadcastCore Darts
     * calls its InnerClass inside getDartsInstance().
     */
    public static com.teldafen.mobile.heytap.publicchat.broadcast.OPPublicChatBroadcastCoreImpl getOPPublicChatBroadcastCoreImplInstance() {
        return OPPublicChatBroadcastCoreImplDartsInnerInstance.instance;
    }
    /**
     * Same possibility for the IUserPrivilegeCore entry queried in init().
     */
    public static com.teldafen.mobile.heytap.privilege.UserPrivilegeCoreImpl getUserPrivilegeCoreImplInstance() {
        return UserPrivilegeCoreImplDartsInnerInstance.instance;
    }
    public static com.teldafen.mobile.heytap.core.OPPermissionCoreImpl getOPPermissionCoreImplInstance() {
        return OPPermissionCoreImplDartsInnerInstance.instance;
    }
    public static com.teldafen.mobile.heytap.core.OPPrivateChatCoreImpl getOPPrivateChatCoreImplInstance() {
        return OPPrivateChatCoreImplDartsInnerInstance.instance;
    }
    public static com.teldafen.mobile.heytap.core.OPMobileLiveCoreImpl getOPMobileLiveCoreImplInstance() {
        return OPMobileLiveCoreImplDartsInnerInstance.instance;
    }
    public static com.teldafen.mobile.heytap.core.OPUserCoreImpl getOPUserCoreImplInstance() {
        return OPUserCoreImplDartsInnerInstance.instance;
    }
    /**
     * The return type is OPRegisteBroadCastCore, not an Impl-suffixed class.
     */
    public static com.teldafen.mobile.heytap.core.OPRegisteBroadCastCore getOPRegisteBroadCastCoreInstance() {
        return OPRegisteBroadCastCoreDartsInnerInstance.instance;
    }
    public static com.teldafen.mobile.heytap.core.subscribe.OPSubscribeBroadcastCoreImpl getOPSubscribeBroadcastCoreImplInstance() {
        return OPSubscribeBroadcastCoreImplDartsInnerInstance.instance;
    }
    public static com.teldafen.mobile.heytap.core.subscribe.OPSubscribeCoreImpl getOPSubscribeCoreImplInstance() {
        return OPSubscribeCoreImplDartsInnerInstance.instance;
    }
    public static com.teldafen.mobile.heytap.core.OPProfileImpl getOPProfileImplInstance() {
        return OPProfileImplDartsInnerInstance.instance;
    }
    /**
     * Returns the same OPChannelLinkCoreImpl that the IChannelLinkCore entry yields.
     */
    public static com.teldafen.mobile.heytap.core.channel.OPChannelLinkCoreImpl getOPChannelLinkCoreImplInstance() {
        return OPChannelLinkCoreImplDartsInnerInstance.instance;
    }
    public static com.teldafen.mobile.heytap.core.OPRoleModuleCoreImpl getOPRoleModuleCoreImplInstance() {
        return OPRoleModuleCoreImplDartsInnerInstance.instance;
    }
    public static com.teldafen.mobile.heytap.core.OPLiveCoreImpl getOPLiveCoreImplInstance() {
        return OPLiveCoreImplDartsInnerInstance.instance;
    }
    public static com.teldafen.mobile.heytap.core.OPChatEmotionCoreImpl getOPChatEmotionCoreImplInstance() {
        return OPChatEmotionCoreImplDartsInnerInstance.instance;
    }
    public static com.teldafen.mobile.heytap.core.OPChannelControllerCoreImpl getOPChannelControllerCoreImplInstance() {
        return OPChannelControllerCoreImplDartsInnerInstance.instance;
    }
    public static com.teldafen.mobile.heytap.core.OPLoginFailCoreImpl getOPLoginFailCoreImplInstance() {
        return OPLoginFailCoreImplDartsInnerInstance.instance;
    }
    public static com.teldafen.mobile.heytap.component.revenue.richtop.HeyTapWeekStarCoreImpl getHeyTapWeekStarCoreImplInstance() {
        return HeyTapWeekStarCoreImplDartsInnerInstance.instance;
    }
    public static com.teldafen.mobile.heytap.component.revenue.objectfactory.HeyTapObjectFactoryImpl getHeyTapObjectFactoryImplInstance() {
        return HeyTapObjectFactoryImplDartsInnerInstance.instance;
    }
    public static com.teldafen.mobile.heytap.usertask.UsertaskCoreImpl getUsertaskCoreImplInstance() {
        return UsertaskCoreImplDartsInnerInstance.instance;
    }
    /**
     * Like every getter here, it has no null check or lock, because the holder's initializer runs
     * once.
     */
    public static com.teldafen.mobile.heytap.turntable.core.TurntableCoreImpl getTurntableCoreImplInstance() {
        return TurntableCoreImplDartsInnerInstance.instance;
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.gift.OPGiftCoreImpl
    * @interfaceEntity com.yymobile.core.gift.IGiftCore
    */
    private static class OPGiftCoreImplDartsInnerInstance {
        /**
         * The JVM initializes this holder once, on first access to instance, and makes other
         * threads wait until that finishes, so one OPGiftCoreImpl is built. If the constructor
         * throws, that caller gets ExceptionInInitializerError and later accesses get
         * NoClassDefFoundError.
         */
        private static final com.teldafen.mobile.heytap.gift.OPGiftCoreImpl instance = new com.teldafen.mobile.heytap.gift.OPGiftCoreImpl();
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.publicchat.broadcast.OPPublicChatBroadcastCoreImpl
    * @interfaceEntity com.yy.mobile.ui.publicchat.core.IPublicChatBroadcastCore
    */
    private static class OPPublicChatBroadcastCoreImplDartsInnerInstance {
        /**
         * May be initialized while the factory is still being constructed, if the
         * IPublicChatBroadcastCore Darts calls its InnerClass during init().
         */
        private static final com.teldafen.mobile.heytap.publicchat.broadcast.OPPublicChatBroadcastCoreImpl instance = new com.teldafen.mobile.heytap.publicchat.broadcast.OPPublicChatBroadcastCoreImpl();
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.privilege.UserPrivilegeCoreImpl
    * @interfaceEntity com.teldafen.mobile.heytap.privilege.IUserPrivilegeCore
    */
    private static class UserPrivilegeCoreImplDartsInnerInstance {
        /**
         * Same early-initialization possibility as above, through the IUserPrivilegeCore entry.
         */
        private static final com.teldafen.mobile.heytap.privilege.UserPrivilegeCoreImpl instance = new com.teldafen.mobile.heytap.privilege.UserPrivilegeCoreImpl();
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.core.OPPermissionCoreImpl
    * @interfaceEntity com.yy.mobile.permission.AndroidPermission
    */
    private static class OPPermissionCoreImplDartsInnerInstance {
        private static final com.teldafen.mobile.heytap.core.OPPermissionCoreImpl instance = new com.teldafen.mobile.heytap.core.OPPermissionCoreImpl();
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.core.OPPrivateChatCoreImpl
    * @interfaceEntity com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore
    */
    private static class OPPrivateChatCoreImplDartsInnerInstance {
        private static final com.teldafen.mobile.heytap.core.OPPrivateChatCoreImpl instance = new com.teldafen.mobile.heytap.core.OPPrivateChatCoreImpl();
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.core.OPMobileLiveCoreImpl
    * @interfaceEntity com.yymobile.core.mobilelive.IMobileLiveCore
    */
    private static class OPMobileLiveCoreImplDartsInnerInstance {
        private static final com.teldafen.mobile.heytap.core.OPMobileLiveCoreImpl instance = new com.teldafen.mobile.heytap.core.OPMobileLiveCoreImpl();
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.core.OPUserCoreImpl
    * @interfaceEntity com.yymobile.core.user.IUserCore
    */
    private static class OPUserCoreImplDartsInnerInstance {
        private static final com.teldafen.mobile.heytap.core.OPUserCoreImpl instance = new com.teldafen.mobile.heytap.core.OPUserCoreImpl();
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.core.OPRegisteBroadCastCore
    * @interfaceEntity com.yymobile.core.broadcastgroup.IRegisteBroadCastCore
    */
    private static class OPRegisteBroadCastCoreDartsInnerInstance {
        /**
         * Holds OPRegisteBroadCastCore with the same one-time construction as the gift holder; its
         * entry is also queried during init().
         */
        private static final com.teldafen.mobile.heytap.core.OPRegisteBroadCastCore instance = new com.teldafen.mobile.heytap.core.OPRegisteBroadCastCore();
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.core.subscribe.OPSubscribeBroadcastCoreImpl
    * @interfaceEntity com.yy.mobile.ui.subscribebroadcast.ISubscribeBroadcastCore
    */
    private static class OPSubscribeBroadcastCoreImplDartsInnerInstance {
        /**
         * Fourth holder whose entry init() queries, through ISubscribeBroadcastCore.
         */
        private static final com.teldafen.mobile.heytap.core.subscribe.OPSubscribeBroadcastCoreImpl instance = new com.teldafen.mobile.heytap.core.subscribe.OPSubscribeBroadcastCoreImpl();
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.core.subscribe.OPSubscribeCoreImpl
    * @interfaceEntity com.yymobile.core.subscribe.ISubscribeCore
    */
    private static class OPSubscribeCoreImplDartsInnerInstance {
        private static final com.teldafen.mobile.heytap.core.subscribe.OPSubscribeCoreImpl instance = new com.teldafen.mobile.heytap.core.subscribe.OPSubscribeCoreImpl();
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.core.OPProfileImpl
    * @interfaceEntity com.yymobile.core.profile.IProfileCore
    */
    private static class OPProfileImplDartsInnerInstance {
        private static final com.teldafen.mobile.heytap.core.OPProfileImpl instance = new com.teldafen.mobile.heytap.core.OPProfileImpl();
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.core.channel.OPChannelLinkCoreImpl
    * @interfaceEntity com.yymobile.core.basechannel.IChannelLinkCore
    */
    private static class OPChannelLinkCoreImplDartsInnerInstance {
        /**
         * Built only when getOPChannelLinkCoreImplInstance() first runs, directly or through its
         * Darts.
         */
        private static final com.teldafen.mobile.heytap.core.channel.OPChannelLinkCoreImpl instance = new com.teldafen.mobile.heytap.core.channel.OPChannelLinkCoreImpl();
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.core.OPRoleModuleCoreImpl
    * @interfaceEntity com.yymobile.core.role.RoleModuleCore
    */
    private static class OPRoleModuleCoreImplDartsInnerInstance {
        private static final com.teldafen.mobile.heytap.core.OPRoleModuleCoreImpl instance = new com.teldafen.mobile.heytap.core.OPRoleModuleCoreImpl();
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.core.OPLiveCoreImpl
    * @interfaceEntity com.yymobile.core.live.LiveCore.ILiveCore
    */
    private static class OPLiveCoreImplDartsInnerInstance {
        /**
         * Built only when getOPLiveCoreImplInstance() first runs.
         */
        private static final com.teldafen.mobile.heytap.core.OPLiveCoreImpl instance = new com.teldafen.mobile.heytap.core.OPLiveCoreImpl();
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.core.OPChatEmotionCoreImpl
    * @interfaceEntity com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore
    */
    private static class OPChatEmotionCoreImplDartsInnerInstance {
        private static final com.teldafen.mobile.heytap.core.OPChatEmotionCoreImpl instance = new com.teldafen.mobile.heytap.core.OPChatEmotionCoreImpl();
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.core.OPChannelControllerCoreImpl
    * @interfaceEntity com.yy.mobile.channel.core.AbsChannelControllerCore
    */
    private static class OPChannelControllerCoreImplDartsInnerInstance {
        private static final com.teldafen.mobile.heytap.core.OPChannelControllerCoreImpl instance = new com.teldafen.mobile.heytap.core.OPChannelControllerCoreImpl();
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.core.OPLoginFailCoreImpl
    * @interfaceEntity com.yymobile.core.live.template.LiveTemplateLoginFailCore
    */
    private static class OPLoginFailCoreImplDartsInnerInstance {
        private static final com.teldafen.mobile.heytap.core.OPLoginFailCoreImpl instance = new com.teldafen.mobile.heytap.core.OPLoginFailCoreImpl();
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.component.revenue.richtop.HeyTapWeekStarCoreImpl
    * @interfaceEntity com.teldafen.mobile.heytap.component.revenue.richtop.IHeyTapWeekStarCore
    */
    private static class HeyTapWeekStarCoreImplDartsInnerInstance {
        /**
         * Built only when getHeyTapWeekStarCoreImplInstance() first runs.
         */
        private static final com.teldafen.mobile.heytap.component.revenue.richtop.HeyTapWeekStarCoreImpl instance = new com.teldafen.mobile.heytap.component.revenue.richtop.HeyTapWeekStarCoreImpl();
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.component.revenue.objectfactory.HeyTapObjectFactoryImpl
    * @interfaceEntity com.yymobile.core.objectfactory.IObjectFactoryCore
    */
    private static class HeyTapObjectFactoryImplDartsInnerInstance {
        private static final com.teldafen.mobile.heytap.component.revenue.objectfactory.HeyTapObjectFactoryImpl instance = new com.teldafen.mobile.heytap.component.revenue.objectfactory.HeyTapObjectFactoryImpl();
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.usertask.UsertaskCoreImpl
    * @interfaceEntity com.teldafen.mobile.heytap.usertask.IUsertaskCore
    */
    private static class UsertaskCoreImplDartsInnerInstance {
        /**
         * Built only when getUsertaskCoreImplInstance() first runs.
         */
        private static final com.teldafen.mobile.heytap.usertask.UsertaskCoreImpl instance = new com.teldafen.mobile.heytap.usertask.UsertaskCoreImpl();
    }

    /**
    * @implClass       com.teldafen.mobile.heytap.turntable.core.TurntableCoreImpl
    * @interfaceEntity com.teldafen.mobile.heytap.turntable.core.ITurntableCore
    */
    private static class TurntableCoreImplDartsInnerInstance {
        /**
         * Last of the 21 holders; like the others, its field is static final and never reassigned,
         * so the turntable implementation stays one object for the life of the class loader.
         */
        private static final com.teldafen.mobile.heytap.turntable.core.TurntableCoreImpl instance = new com.teldafen.mobile.heytap.turntable.core.TurntableCoreImpl();
    }

}
