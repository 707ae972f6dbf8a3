/*
 * Builds a registry that maps interface Class objects to Darts entries, where each entry's
 * callback returns one shared implementation object for that interface. The constructor runs init,
 * which fills mDartsMap with 27 registrations, and getDartsMap hands that map out. Each callback
 * calls a public static getter, and each getter reads a static final field in its own private
 * nested holder class. The JVM initializes a holder class on first use, so each implementation is
 * built lazily, exactly once, and thread-safely on the first getter call. Building the factory
 * therefore instantiates none of the implementation classes.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements DartsFactory. Its only instance state that gets assigned is mDartsMap, set during
 * construction; the singletons themselves live in static holder classes, so every instance of this
 * factory hands out the same implementation objects.
 */
public final class meipai$$$DartsFactory$$$proxy implements DartsFactory{

	//darts map
	private Map<Class, Darts> mDartsMap;
	
	//darts list
	private List<Darts> mDartsList;
	
	/**
	 * After this constructor returns, mDartsMap is non-null and fully populated, so getDartsMap on
	 * a constructed instance never yields null.
	 */
	public meipai$$$DartsFactory$$$proxy(){
		// init must run before any caller reaches getDartsMap. Without this call the map field
		// would stay null and lookups through it would throw NullPointerException.
		init();
	}

	/**
	 * Each call assigns a fresh HashMap, replacing any earlier one, and registers one Darts per
	 * interface. Each registration creates only the wrapper and its anonymous callback. No
	 * implementation constructor runs here, because the callbacks merely hold code that calls the
	 * static getters later.
	 */
	private void init(){
		// Keys are Class objects compared by identity. A second put with the same interface class
		// would overwrite the earlier Darts without warning, so each interface must be registered
		// once. The 27 keys below are all distinct class literals.
		mDartsMap = new HashMap<Class, Darts>();
		
			//init darts: 0
			Darts darts0 = new Darts(true, new Darts.InnerClass() {
				// The anonymous InnerClass captures nothing but a call to a static method.
				// Invoking getImplInstance any number of times returns the same VehicleCoreImpl
				// object, built on the first call.
				@Override
				public Object getImplInstance() { 
					 // The static getter returns the concrete VehicleCoreImpl type, which widens
					 // to Object here. Callers of the Darts entry must cast to the interface they
					 // looked up.
					 return getVehicleCoreImplInstance();
				}
			});
			// The key is the interface and the value is the Darts wrapper. For example, looking up
			// IMeiPaiVehicleInfo.class yields darts0, and its callback yields the VehicleCoreImpl
			// singleton.
			mDartsMap.put(com.teldafen.mobile.meipai.vehicle.Protocols.IMeiPaiVehicleInfo.class, darts0);

			//init darts: 1
			Darts darts1 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMPChannelRevenueCoreImplInstance();
				}
			});
			// The channel revenue interface maps to darts1, whose callback returns the
			// MPChannelRevenueCoreImpl held in its own holder class.
			mDartsMap.put(com.teldafen.mobile.meipai.webact.core.IMPChannelRevenueCore.class, darts1);

			//init darts: 2
			Darts darts2 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMeiPaiCallApiImplInstance();
				}
			});
			mDartsMap.put(com.teldafen.mobile.meipai.popularity.api.IMeiPaiCallApi.class, darts2);

			//init darts: 3
			Darts darts3 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMeiPaiAnchorGiftCoreImplInstance();
				}
			});
			// The anchor gift interface gets its own entry, separate from IMPGiftCore registered
			// last. The two resolve to different implementation classes and so to two independent
			// singletons.
			mDartsMap.put(com.teldafen.mobile.meipai.gift.core.IMeiPaiAnchorGiftCore.class, darts3);

			//init darts: 4
			Darts darts4 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMeiPaiPkCoreImplInstance();
				}
			});
			mDartsMap.put(com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore.class, darts4);

			//init darts: 5
			Darts darts5 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMeiPaiLiveTemplateLoginFailCoreImplInstance();
				}
			});
			// The key comes from a different package tree than the implementation the callback
			// returns. The map links them only through this put, so moving or renaming either side
			// means updating this line.
			mDartsMap.put(com.yymobile.core.live.template.LiveTemplateLoginFailCore.class, darts5);

			//init darts: 6
			Darts darts6 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMeiPaiLiveTaskCoreImplInstance();
				}
			});
			mDartsMap.put(com.teldafen.mobile.meipai.task.core.IMeiPaiLiveTaskCore.class, darts6);

			//init darts: 7
			Darts darts7 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getAndPermissionProxyInstance();
				}
			});
			// The permission interface resolves to the AndPermissionProxy singleton rather than a
			// class with an Impl suffix. Lookups only care about the key, so the name of the
			// returned type is irrelevant to the map.
			mDartsMap.put(com.yy.mobile.permission.AndroidPermission.class, darts7);

			//init darts: 8
			Darts darts8 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMeiPaiWeekCardCoreImplInstance();
				}
			});
			mDartsMap.put(com.teldafen.mobile.meipai.card.core.IMeiPaiWeekCardCore.class, darts8);

			//init darts: 9
			Darts darts9 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMPFansClubCoreImplInstance();
				}
			});
			mDartsMap.put(com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore.class, darts9);

			//init darts: 10
			Darts darts10 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMPGuardCoreImplInstance();
				}
			});
			mDartsMap.put(com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore.class, darts10);

			//init darts: 11
			Darts darts11 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMPPayCoreImplInstance();
				}
			});
			mDartsMap.put(com.teldafen.mobile.meipai.pay.IMPPayCore.class, darts11);

			//init darts: 12
			Darts darts12 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMPFaceDetectionInstance();
				}
			});
			// The face detection key belongs to the pluginstartlive package, yet its callback
			// returns MPFaceDetection from this module's package. This registration is what binds
			// the two.
			mDartsMap.put(com.yy.mobile.pluginstartlive.media.camera.IMobileFaceDetection.class, darts12);

			//init darts: 13
			Darts darts13 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMeipaiShareCoreImpInstance();
				}
			});
			// The share interface resolves to MeipaiShareCoreImp, whose getter name ends in Imp,
			// not Impl. The callback must call that exact getter, or compilation fails.
			mDartsMap.put(com.yymobile.core.share.IShareCore.class, darts13);

			//init darts: 14
			Darts darts14 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getDialogCoreImplInstance();
				}
			});
			mDartsMap.put(com.yy.mobile.ui.dialog.IUnionDialogCore.class, darts14);

			//init darts: 15
			Darts darts15 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMPRoleModuleCoreImplInstance();
				}
			});
			// The RoleModuleCore key maps to an implementation living in a chat viewmodel package.
			// As with every entry, only the key class decides what a lookup returns.
			mDartsMap.put(com.yymobile.core.role.RoleModuleCore.class, darts15);

			//init darts: 16
			Darts darts16 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMPHourlistCoreImplInstance();
				}
			});
			mDartsMap.put(com.teldafen.mobile.meipai.entrance.hourlist.core.IMPHourlistCore.class, darts16);

			//init darts: 17
			Darts darts17 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMPWeeklistCoreImplInstance();
				}
			});
			mDartsMap.put(com.teldafen.mobile.meipai.entrance.weeklist.core.IMPWeeklistCore.class, darts17);

			//init darts: 18
			Darts darts18 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMPFirstChargeCoreImplInstance();
				}
			});
			mDartsMap.put(com.teldafen.mobile.meipai.entrance.recharge.core.IMPFirstChargeCore.class, darts18);

			//init darts: 19
			Darts darts19 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMPFanlistCoreImplInstance();
				}
			});
			mDartsMap.put(com.teldafen.mobile.meipai.entrance.fanlist.core.IMPFanlistCore.class, darts19);

			//init darts: 20
			Darts darts20 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getNewMeipaiUserInfoCoreImplInstance();
				}
			});
			mDartsMap.put(com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore.class, darts20);

			//init darts: 21
			Darts darts21 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMeiPaiLineRepositoryInstance();
				}
			});
			// The LineRepository key is a repository type, not a core interface. The registry
			// treats it exactly like the others: one lazily created shared object per key.
			mDartsMap.put(com.yy.mobile.pluginstartlive.lianmai.inchannel.repo.LineRepository.class, darts21);

			//init darts: 22
			Darts darts22 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMeipaiChannelLinkCoreImplInstance();
				}
			});
			mDartsMap.put(com.yymobile.core.basechannel.IChannelLinkCore.class, darts22);

			//init darts: 23
			Darts darts23 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMeiPaiStartLiveCheckerInstance();
				}
			});
			// Registers the start-live check interface. Its callback returns the
			// MeiPaiStartLiveChecker singleton, created on the first getImplInstance call.
			mDartsMap.put(com.yy.mobile.pluginstartlive.component.api.StartLiveCheckCore.class, darts23);

			//init darts: 24
			Darts darts24 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMeipaiLiveAgreementCoreImplInstance();
				}
			});
			mDartsMap.put(com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementCore.class, darts24);

			//init darts: 25
			Darts darts25 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMPTurntableCoreImplInstance();
				}
			});
			mDartsMap.put(com.teldafen.mobile.meipai.turntable.core.IMPTurntableCore.class, darts25);

			//init darts: 26
			Darts darts26 = new Darts(true, new Darts.InnerClass() {
				@Override
				public Object getImplInstance() { 
					 return getMPGiftCoreImplInstance();
				}
			});
			// This is the last registration. Once it runs, mDartsMap holds 27 entries, numbered 0
			// through 26 in the comments above.
			mDartsMap.put(com.teldafen.mobile.meipai.gift.core.IMPGiftCore.class, darts26);
	}
	
	/**
	 * Static and independent of any instance. It allocates and returns a new empty HashMap on
	 * every call, so none of the registrations made in init appear in the result.
	 */
	public static Map<Class, Darts> getStaticDartsMap(){
		// A new map per call means callers never share this result, and filling one returned map
		// does not affect another.
		Map<Class, Darts> nDartsMap = new HashMap<Class, Darts>();
		return nDartsMap;
	}
	
	/**
	 * Returns the field itself, not a copy. Anything a caller puts into or removes from the
	 * returned map changes what this factory later reports.
	 */
	public Map<Class, Darts> getDartsMap(){
		return mDartsMap; 
	}
	
	/**
	 * The returned name is a string literal equal to this class's simple name. Renaming the class
	 * would not change this string, so the two must be kept in step by hand.
	 */
	public String getDartsFactoryName(){
		return "meipai$$$DartsFactory$$$proxy"; 
	}
	
	
	
		//interface com.teldafen.mobile.meipai.vehicle.Protocols.IMeiPaiVehicleInfo  impl get-method:getVehicleCoreImplInstance
		public static com.teldafen.mobile.meipai.vehicle.Protocols.VehicleCoreImpl getVehicleCoreImplInstance(){
			// Reading the holder's field triggers that holder's class initialization on the first
			// call only. Later calls return the already built object, and concurrent first calls
			// are serialized by the JVM's class initialization lock.
			return VehicleCoreImplDartsInnerInstance.instance;
		}
		/**
		 * Nothing else references this holder class, so it is not initialized until
		 * getVehicleCoreImplInstance first runs. That is what keeps construction lazy.
		 */
		private static class VehicleCoreImplDartsInnerInstance{
			/**
			 * If this constructor throws, the first getter call fails with
			 * ExceptionInInitializerError. Every later call fails with NoClassDefFoundError,
			 * because a class whose initialization failed is never retried.
			 */
			private static final com.teldafen.mobile.meipai.vehicle.Protocols.VehicleCoreImpl instance = new com.teldafen.mobile.meipai.vehicle.Protocols.VehicleCoreImpl();
		}
			//interface com.teldafen.mobile.meipai.webact.core.IMPChannelRevenueCore  impl get-method:getMPChannelRevenueCoreImplInstance
		public static com.teldafen.mobile.meipai.webact.core.MPChannelRevenueCoreImpl getMPChannelRevenueCoreImplInstance(){
			// Uses the same holder pattern as the vehicle getter. The MPChannelRevenueCoreImpl is
			// built on the first call, whether that call comes through darts1 or directly from
			// code calling this public static method.
			return MPChannelRevenueCoreImplDartsInnerInstance.instance;
		}
		private static class MPChannelRevenueCoreImplDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.webact.core.MPChannelRevenueCoreImpl instance = new com.teldafen.mobile.meipai.webact.core.MPChannelRevenueCoreImpl();
		}
			//interface com.teldafen.mobile.meipai.popularity.api.IMeiPaiCallApi  impl get-method:getMeiPaiCallApiImplInstance
		public static com.teldafen.mobile.meipai.popularity.api.MeiPaiCallApiImpl getMeiPaiCallApiImplInstance(){
			// Direct callers of this static method and callers going through the darts2 callback
			// receive the same MeiPaiCallApiImpl object, because both read the same static final
			// field.
			return MeiPaiCallApiImplDartsInnerInstance.instance;
		}
		private static class MeiPaiCallApiImplDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.popularity.api.MeiPaiCallApiImpl instance = new com.teldafen.mobile.meipai.popularity.api.MeiPaiCallApiImpl();
		}
			//interface com.teldafen.mobile.meipai.gift.core.IMeiPaiAnchorGiftCore  impl get-method:getMeiPaiAnchorGiftCoreImplInstance
		public static com.teldafen.mobile.meipai.gift.core.MeiPaiAnchorGiftCoreImpl getMeiPaiAnchorGiftCoreImplInstance(){
			return MeiPaiAnchorGiftCoreImplDartsInnerInstance.instance;
		}
		private static class MeiPaiAnchorGiftCoreImplDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.gift.core.MeiPaiAnchorGiftCoreImpl instance = new com.teldafen.mobile.meipai.gift.core.MeiPaiAnchorGiftCoreImpl();
		}
			//interface com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore  impl get-method:getMeiPaiPkCoreImplInstance
		public static com.teldafen.mobile.meipai.pk.core.MeiPaiPkCoreImpl getMeiPaiPkCoreImplInstance(){
			// Returns the single MeiPaiPkCoreImpl. Since the field is final and assigned only in
			// the holder's initializer, no code can swap the instance after creation.
			return MeiPaiPkCoreImplDartsInnerInstance.instance;
		}
		private static class MeiPaiPkCoreImplDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.pk.core.MeiPaiPkCoreImpl instance = new com.teldafen.mobile.meipai.pk.core.MeiPaiPkCoreImpl();
		}
			//interface com.yymobile.core.live.template.LiveTemplateLoginFailCore  impl get-method:getMeiPaiLiveTemplateLoginFailCoreImplInstance
		public static com.teldafen.mobile.meipai.login.MeiPaiLiveTemplateLoginFailCoreImpl getMeiPaiLiveTemplateLoginFailCoreImplInstance(){
			return MeiPaiLiveTemplateLoginFailCoreImplDartsInnerInstance.instance;
		}
		private static class MeiPaiLiveTemplateLoginFailCoreImplDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.login.MeiPaiLiveTemplateLoginFailCoreImpl instance = new com.teldafen.mobile.meipai.login.MeiPaiLiveTemplateLoginFailCoreImpl();
		}
			//interface com.teldafen.mobile.meipai.task.core.IMeiPaiLiveTaskCore  impl get-method:getMeiPaiLiveTaskCoreImplInstance
		public static com.teldafen.mobile.meipai.task.core.MeiPaiLiveTaskCoreImpl getMeiPaiLiveTaskCoreImplInstance(){
			return MeiPaiLiveTaskCoreImplDartsInnerInstance.instance;
		}
		private static class MeiPaiLiveTaskCoreImplDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.task.core.MeiPaiLiveTaskCoreImpl instance = new com.teldafen.mobile.meipai.task.core.MeiPaiLiveTaskCoreImpl();
		}
			//interface com.yy.mobile.permission.AndroidPermission  impl get-method:getAndPermissionProxyInstance
		public static com.teldafen.mobile.meipai.permission.AndPermissionProxy getAndPermissionProxyInstance(){
			// The return type is the concrete AndPermissionProxy. Code calling this method
			// directly can use members beyond the AndroidPermission interface, while map lookups
			// only see an Object.
			return AndPermissionProxyDartsInnerInstance.instance;
		}
		private static class AndPermissionProxyDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.permission.AndPermissionProxy instance = new com.teldafen.mobile.meipai.permission.AndPermissionProxy();
		}
			//interface com.teldafen.mobile.meipai.card.core.IMeiPaiWeekCardCore  impl get-method:getMeiPaiWeekCardCoreImplInstance
		public static com.teldafen.mobile.meipai.card.core.MeiPaiWeekCardCoreImpl getMeiPaiWeekCardCoreImplInstance(){
			// Returns the MeiPaiWeekCardCoreImpl singleton. Its constructor runs at most once per
			// class loader, the first time this method executes.
			return MeiPaiWeekCardCoreImplDartsInnerInstance.instance;
		}
		private static class MeiPaiWeekCardCoreImplDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.card.core.MeiPaiWeekCardCoreImpl instance = new com.teldafen.mobile.meipai.card.core.MeiPaiWeekCardCoreImpl();
		}
			//interface com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore  impl get-method:getMPFansClubCoreImplInstance
		public static com.teldafen.mobile.meipai.fansclub.core.MPFansClubCoreImpl getMPFansClubCoreImplInstance(){
			return MPFansClubCoreImplDartsInnerInstance.instance;
		}
		private static class MPFansClubCoreImplDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.fansclub.core.MPFansClubCoreImpl instance = new com.teldafen.mobile.meipai.fansclub.core.MPFansClubCoreImpl();
		}
			//interface com.teldafen.mobile.meipai.guard.protocol.IMPGuardCore  impl get-method:getMPGuardCoreImplInstance
		public static com.teldafen.mobile.meipai.guard.protocol.MPGuardCoreImpl getMPGuardCoreImplInstance(){
			// Returns the MPGuardCoreImpl singleton. Each holder class is initialized
			// independently, so building this one does not trigger construction of any other
			// implementation.
			return MPGuardCoreImplDartsInnerInstance.instance;
		}
		private static class MPGuardCoreImplDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.guard.protocol.MPGuardCoreImpl instance = new com.teldafen.mobile.meipai.guard.protocol.MPGuardCoreImpl();
		}
			//interface com.teldafen.mobile.meipai.pay.IMPPayCore  impl get-method:getMPPayCoreImplInstance
		public static com.teldafen.mobile.meipai.pay.MPPayCoreImpl getMPPayCoreImplInstance(){
			// Returns the MPPayCoreImpl singleton. A failure in its constructor affects only this
			// holder; other entries still initialize normally.
			return MPPayCoreImplDartsInnerInstance.instance;
		}
		private static class MPPayCoreImplDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.pay.MPPayCoreImpl instance = new com.teldafen.mobile.meipai.pay.MPPayCoreImpl();
		}
			//interface com.yy.mobile.pluginstartlive.media.camera.IMobileFaceDetection  impl get-method:getMPFaceDetectionInstance
		public static com.teldafen.mobile.meipai.MPFaceDetection getMPFaceDetectionInstance(){
			// Returns the MPFaceDetection singleton from its holder. The darts12 callback in init
			// depends on this method name and signature staying as they are.
			return MPFaceDetectionDartsInnerInstance.instance;
		}
		private static class MPFaceDetectionDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.MPFaceDetection instance = new com.teldafen.mobile.meipai.MPFaceDetection();
		}
			//interface com.yymobile.core.share.IShareCore  impl get-method:getMeipaiShareCoreImpInstance
		public static com.teldafen.mobile.meipai.share.MeipaiShareCoreImp getMeipaiShareCoreImpInstance(){
			// The getter name ends in ImpInstance, matching the implementation class name
			// MeipaiShareCoreImp. The darts13 callback calls this exact name.
			return MeipaiShareCoreImpDartsInnerInstance.instance;
		}
		private static class MeipaiShareCoreImpDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.share.MeipaiShareCoreImp instance = new com.teldafen.mobile.meipai.share.MeipaiShareCoreImp();
		}
			//interface com.yy.mobile.ui.dialog.IUnionDialogCore  impl get-method:getDialogCoreImplInstance
		public static com.teldafen.mobile.meipai.dialog.DialogCoreImpl getDialogCoreImplInstance(){
			// Returns the DialogCoreImpl singleton that backs the IUnionDialogCore registration
			// (darts14).
			return DialogCoreImplDartsInnerInstance.instance;
		}
		private static class DialogCoreImplDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.dialog.DialogCoreImpl instance = new com.teldafen.mobile.meipai.dialog.DialogCoreImpl();
		}
			//interface com.yymobile.core.role.RoleModuleCore  impl get-method:getMPRoleModuleCoreImplInstance
		public static com.teldafen.mobile.meipai.chat.viewmodel.MPRoleModuleCoreImpl getMPRoleModuleCoreImplInstance(){
			// Returns the MPRoleModuleCoreImpl singleton that backs the RoleModuleCore
			// registration (darts15).
			return MPRoleModuleCoreImplDartsInnerInstance.instance;
		}
		private static class MPRoleModuleCoreImplDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.chat.viewmodel.MPRoleModuleCoreImpl instance = new com.teldafen.mobile.meipai.chat.viewmodel.MPRoleModuleCoreImpl();
		}
			//interface com.teldafen.mobile.meipai.entrance.hourlist.core.IMPHourlistCore  impl get-method:getMPHourlistCoreImplInstance
		public static com.teldafen.mobile.meipai.entrance.hourlist.core.MPHourlistCoreImpl getMPHourlistCoreImplInstance(){
			// The hour list, week list, first charge and fan list getters below each own a
			// separate holder class. Each of the four implementations is therefore created only
			// when its own getter first runs.
			return MPHourlistCoreImplDartsInnerInstance.instance;
		}
		private static class MPHourlistCoreImplDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.entrance.hourlist.core.MPHourlistCoreImpl instance = new com.teldafen.mobile.meipai.entrance.hourlist.core.MPHourlistCoreImpl();
		}
			//interface com.teldafen.mobile.meipai.entrance.weeklist.core.IMPWeeklistCore  impl get-method:getMPWeeklistCoreImplInstance
		public static com.teldafen.mobile.meipai.entrance.weeklist.core.MPWeeklistCoreImpl getMPWeeklistCoreImplInstance(){
			return MPWeeklistCoreImplDartsInnerInstance.instance;
		}
		private static class MPWeeklistCoreImplDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.entrance.weeklist.core.MPWeeklistCoreImpl instance = new com.teldafen.mobile.meipai.entrance.weeklist.core.MPWeeklistCoreImpl();
		}
			//interface com.teldafen.mobile.meipai.entrance.recharge.core.IMPFirstChargeCore  impl get-method:getMPFirstChargeCoreImplInstance
		public static com.teldafen.mobile.meipai.entrance.recharge.core.MPFirstChargeCoreImpl getMPFirstChargeCoreImplInstance(){
			return MPFirstChargeCoreImplDartsInnerInstance.instance;
		}
		private static class MPFirstChargeCoreImplDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.entrance.recharge.core.MPFirstChargeCoreImpl instance = new com.teldafen.mobile.meipai.entrance.recharge.core.MPFirstChargeCoreImpl();
		}
			//interface com.teldafen.mobile.meipai.entrance.fanlist.core.IMPFanlistCore  impl get-method:getMPFanlistCoreImplInstance
		public static com.teldafen.mobile.meipai.entrance.fanlist.core.MPFanlistCoreImpl getMPFanlistCoreImplInstance(){
			return MPFanlistCoreImplDartsInnerInstance.instance;
		}
		private static class MPFanlistCoreImplDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.entrance.fanlist.core.MPFanlistCoreImpl instance = new com.teldafen.mobile.meipai.entrance.fanlist.core.MPFanlistCoreImpl();
		}
			//interface com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore  impl get-method:getNewMeipaiUserInfoCoreImplInstance
		public static com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCoreImpl getNewMeipaiUserInfoCoreImplInstance(){
			// Returns the NewMeipaiUserInfoCoreImpl singleton that backs the NewMeipaiUserInfoCore
			// registration (darts20).
			return NewMeipaiUserInfoCoreImplDartsInnerInstance.instance;
		}
		private static class NewMeipaiUserInfoCoreImplDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCoreImpl instance = new com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCoreImpl();
		}
			//interface com.yy.mobile.pluginstartlive.lianmai.inchannel.repo.LineRepository  impl get-method:getMeiPaiLineRepositoryInstance
		public static com.teldafen.mobile.meipai.lianmai.repo.MeiPaiLineRepository getMeiPaiLineRepositoryInstance(){
			// Returns the MeiPaiLineRepository singleton. Any state it holds is shared by everyone
			// who resolves LineRepository through this factory.
			return MeiPaiLineRepositoryDartsInnerInstance.instance;
		}
		private static class MeiPaiLineRepositoryDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.lianmai.repo.MeiPaiLineRepository instance = new com.teldafen.mobile.meipai.lianmai.repo.MeiPaiLineRepository();
		}
			//interface com.yymobile.core.basechannel.IChannelLinkCore  impl get-method:getMeipaiChannelLinkCoreImplInstance
		public static com.teldafen.mobile.meipai.channel.core.MeipaiChannelLinkCoreImpl getMeipaiChannelLinkCoreImplInstance(){
			// Returns the MeipaiChannelLinkCoreImpl singleton that backs the IChannelLinkCore
			// registration (darts22).
			return MeipaiChannelLinkCoreImplDartsInnerInstance.instance;
		}
		private static class MeipaiChannelLinkCoreImplDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.channel.core.MeipaiChannelLinkCoreImpl instance = new com.teldafen.mobile.meipai.channel.core.MeipaiChannelLinkCoreImpl();
		}
			//interface com.yy.mobile.pluginstartlive.component.api.StartLiveCheckCore  impl get-method:getMeiPaiStartLiveCheckerInstance
		public static com.teldafen.mobile.meipai.channel.startlive.MeiPaiStartLiveChecker getMeiPaiStartLiveCheckerInstance(){
			// Returns the MeiPaiStartLiveChecker singleton. Its concrete type does not end in
			// Impl, but the holder pattern is identical to the other getters.
			return MeiPaiStartLiveCheckerDartsInnerInstance.instance;
		}
		private static class MeiPaiStartLiveCheckerDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.channel.startlive.MeiPaiStartLiveChecker instance = new com.teldafen.mobile.meipai.channel.startlive.MeiPaiStartLiveChecker();
		}
			//interface com.yy.mobile.pluginstartlive.startlivecore.agreement.IAgreementCore  impl get-method:getMeipaiLiveAgreementCoreImplInstance
		public static com.teldafen.mobile.meipai.liveagreement.impl.MeipaiLiveAgreementCoreImpl getMeipaiLiveAgreementCoreImplInstance(){
			// Returns the MeipaiLiveAgreementCoreImpl singleton that backs the IAgreementCore
			// registration (darts24).
			return MeipaiLiveAgreementCoreImplDartsInnerInstance.instance;
		}
		private static class MeipaiLiveAgreementCoreImplDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.liveagreement.impl.MeipaiLiveAgreementCoreImpl instance = new com.teldafen.mobile.meipai.liveagreement.impl.MeipaiLiveAgreementCoreImpl();
		}
			//interface com.teldafen.mobile.meipai.turntable.core.IMPTurntableCore  impl get-method:getMPTurntableCoreImplInstance
		public static com.teldafen.mobile.meipai.turntable.core.MPTurntableCoreImpl getMPTurntableCoreImplInstance(){
			// Returns the MPTurntableCoreImpl singleton that backs the IMPTurntableCore
			// registration (darts25).
			return MPTurntableCoreImplDartsInnerInstance.instance;
		}
		private static class MPTurntableCoreImplDartsInnerInstance{
			private static final com.teldafen.mobile.meipai.turntable.core.MPTurntableCoreImpl instance = new com.teldafen.mobile.meipai.turntable.core.MPTurntableCoreImpl();
		}
			//interface com.teldafen.mobile.meipai.gift.core.IMPGiftCore  impl get-method:getMPGiftCoreImplInstance
		public static com.teldafen.mobile.meipai.gift.core.MPGiftCoreImpl getMPGiftCoreImplInstance(){
			// Returns the MPGiftCoreImpl singleton. It is distinct from MeiPaiAnchorGiftCoreImpl,
			// so both gift interfaces keep separate state.
			return MPGiftCoreImplDartsInnerInstance.instance;
		}
		private static class MPGiftCoreImplDartsInnerInstance{
			/**
			 * This is the last holder. Like every other one, it creates its instance through a
			 * no-argument constructor, so each implementation class must offer one that is
			 * accessible from this package.
			 */
			private static final com.teldafen.mobile.meipai.gift.core.MPGiftCoreImpl instance = new com.teldafen.mobile.meipai.gift.core.MPGiftCoreImpl();
		}
	
}
