/*
 * Manages the web pages and native views that show channel activities ("acts") over a live channel
 * screen, each keyed by its act name. Bus events and RxBus messages ask it to open, place, show,
 * hide, feed data to and close each act. Every act's state is spread over several maps: layout
 * module, parent view, web or native fragment, and the drag set of acts laid out by Android. A
 * priority list picks the one Android-laid-out act that is visible, and a switch button cycles
 * through them when there are two or more. Pages get data as JavaScript calls, built by exeJs or
 * written inline. init must run before any event arrives, leaveChannel and initReq reset
 * per-channel state on join and on onChannelTuoRenChanged, and destory tears everything down.
 */
package com.teldafen.mobile.meipai.webact;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teldafen.mobile.meipai.webact.core.IMPChannelRevenueCore;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.http.DiskCache;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.liveapi.revenue.WebViewLocationEventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onChannelTuoRenChanged_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentShow_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_pluginCenterViewShow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayoutPX_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addNewWebLayout_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_addTeamCompetNotice_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeWebByactId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_exeJs_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_hadActWebViewComponentReady_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_notifyDataToWeb_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_notifyResetVisible_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_resWebToServer_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setActWebSite_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewHeight_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_setWebViewWidth_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_showOrHideWebByActId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startAct_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_startWebByActId_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_updateCompetRevenueAct_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_webviewwidth_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.NativeActivityFragment;
import com.yy.mobile.ui.basicchanneltemplate.Temp;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.nativeactivity.event.CloseActNativeEventArg;
import com.yy.mobile.ui.nativeactivity.event.StartActNativeEventArg;
import com.yy.mobile.ui.utils.UrlUtils;
import com.yy.mobile.ui.webview.IWebViewController;
import com.yy.mobile.ui.webview.WebViewPopupController;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.util.ActivityUtilKt;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.javascript.apiModule.IApiModule.IJSCallback;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.channel.NoticeMessage;
import com.yymobile.core.channel.revenue.ChannelRevenueConstant;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.mobilelive.MobileLiveType;
import com.yymobile.core.plugincenter.IPluginCenterCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MPWebViewController implements EventCompat, IWebViewController {

    private static final String TAG =  "WebViewController";


    /**
     * Bottom gap in pixels, 112 dp, kept below Android-laid-out acts in portrait. It is public and
     * mutable: init switches it to DEFAULT_ANCHOR_PADDING_BOTTOM for a live user, and the join and
     * TuoRen handlers set it to one value or the other each time they run.
     */
    public int DEFAULT_PADDING_BOTTOM = (int) ResolutionUtils.convertDpToPixel(112f, BasicConfig.getInstance().getAppContext());
    /**
     * The smaller bottom gap, 55 dp in pixels, used instead of the default while the logged-in
     * user is live.
     */
    public int DEFAULT_ANCHOR_PADDING_BOTTOM = (int) ResolutionUtils.convertDpToPixel(55, BasicConfig.getInstance().getAppContext());


    /**
     * 文件缓存目录
     */
    private static final String CACHE_IMAGE_DIR = ICoreManagerBase.YYMOBILE_DIR_NAME + File.separator + "image";


    /**
     * 朕乃活动队列
     */
    protected final Map<String, WebViewModule> webViewModuleMap = new HashMap<>();

    /**
     * Kept by checkAndSetVisible in descending showPriority order. It holds the same module
     * objects as webViewModuleMap, and because WebViewModule does not override equals,
     * closeWebActByActName finds an act's entry by identity.
     */
    private List<WebViewModule> mModulePrioritylist = new ArrayList<>();

    /**
     * Position in mModulePrioritylist of the single act currently shown, or -1 when the list is
     * empty. Insertions and removals before this position shift it, so it keeps pointing at the
     * same module.
     */
    private int mCurrentShowActIndex = -1;

    /**
     * 朕乃活动panel
     */
    protected final Map<String, View> webViewParentViewMap = new HashMap<>();

    /**
     * 朕乃活动fragment
     */
    private Map<String, BaseLinkFragment> mWebViewFragmentMap;

    /**
     * 朕乃原生活动fragment
     */
    private Map<String, BaseLinkFragment> mNativeViewFragmentMap;

    /**
     * Names of acts laid out by Android (isAndroidSetLayout); the values are only the placeholder
     * 1. When it holds more than one entry the change button is shown, and when it holds none the
     * published act width drops to 0.
     */
    protected Map<String, Object> mDragWebviewMap;

    /**
     * Container passed to init. It receives behindRL and ivChange, and its own visibility is
     * switched as a whole for landscape, the chat input, the plugin panel and
     * setComponentVisibility. destory sets it to null.
     */
    protected RelativeLayout viewRoot;
    /**
     * Layer inside viewRoot that holds every act fragment and native act view. isReadyOk and the
     * add paths check that it is still attached and still carries its assigned id before they use
     * it as a fragment container.
     */
    private RelativeLayout behindRL;
    /**
     * Updated by init and onOrientationChange; every layout builder reads it to choose between
     * portrait and landscape rules.
     */
    protected boolean isPortrait = true;
    /**
     * Screen size in pixels. initScreenSize stores it with width always the shorter side, whatever
     * the orientation. The fields are static, so every controller instance shares them and each
     * init overwrites them.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    /**
     * Display density from the window metrics, also static and shared.
     */
    public static float screenScale = 0;
    protected Context context;
    private FragmentManager fm;
    private WebViewPopupController webViewPopupController; //弹框管理类

    /**
     * 1 when pages should treat the video as two streams, otherwise 0. It reaches the pages
     * through dealSecondAnc and dealKeyboardEvent. checkCurrentStreamState, checkLocationMode and
     * queryCurrentMediaVideoMode each overwrite it, so whichever ran last decides the value.
     */
    private int currentIsTwoStream = 0;

    /**
     * Last auxiliary video frame read by queryCurrentMediaVideoMode. parseCurrentVideoSite
     * serializes it; when it is null, no video site is sent to the pages.
     */
    private MediaVideoViewSite mediaVideoViewSite;

    /**
     * 状态栏高度
     */
    protected int statusBarHeight;

    /**
     * 视频布局出口高度
     */
    protected int quitChannelViewHeight;


    private float touchStartY;

    /**
     * Half-transparent black view with right-aligned, full-height params. init sets its top margin
     * to the quit area plus the button height, and its bottom margin to the bottom gap.
     */
    private View linearRectView;
    private RelativeLayout.LayoutParams linearRectViewLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Switch button placed just above the shown act; a click rotates to the next act in the
     * priority list. It stays INVISIBLE unless two or more acts are in mDragWebviewMap and one of
     * them is shown.
     */
    protected ImageView ivChange;
    /**
     * Reused buffer that receives an act view's on-screen position in resetChangeButtonLayout.
     */
    private int[] webviewPosition = new int[2];
    /**
     * Fallback button image size in pixels. init replaces both values with the decoded bitmap
     * size, and the height is the room reserved above an act for the button.
     */
    protected int ivChangePicWidth = 48;
    protected int ivChangePicHeight = 39;

    /**
     * One span instance that colours the text of every notice message this controller posts.
     */
    private ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#7bf0d6"));

    /**
     * Directory for downloaded gift icons, set by initFileCache. isFileCacheReady becomes true
     * only once the directory exists.
     */
    private File webviewFile; //webview主目录
    private boolean isFileCacheReady = false;//文件目录是否就绪

    /**
     * Side length in pixels (18 dp) of the gift icon drawn inside a kick notice.
     */
    private int giftBitmapSize = (int) ResolutionUtils.convertDpToPixel(18, BasicConfig.getInstance().getAppContext());

    /**
     * Bound to the looper of the thread that builds the controller. leaveChannel drops all of its
     * pending callbacks and messages.
     */
    private Handler handler = new Handler();
    /**
     * 插件面板是否显示
     */
    private boolean isPluginContainerShow;

    /**
     * 朕乃活动打开之后回调的View
     */
    private View mViewCreatedView;

    /**
     * 朕乃活动是否可以拖动为两条流
     */
    private Boolean isCanDragView = true;

    /**
     * Layout and visibility state for one act. Page-positioned acts use the portrait and landscape
     * site, read as dp unless isPX is set. Android-laid-out acts use w and h with the fixed
     * alignment from getAndroidLayoutParams. The visibility flags are independent:
     * isAndroidNotShow comes from the priority rotation, isWebShow from the page or the native
     * caller, and isFirstVisible only marks the first display.
     */
    protected static class WebViewModule {
        String actName; //活动名字

        /**
         * Site read while in portrait: converted from dp by getViewNewParams, or used as pixels by
         * getViewNewParamsPX.
         */
        int portraitX; //竖屏X
        int portraitY;
        int portraitWidth;
        int portraitHeight;

        /**
         * Landscape site, read in place of the portrait fields whenever isPortrait is false.
         */
        int landscapeX; //横屏X
        int landscapeY;
        int landscapeWidth;
        int landscapeHeight;

        /**
         * Set by addNewWebLayoutPX and setActWebSite. It makes onOrientationChange rebuild params
         * from raw pixels instead of dp.
         */
        boolean isPX = false; //是否是单位是px,默认false

        /**
         * True for acts sized from their URL or from a native view. Such acts join the priority
         * rotation and the drag map, and addNewWebLayout, addNewWebLayoutPX and
         * showOrHideWebByActId refuse them.
         */
        boolean isAndroidSetLayout = false;//是否是android自己的Layout
        /**
         * Pixel width and height that getAndroidLayoutParams uses. setWebViewWidth and
         * updateWebViewHeight overwrite them.
         */
        public float w; //专门给layout使用
        public float h;
        /**
         * Width recorded when the size was first parsed or measured. The width runnable publishes
         * this value, so later setWebViewWidth calls do not change the published width.
         */
        float initW;

        /**
         * True while another Android-laid-out act holds the single visible slot;
         * notifyResetVisible hides views with this flag. setActWebSite also sets it, which keeps
         * px acts out of the button and width runnables.
         */
        boolean isAndroidNotShow = false;//是否应该显示，当有多个android层时，目前只显示一个
        /**
         * Visibility requested by the page or by setActWebSite. The px path applies it to
         * mViewCreatedView, and showOrHideWebByActId records it when it changes a view.
         */
        boolean isWebShow = false; //是否应该显示，由NA侧传
        /**
         * Cleared by notifyResetVisible the first time it shows the act.
         */
        boolean isFirstVisible = true;  //是否第一次显示

        /**
         * A larger value means a higher priority, and 0 is treated specially by
         * checkAndSetVisible. Defaults to 1.
         */
        long showPriority = 1;
    }

    /**
     * 活动位置模式
     */
    protected WebViewLocationEventArgs mWebActLocationMode;

    /**
     * Stores the supplied FragmentManager first, so the other init keeps it instead of falling
     * back to the activity's own support manager.
     */
    public void init(Context context, RelativeLayout viewGroup, FragmentManager fm) {
        this.fm = fm;
        init(context, viewGroup);
    }

    /**
     * Builds the behind layer and the change button, reads the screen size and sets up the icon
     * cache, resets per-channel state if a channel is already joined, then subscribes to RxBus and
     * registers as a client. When no manager was supplied, context must be a FragmentActivity;
     * initScreenSize and checkActivityValid also cast it to Activity.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void init(Context context, RelativeLayout viewGroup) {
        MLog.info(TAG, "webviewcontrol is onEntertaimentTemplateInit " + this);
        mWebViewFragmentMap = new HashMap<>();
        mNativeViewFragmentMap = new HashMap<>();
        mDragWebviewMap = new HashMap<>();
        viewRoot = viewGroup;
        // viewRoot gets a fixed id and behindRL gets another; isReadyOk compares behindRL's id,
        // and fragment transactions use it as the container id.
        viewRoot.setId(R.id.webviewcontrol_front);
        this.context = context;
        if (fm == null) {
            fm = ((FragmentActivity) context).getSupportFragmentManager();
        }
        //set layout
        behindRL = new RelativeLayout(this.context);
        behindRL.setId(R.id.webviewcontrol_behind);
        // Index -1 appends behindRL. ivChange is added afterwards, so the button draws above every
        // act view.
        viewRoot.addView(behindRL, -1, new RelativeLayout.LayoutParams(-1, -1));

        isPortrait = !isLandscape();
        //set change 切换按钮

        ivChange = new ImageView(this.context);

        // The image size drives every margin that reserves room for the button. A failed decode
        // keeps the 48x39 fallback and leaves the button without an image.
        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(),
                R.drawable.webview_active_change_btn);
        if (null != bitmap) {
            ivChangePicWidth = bitmap.getWidth();
            ivChangePicHeight = bitmap.getHeight();
            ivChange.setImageBitmap(bitmap);
        } else {
            MLog.error(TAG, "init bitmap is null");
        }

        RelativeLayout.LayoutParams ivChangeLayoutParameter = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ivChangeLayoutParameter.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // Hidden until notifyResetVisible finds two or more Android-laid-out acts with one of them
        // shown.
        ivChange.setVisibility(View.INVISIBLE);
        viewRoot.addView(ivChange, ivChangeLayoutParameter);

        ivChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeButtonClick();
            }
        });

        // The screen size and status bar height must be known before any layout params are
        // computed.
        initScreenSize();
        initFileCache();

        // When a channel is already joined, this runs the same reset and act request as
        // onJoinChannelSuccess and then computes the stream flag.
        if (ICoreManagerBase.getChannelLinkCore().getChannelState() == ChannelState.In_Channel) {
            //做离开频道的事情
            leaveChannel();
            //进入频道请求活动数据
            initReq();

            checkCurrentStreamState();
        }

        //请求当前视频视图位置
        queryCurrentMediaVideoMode();

        //处理弹框
        webViewPopupController = new WebViewPopupController();
        webViewPopupController.init(context);

        // The quit area is 38 dp when a business id is set and 40 dp otherwise, floored to whole
        // pixels. In portrait, status bar height plus this value is the highest top edge an act
        // may take.
        if (Temp.getCurrentBussinessId() != null) {
            quitChannelViewHeight = (int) Math.floor(ResolutionUtils.convertDpToPixel(38, context));
        } else {
            quitChannelViewHeight = (int) Math.floor(ResolutionUtils.convertDpToPixel(40, context));
        }


        // The published act width starts at 0 and stays there until the width runnable runs for a
        // shown act.
        ChannelRevenueConstant.actWidth = 0;

        linearRectView = new View(context);
        linearRectView.setBackgroundResource(R.color.black);
        linearRectView.setAlpha(0.5f);

        linearRectViewLP.topMargin = quitChannelViewHeight + ivChangePicHeight;

        // A live user gets the smaller bottom gap. No else branch is needed here because the field
        // already starts at the 112 dp value.
        if (((IMobileLiveCore) ICoreManagerBase.getCore(IMobileLiveCore.class)).isLoginUserMobileLive()) {
            DEFAULT_PADDING_BOTTOM = DEFAULT_ANCHOR_PADDING_BOTTOM;
        }
        linearRectViewLP.bottomMargin = DEFAULT_PADDING_BOTTOM;
        linearRectViewLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);


        // Location events are handled on the main thread. A nonzero mode that differs by equals
        // from the stored one is stored, the stream flag is recomputed and it is relayed to the
        // pages. Mode 0, or an event equal to the stored one, is only stored.
        mCompositeDisposable.add(RxBus.getDefault().register(WebViewLocationEventArgs.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WebViewLocationEventArgs>() {
                    @Override
                    public void accept(@NonNull final WebViewLocationEventArgs webViewPosCtrlEventArgs) throws Exception {
                        if (webViewPosCtrlEventArgs.getLocationMode() != 0 && (mWebActLocationMode == null || !mWebActLocationMode.equals(webViewPosCtrlEventArgs))) {
                            mWebActLocationMode = webViewPosCtrlEventArgs;

                            MLog.info(TAG, " mWebActLocationMode=" + mWebActLocationMode.toString());
                            checkLocationMode();
                            notifyWebVideoStreamChangedOnUiThread(currentIsTwoStream);

                        } else {
                            mWebActLocationMode = webViewPosCtrlEventArgs;
                            MLog.info(TAG, "return mWebActLocationMode=" + webViewPosCtrlEventArgs.toString());
                        }


                    }
                }, RxUtils.errorConsumer(TAG, "switch webview postion exception")));

        // Native act start and close requests also arrive over RxBus on the main thread. All three
        // subscriptions live in mCompositeDisposable, which destory clears.
        mCompositeDisposable.add(RxBus.getDefault().register(StartActNativeEventArg.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StartActNativeEventArg>() {
                    @Override
                    public void accept(StartActNativeEventArg eventArg) throws Exception {
                        startActNative(eventArg);
                    }
                }, RxUtils.errorConsumer(TAG)));

        mCompositeDisposable.add(RxBus.getDefault().register(CloseActNativeEventArg.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CloseActNativeEventArg>() {
                    @Override
                    public void accept(CloseActNativeEventArg eventArg) throws Exception {
                        closeActNative(eventArg);
                    }
                }, RxUtils.errorConsumer(TAG)));

        // Registers with the core manager as a client; destory removes it again.
        ICoreManagerBase.addClient(this);

        ((IMPChannelRevenueCore) ICoreManagerBase.getCore(IMPChannelRevenueCore.class)).setMPWebviewController(this);

        //将当前插件面板的显示状态和布局控件状态统一 防止initPlugin时面板打开的状态下activity返回
        pluginCenterViewShow(new IPluginCenterClient_pluginCenterViewShow_EventArgs(((IPluginCenterCore) ICoreManagerBase.getCore(IPluginCenterCore.class)).isPluginContainerShow()));
    }


    public void onPause() {
    }

    /**
     * When resuming in landscape, every act is laid out again for landscape and the whole layer is
     * hidden.
     */
    public void onResume() {
        if (isLandscape()) {
            //横屏时隐藏
            onOrientationChange(true);
            if (viewRoot != null) {
                viewRoot.setVisibility(View.INVISIBLE);
            }
        }
    }

    //点击"收"按钮下会调用
    protected void onChangeButtonClick() {
        // In the game template the click is also reported to the statistics SDK; then the next act
        // in the priority list is shown.
        if (((IChannelLinkCore) ICoreManagerBase.getCore(IChannelLinkCore.class)).isGameTeplate()) {
            HiidoSDK.instance().reportTimesEvent(LoginUtil.getUid(), "55101", "0003");
        }
        changeVisibleView();
    }

    /**
     * Rebuilds the params of each act that has a parent view, choosing the builder by module type:
     * Android layout first, then px, then dp. Views without a module are skipped. Each page is
     * told changeOrientation(0) in landscape or changeOrientation(1) in portrait.
     */
    public void onOrientationChange(boolean isLandscape) {
        isPortrait = !isLandscape;
        if (!FP.empty(webViewParentViewMap) && !FP.empty(webViewModuleMap)) {
            Iterator<String> iterator = webViewParentViewMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();

                if(webViewModuleMap.get(key) == null) continue;

                if (webViewModuleMap.get(key).isAndroidSetLayout) {
                    webViewParentViewMap.get(key).setLayoutParams(getAndroidLayoutParams(key));
                } else if (webViewModuleMap.get(key).isPX)  //单位是px
                {
                    webViewParentViewMap.get(key).setLayoutParams(getViewNewParamsPX(key));
                } else {
                    webViewParentViewMap.get(key).setLayoutParams(getViewNewParams(key));
                }

                if (!FP.empty(mWebViewFragmentMap)) {
                    BaseLinkFragment mWVFragment = mWebViewFragmentMap
                            .get(key);
                    if (mWVFragment instanceof IWebViewFragmentInterface) {
                        ((IWebViewFragmentInterface) mWVFragment).loadJavaScript("javascript:changeOrientation("
                                + (isLandscape ? 0
                                : 1) + ")");
                    }
                }

                // For a shown Android-laid-out act, the button repaint (only when there are two or
                // more such acts) and the width publication are posted to the view's queue, so
                // they run after this layout change and read the new on-screen position.
                if(!webViewModuleMap.get(key).isAndroidNotShow&&
                        mDragWebviewMap.containsKey(key))
                {
                    if (mDragWebviewMap.size() > 1&&null!=repaintChangeButtonRunnable) {
                        //设置margintop时，要知道webview的位置，所以通过post到消息队列最后来重绘
                        webViewParentViewMap.get(key).post(repaintChangeButtonRunnable);
                    }
                    if(notifyTheWebviewWidthIsOk!=null){
                        webViewParentViewMap.get(key).post(notifyTheWebviewWidthIsOk);
                    }
                }
            }
        }
    }

    //退出频道处理在这里
    public void destory() {
        // Final teardown: unlinks the revenue core, stops client events, clears every map and the
        // rotation, detaches page listeners so no callback reaches this controller, and removes
        // native view listeners. Fragments are not removed from the manager here. Afterwards
        // context, viewRoot and fm are null, so checkActivityValid and isReadyOk return false.
        MLog.info(TAG, "webviewcontrol is destory " + this);

        ((IMPChannelRevenueCore) ICoreManagerBase.getCore(IMPChannelRevenueCore.class)).removeMPWebviewController();
        ((IMPChannelRevenueCore) CoreFactory.getCore(IMPChannelRevenueCore.class)).clearMPCompet();
        ICoreManagerBase.removeClient(this);
        if (webViewModuleMap != null) {
            webViewModuleMap.clear();
        }

        if (mModulePrioritylist != null) {
            mModulePrioritylist.clear();
        }
        mCurrentShowActIndex = -1;

        if (webViewParentViewMap != null) {
            webViewParentViewMap.clear();
        }


        if (mWebViewFragmentMap != null) {
            Set<Map.Entry<String, BaseLinkFragment>> baseLinkFragmentSet = mWebViewFragmentMap.entrySet();
            for (Map.Entry<String, BaseLinkFragment> fragmentEntry : baseLinkFragmentSet) {
                Fragment afFragment = fragmentEntry.getValue();
                if (afFragment != null && afFragment instanceof IWebViewFragmentInterface) {
                    ((IWebViewFragmentInterface) afFragment).setWebViewEventLister(null);
                }
            }
            mWebViewFragmentMap.clear();
        }

        if (!FP.empty(mNativeViewFragmentMap)) {
            Set<String> actNameSet = mNativeViewFragmentMap.keySet();
            for (String actName : actNameSet) {
                NativeActivityFragment
                        .removeNativeViewListenerByTag(actName);
            }
            mNativeViewFragmentMap.clear();
        }

        if(mDragWebviewMap!=null)
        {
            mDragWebviewMap.clear();
        }

        // With the runnables set to null, the posts that check for null skip them from now on.
        repaintChangeButtonRunnable = null;
        notifyTheWebviewWidthIsOk = null;

        context = null;
        viewRoot = null;

        fm = null;

        ChannelRevenueConstant.actWidth = 0;
        if (webViewPopupController != null) {
            webViewPopupController.onDestroy();
        }

        mViewCreatedView = null;
        // clear disposes the three RxBus subscriptions but leaves the container usable for new
        // ones.
        mCompositeDisposable.clear();
        mWebActLocationMode = null;
    }

    /**
     * JS 可调用 直接设置 布局 横竖屏
     *
     * @param busEventArgs
     */
    @BusEvent
    public void addNewWebLayout(IWebViewClient_addNewWebLayout_EventArgs busEventArgs) {

        // The page sends JSON naming the act by actId, with portrait and landscape x, y, width and
        // height in dp. The callback gets "1" on success and "0" otherwise. Acts laid out by
        // Android, acts without a parent view and malformed JSON are rejected.
        String json = busEventArgs.getJson();
        IJSCallback callback = busEventArgs.getCallback();
        try {
            MLog.info(TAG, "setlayout:" + json);
            final JSONObject jsonObject = new JSONObject(json);
            String actName = jsonObject.optString("actId");

            if (webViewModuleMap != null && webViewModuleMap.get(actName) != null && webViewModuleMap.get(actName).isAndroidSetLayout) {
                setCallback(callback, "0");
                return;
            }

            // An existing module is updated in place, so its flags and priority are kept. A new
            // module is stored only if the act already has a parent view.
            WebViewModule webViewModule;
            if ((webViewModuleMap != null && webViewModuleMap.get(actName) != null)) {
                webViewModule = webViewModuleMap.get(actName);
            } else {
                webViewModule = new WebViewModule();
            }

            webViewModule.actName = actName;

            if (webViewModuleMap == null || webViewParentViewMap == null || webViewParentViewMap.get(webViewModule.actName) == null) {
                setCallback(callback, "0");
                return;
            }

            // getJSONObject and getInt throw when a key is missing, which leads to the catch
            // block. Portrait values already written to an existing module stay there.
            JSONObject portraitObject = jsonObject.getJSONObject("portrait");
            webViewModule.portraitX = portraitObject.getInt("x");
            webViewModule.portraitY = portraitObject.getInt("y");
            webViewModule.portraitWidth = portraitObject.getInt("width");
            webViewModule.portraitHeight = portraitObject.getInt("height");

            JSONObject landscapeObject = jsonObject.getJSONObject("landscape");
            webViewModule.landscapeX = landscapeObject.getInt("x");
            webViewModule.landscapeY = landscapeObject.getInt("y");
            webViewModule.landscapeWidth = landscapeObject.getInt("width");
            webViewModule.landscapeHeight = landscapeObject.getInt("height");

            webViewModuleMap.put(webViewModule.actName, webViewModule);
            // getViewNewParams converts the stored dp values to pixels for the current
            // orientation.
            webViewParentViewMap.get(webViewModule.actName).setLayoutParams(getViewNewParams(webViewModule.actName));
            setCallback(callback, "1");

        } catch (JSONException e) {
            MLog.error(TAG, "setlayout json is parse error , json is %s", json);
            setCallback(callback, "0");
        }

    }

    /**
     * A null callback is allowed; events without one just apply the change.
     */
    protected void setCallback(IJSCallback callback, String result) {
        if (callback != null) callback.invokeCallback(result);
    }

    //显示或者隐藏
    @BusEvent
    public void showOrHideWebByActId(IWebViewClient_showOrHideWebByActId_EventArgs busEventArgs) {

        // optBoolean defaults to false, so a missing isShow hides the act. Android-laid-out acts
        // are refused because their visibility belongs to the priority rotation.
        String json = busEventArgs.getJson();
        IJSCallback callback = busEventArgs.getCallback();
        String actName;
        boolean isShow;

        try {
            MLog.info(TAG, "showact:" + json);
            JSONObject jsonObject = new JSONObject(json);
            actName = jsonObject.optString("actId");
            isShow = jsonObject.optBoolean("isShow");

            if (webViewModuleMap != null && webViewModuleMap.get(actName) != null && webViewModuleMap.get(actName).isAndroidSetLayout) {
                setCallback(callback, "0");
                return;
            }


        } catch (JSONException e) {
            setCallback(callback, "0");
            return;
        }


        // Both a parent view and a module must exist. The requested state is recorded in isWebShow
        // and applied straight to the parent view.
        if (webViewParentViewMap != null && webViewModuleMap != null && webViewParentViewMap.get(actName) != null && webViewModuleMap.get(actName) != null) {
            if (isShow) {
                webViewModuleMap.get(actName).isWebShow = true;
                webViewParentViewMap.get(actName).setVisibility(View.VISIBLE);
            } else {
                webViewModuleMap.get(actName).isWebShow = false;
                webViewParentViewMap.get(actName).setVisibility(View.INVISIBLE);
            }


            setCallback(callback, "1");
            return;
        } else {
            setCallback(callback, "0");
            return;
        }

    }

    //设置高度
    @BusEvent
    public void setWebViewHeight(
            IWebViewClient_setWebViewHeight_EventArgs busEventArgs) {

        updateWebViewHeight(busEventArgs);

    }

    /**
     * Sets an act's height from page JSON {"actId","h"}, with h in dp. In portrait the act is
     * pinned by its top margin at its current screen position and moved up if it would run into
     * the bottom gap. In landscape only the height changes.
     */
    protected void updateWebViewHeight(
            IWebViewClient_setWebViewHeight_EventArgs busEventArgs) {
        String json = busEventArgs.getJson();
        IJSCallback callback = busEventArgs.getCallback();
        String actName;
        int height;
        MLog.info(TAG, "setwebviewheight:" + json);

        try {
            JSONObject jsonObject = new JSONObject(json);
            actName = jsonObject.optString("actId");
            // optInt gives 0 for a missing h, which becomes a height of zero pixels.
            height = jsonObject.optInt("h");

        } catch (JSONException e) {
            setCallback(callback, "0");
            return;
        }


        if (webViewParentViewMap != null && webViewModuleMap != null && webViewParentViewMap.get(actName) != null && webViewModuleMap.get(actName) != null
                && context != null) {

            //过滤逻辑长度为dp
            height = (int) ResolutionUtils.convertDpToPixel(height, context);

            ((RelativeLayout.LayoutParams) webViewParentViewMap.get(actName).getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);

            // ALIGN_PARENT_BOTTOM was cleared just before this branch, so from here the top margin
            // alone sets the vertical position.
            if (isPortrait) {

                // The current screen y minus the status bar is the top margin that keeps the act
                // where it already is.
                int[] location = new int[2];
                webViewParentViewMap.get(actName).getLocationOnScreen(location);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webViewParentViewMap.get(actName).getLayoutParams();
                //添加topMargin
                lp.topMargin = location[1] - statusBarHeight;
                lp.height = height;
                webViewModuleMap.get(actName).h = lp.height;

                lp.bottomMargin = DEFAULT_PADDING_BOTTOM;

                // Overflow example with screenHeight 2000, statusBarHeight 60, quit area 120,
                // bottom gap 336, y 1500 and height 600: 600+336+1500 > 2000, so top =
                // 1500-(2100-2000)-60 = 1340. Then 1340-180-336 > 0, so the gap fits and the top
                // becomes 1004.
                if (lp.height + DEFAULT_PADDING_BOTTOM + location[1] > screenHeight) {
                    lp.topMargin = location[1] - ((location[1] + lp.height) - screenHeight) - statusBarHeight;
                    // When there is no room above for the gap, the act is kept flush with the
                    // screen bottom instead, with a bottom margin of 0.
                    if ((lp.topMargin - (statusBarHeight + quitChannelViewHeight) - DEFAULT_PADDING_BOTTOM) > 0) {
                        lp.topMargin = lp.topMargin - DEFAULT_PADDING_BOTTOM;
                    } else {
                        lp.bottomMargin = 0;
                    }
                    //需要给个最低出口
                    if (lp.topMargin < statusBarHeight + quitChannelViewHeight) {
                        // The top may never go above status bar plus quit area, even if that
                        // pushes the bottom past the screen.
                        lp.topMargin = statusBarHeight + quitChannelViewHeight;
                    }


                }

                webViewParentViewMap.get(actName).setLayoutParams(lp);

                // Only Android-laid-out acts drive the button and the width. Both are posted so
                // they read the layout that was just set.
                if (mDragWebviewMap != null && mDragWebviewMap.containsKey(actName)) {
                    if (null != repaintChangeButtonRunnable&&mDragWebviewMap.size() > 1) {
                        webViewParentViewMap.get(actName).post(repaintChangeButtonRunnable);
                    }
                    if (notifyTheWebviewWidthIsOk != null) {
                        webViewParentViewMap.get(actName).post(notifyTheWebviewWidthIsOk);
                    }
                }


            } else {

                // In landscape the margins stay as they are and only the height and the module's h
                // change.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webViewParentViewMap.get(actName).getLayoutParams();
                lp.height = height;
                webViewModuleMap.get(actName).h = lp.height;
                webViewParentViewMap.get(actName).setLayoutParams(lp);
            }

            setCallback(callback, "1");
            return;
        } else {
            setCallback(callback, "0");
            return;
        }
    }

    //修改宽度
    @BusEvent
    public void setWebViewWidth(
            IWebViewClient_setWebViewWidth_EventArgs busEventArgs) {
        // Width comes from {"actId","w"} in dp. Example at density 3: w 400 gives 1200 px, which
        // exceeds screenWidth 1080, so the callback gets "0". Only w changes; initW, the published
        // width, keeps its first value.
        String json = busEventArgs.getJson();
        IJSCallback callback = busEventArgs.getCallback();
        String actName;
        int width;
        MLog.info(TAG, "setwebviewWidth:" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            actName = jsonObject.optString("actId");
            width = jsonObject.optInt("w");
        } catch (JSONException e) {
            setCallback(callback, "0");
            return;
        }

        if (webViewParentViewMap != null && webViewModuleMap != null && webViewParentViewMap.get(actName) != null && webViewModuleMap.get(actName) != null
                && context != null) {

            //过滤逻辑长度为dp
            width = (int) ResolutionUtils.convertDpToPixel(width, context);

            // screenWidth is the shorter screen side, so the limit is the same in both
            // orientations.
            if (width > screenWidth) {
                setCallback(callback, "0");
                return;
            }

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webViewParentViewMap.get(actName).getLayoutParams();
            lp.width = width;
            webViewModuleMap.get(actName).w = lp.width;

            webViewParentViewMap.get(actName).setLayoutParams(lp);

            setCallback(callback, "1");
            return;
        } else {
            setCallback(callback, "0");
            return;
        }
    }

    /**
     * Posts a team competition notice to the channel's public screen. Type 0 carries Base64 text
     * under "public". Type 1 builds a kick notice from a Base64 nickname, giftNum, kickNum and a
     * gift icon URL. Any other type is ignored.
     */
    @BusEvent(sync = true)
    public void addTeamCompetNotice(IWebViewClient_addTeamCompetNotice_EventArgs busEventArgs) {
        Map<String, String> extData = busEventArgs.getExtData();
        int type = busEventArgs.getType();

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "addPkNotice:");
        }

        switch (type) {
            case 0: {
                //直接处理公屏的数据
                String noticeMessage = "";
                try {
                    // The decoded bytes are read as UTF-8; the checked exception could only come
                    // from an unsupported charset, and it drops the notice.
                    noticeMessage = new String(Base64Utils.decode(extData.get("public"), 0), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return;
                }

                NoticeMessage message = new NoticeMessage();
                message.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
                message.uid = 0;
                message.nickname = "";
                // The whole text is coloured with the shared span before the message is appended
                // to the channel.
                SpannableStringBuilder spannable = new SpannableStringBuilder(noticeMessage);
                spannable.setSpan(foregroundColorSpan, 0, noticeMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                message.spannable = spannable;

                if (MLog.isLogLevelAboveDebug())
                    MLog.debug(TAG, "publish to screen is " + message.spannable);

                ICoreManagerBase.getChannelLinkCore().appendChannelMsg(message);

                break;
            }
            case 1: {

                //礼物图标需要先缓存到本地再生成ImageSpan

                if (!isFileCacheReady) {
                    initFileCache();
                    return;
                }

                String nickName = "";
                try {
                    nickName = new String(Base64Utils.decode(extData.get("nickname"), 0), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return;
                }
                final String decodeNickname = nickName;

                final String url = extData.get("giftIcon");

                if (url != null) {

                    // The cache file is named after the URL's last path segment, so an icon that
                    // was fetched once is reused for later notices.
                    File file = new File(getCacheFilePath(url));
                    if (file.exists()) {   //缓存路径中已经存在图标文件
                        Bitmap bitmap = BitmapFactory.decodeFile(getCacheFilePath(url));
                        publishToScreenByBitmap(bitmap, decodeNickname, extData.get("giftNum"),
                                extData.get("kickNum"));
                    } else {
                        //根据url下载到缓存目录
                        RequestManager.instance().submitDownloadRequest(url, getCacheFilePath(url), new ResponseListener<String>() {
                            @Override
                            public void onResponse(String response) {
                                if (MLog.isLogLevelAboveDebug()) {
                                    MLog.debug("webviewcontrol", "download success");
                                }
                                Bitmap bitmap = BitmapFactory.decodeFile(getCacheFilePath(url));
                                publishToScreenByBitmap(bitmap, decodeNickname, extData.get("giftNum"),
                                        extData.get("kickNum"));
                            }
                        }, new ResponseErrorListener() {
                            @Override
                            public void onErrorResponse(RequestError error) {
                                if (MLog.isLogLevelAboveDebug()) {
                                    MLog.debug("webviewcontrol", "download error");
                                }
                            }
                        }, new ProgressListener() {
                            @Override
                            public void onProgress(ProgressInfo progressInfo) {
                            }
                        }, false, true);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Formats the kick notice resource with nickname, gift count and kick count, colours all of
     * it, and replaces the first "gifticon" token with the icon drawn at giftBitmapSize. The
     * formatted text must contain that token, because its index sets the range of the image span.
     */
    private void publishToScreenByBitmap(Bitmap bitmap, String nickName, String giftNum, String kickNum) {
        Drawable drawable = new BitmapDrawable(bitmap);
        drawable.setBounds(0, 0, giftBitmapSize, giftBitmapSize);
        NoticeMessage message = new NoticeMessage();
        message.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;

        String noticeMessage = BasicConfig.getInstance().getAppContext().getResources()
                .getString(R.string.str_text_team_compet_kick_notice, nickName, giftNum, kickNum);
        message.uid = 0;
        message.nickname = "";

        SpannableStringBuilder spannable = new SpannableStringBuilder(noticeMessage);
        spannable.setSpan(foregroundColorSpan, 0, noticeMessage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Example: in "A sent gifticon", the span covers the eight characters of the token and
        // draws the bitmap in their place, aligned to the bottom of the line.
        spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), noticeMessage.indexOf("gifticon"),
                noticeMessage.indexOf("gifticon") + "gifticon".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        message.spannable = spannable;

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "publish to screen is " + message.spannable);
        }

        ICoreManagerBase.getChannelLinkCore().appendChannelMsg(message);
    }


    //给图标生成本地路径
    private String getCacheFilePath(String url) {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "download image url=" + url);
        }
        // Uses everything after the last '/' as the file name. A URL ending in /a/icon.png gives
        // icon.png inside webviewFile; a URL with no separator is used whole. URLs with the same
        // last segment share one file.
        int index;
        String fileName = url;
        index = url.lastIndexOf(File.separatorChar);
        if (index != -1) {
            fileName = url.substring(index + 1);
        }
        String filePath = webviewFile + File.separator + fileName;
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "the local download image path = " + filePath);
        }
        return filePath;
    }

    /**
     * native调用,打开新的活动
     *
     * @param busEventArgs
     */
    @BusEvent(sync = true)
    public void startWebByActId(
            IWebViewClient_startWebByActId_EventArgs busEventArgs) {
        // Unpacks the bus event and delegates. isUnionH5 marks the new fragment for union
        // handling.
        String url = busEventArgs.getUrl();
        String jsonStr = busEventArgs.getJsonStr();
        String actName = busEventArgs.getActName();
        boolean isCompet = busEventArgs.getIsCompet();
        boolean isLive = busEventArgs.getIsLive();
        long priority = busEventArgs.getPriority();
        String from = busEventArgs.getFrom();
        //是否是联运专用参数
        boolean isUnionH5 = busEventArgs.isUnionH5();
        startWebByActId(url, jsonStr, actName, isCompet, isLive, priority, from, isUnionH5);
    }

    /**
     * Opens or refreshes a web act. A live fragment with the same URL only gets new data. A
     * different URL re-parses the size, re-arms the page listener in update mode and loads the new
     * URL into the same fragment. Otherwise a new fragment is created, registered and, if the
     * activity is still usable, added to behindRL.
     */
    public void startWebByActId(String url, String jsonStr, String actName,
                                boolean isCompet, boolean isLive, long priority, String from, boolean isUnionH5) {

        MLog.info(TAG, "new web is:" + url + ",actname:" + actName
                + ",priority=" + priority + ",from=" + from + ",isCompet:"
                + isCompet + ",islive:" + isLive + ",jsonstr:" + jsonStr);

        // The act name is recorded with the revenue act API whenever that API is available.
        if (null != CoreApiManager.getInstance().getApi(IRevenueActApi.class)) {
            CoreApiManager.getInstance().getApi(IRevenueActApi.class).putActName(actName, isCompet);
        }

        // This branch needs a fragment whose web view exists. A registered fragment without one
        // falls through to the else branch, which then refuses it as a duplicate.
        if (mWebViewFragmentMap.get(actName) != null && ((IWebViewFragmentInterface) mWebViewFragmentMap
                .get(actName)).getWebView() != null) {

            // Compet acts get their data through updateGiftCompetition, all other acts through
            // refreshAct.
            if (url.equals(((IWebViewFragmentInterface) mWebViewFragmentMap.get(actName)).getWebView().getUrl())) { //新的url和老的url一样
                if (isCompet) {
                    updateCompetRevenueAct(jsonStr, actName);
                } else {
                    exeJs("refreshAct", jsonStr, actName);
                }
            } else {
                //新的url和老的url不一样
                parseUrlToGetPosition(url, actName, priority);
                setWebViewListener(mWebViewFragmentMap.get(actName), jsonStr, actName, isCompet, true);
                ((IWebViewFragmentInterface) mWebViewFragmentMap.get(actName)).setUrl(url, true);
            }
        } else {
            // The layer must be attached before anything is registered; otherwise the act would be
            // tracked with no place to show it.
            if (!isReadyOk()) {
                MLog.error(TAG, "startWebByActId behindRL not ready done!!!");
                return;
            }

            if (mWebViewFragmentMap.containsKey(actName)) {
                MLog.error(TAG, "fragment has added %s", actName);
                return;
            }

            // The size from the URL config creates an Android-laid-out module and a drag entry,
            // both of which checkAndSetVisible requires.
            parseUrlToGetPosition(url, actName, priority);

            BaseLinkFragment baseLinkFragment = getOrCreatWebViewFragment(
                    url);

            setWebViewListener(baseLinkFragment, jsonStr, actName, isCompet, false);
            // The fragment is registered before the transaction, so a second call for the same act
            // finds it and returns early.
            mWebViewFragmentMap.put(actName, baseLinkFragment);

            if (isUnionH5) {
                //设置是联运的h5
                CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).setMiH5Info(baseLinkFragment, isUnionH5, "union");
            }

            // Decides whether this act takes the visible slot. The page itself stays hidden until
            // onPageFinished and notifyResetVisible apply that decision.
            checkAndSetVisible(actName, isCompet);

            if (checkActivityValid()) {

                if (fm == null || behindRL == null || behindRL.getParent() == null) {
                    return;
                }

                if (behindRL.getId() > 0) {
                    Fragment webViewFragment = mWebViewFragmentMap.get(actName);
                    // commitAllowingStateLoss lets the add go through even after the activity has
                    // saved its state.
                    if (null != webViewFragment && !webViewFragment.isAdded()) {
                        fm.beginTransaction()
                                .add(behindRL.getId(),
                                        webViewFragment, actName)
                                .commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    /**
     * Called by the width runnable with the width it has just published; the body here is empty.
     */
    void onShowActWeb(int width) {
    }

    /**
     * Called after a close once no parent view is left.
     */
    void onHideActWeb() {
    }

    /**
     * 通知web活动数据
     */
    @BusEvent(sync = true)
    public void notifyDataToWeb(IWebViewClient_notifyDataToWeb_EventArgs busEventArgs) {
        // Data reaches the page's notifyActData only once its web view exists; data sent before
        // that is dropped.
        String actName = busEventArgs.getActName();
        String jsonData = busEventArgs.getJsonData();

        if (mWebViewFragmentMap != null && mWebViewFragmentMap.get(actName) != null
                && ((IWebViewFragmentInterface) mWebViewFragmentMap.get(actName)).getWebView() != null) {

            exeJs("notifyActData", jsonData, actName);
        } else {
            return;
        }

    }


    /**
     * A fragment class takes precedence over a view. A view is used only when both its width and
     * height are positive.
     */
    private void startActNative(StartActNativeEventArg eventArg) {
        MLog.info(TAG, "startActNative :" + eventArg.toString());

        String actName = eventArg.actName;
        long priority = eventArg.priority;


        Class<? extends NativeActivityFragment> actFragmentClz = eventArg.actClz;
        View actView = eventArg.actView;
        int actViewWidth = eventArg.width;
        int actViewHeight = eventArg.height;

        if (webViewParentViewMap != null && webViewParentViewMap.size() == 0) {
        }

        if (null != actFragmentClz) {
            startActNativeByFragmentClz(actName, actFragmentClz, priority);
        } else if (null != actView && actViewWidth > 0 && actViewHeight > 0) {
            startActNativeByView(actName, actView, actViewWidth, actViewHeight, priority);
        }

    }

    /**
     * Repeats the checks so the view path never registers an empty name or an unsized view.
     */
    private void startActNativeByView(@NonNull String actName, @NonNull View actView, int actViewWidth, int actViewHeight, long priority) {
        if (FP.empty(actName) || null == actView || actViewWidth <= 0 || actViewHeight <= 0) {
            return;
        }
        addActNativeByView(actName, actView, actViewWidth, actViewHeight, priority);
    }

    /**
     * Reuses the fragment already registered for this act; otherwise the class is instantiated by
     * name, which needs a public no-argument constructor. A failure is logged and nothing is
     * added.
     */
    private void startActNativeByFragmentClz(@NonNull String actName
            , Class<? extends NativeActivityFragment> actFragmentClz, long priority) {
        if (FP.empty(actName) || null == actFragmentClz) {
            return;
        }

        NativeActivityFragment fragment = (NativeActivityFragment) mNativeViewFragmentMap.get(actName);
        if (null == fragment && null != context) {
            try {
                fragment = (NativeActivityFragment) Fragment.instantiate(context, actFragmentClz.getName());
            } catch (Exception e) {
                MLog.error(TAG, "instantiate fragment exception :", e);
            }
        }

        if (null != fragment) {
            addActNative(actName, fragment, priority);
        }
    }


    /**
     * Removes the native act, then reports that no acts remain if no parent view is left.
     */
    private void closeActNative(CloseActNativeEventArg eventArg) {
        MLog.info(TAG, "closeActNative :" + eventArg.toString());
        String actName = eventArg.actName;
        if (!FP.empty(actName)) {
            removeNativeByAct(actName);
        }
        if (webViewParentViewMap != null && webViewParentViewMap.size() == 0) {
            onHideActWeb();
        }
    }

    /**
     * 注册活动并显示最上层的view
     *
     * @param actName  活动名字
     * @param actView  view
     * @param priority 优先级 大的优先级高
     */
    private void addActNativeByView(@NonNull String actName, @NonNull View actView, int actViewWidth, int actViewHeight
            , long priority) {
        MLog.info(TAG, "addActName :: actName :" + actName + " actView: " + actView + " priority :" + priority
                + " width :" + actViewWidth + " height :" + actViewHeight);

        // Adds a native act supplied as a ready view. The view is registered hidden, a module
        // sized from actViewWidth and actViewHeight joins the rotation, and the view goes into
        // behindRL tagged with the act name so removeNativeByAct can find it later.
        if (FP.empty(actName)) {
            return;
        }

        if (null != CoreApiManager.getInstance().getApi(IRevenueActApi.class)) {
            CoreApiManager.getInstance().getApi(IRevenueActApi.class).putActName(actName, false);
        }

        // Nothing is registered unless the activity is usable and behindRL is attached.
        if (checkActivityValid()) {
            if (behindRL == null || behindRL.getParent() == null) {
                return;
            }

            if (behindRL.getId() > 0) {

                //key判重
                if (webViewParentViewMap.containsKey(actName)) {
                    return;
                }

                webViewParentViewMap.put(actName, actView);
                //view invisible
                actView.setVisibility(View.INVISIBLE);
                // One-shot listener: after the first layout pass it applies the rotation's
                // visibility and posts the button repaint and the width, because both need the
                // view's real position.
                actView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        actView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        //set visible or invisible and location
                        notifyResetVisible();
                        if (mDragWebviewMap.size() > 1
                                && null != webViewModuleMap.get(actName)
                                && !webViewModuleMap.get(actName).isAndroidNotShow
                                && null != webViewParentViewMap.get(actName)
                                && null != repaintChangeButtonRunnable) {
                            //设置margintop时，要知道webview的位置，所以通过post到消息队列最后来重绘
                            webViewParentViewMap.get(actName)
                                    .post(repaintChangeButtonRunnable);
                        }

                        if (notifyTheWebviewWidthIsOk != null && null != webViewParentViewMap.get(actName)) {
                            webViewParentViewMap.get(actName).post(notifyTheWebviewWidthIsOk);
                        }
                    }
                });

                // The module and drag entry are created before checkAndSetVisible, which ignores
                // acts missing from either one.
                genNativeViewModuleParams(actName, priority, actViewWidth, actViewHeight);
                //set visible or invisible and location
                checkAndSetVisible(actName, false);

                RelativeLayout.LayoutParams actViewParams = getAndroidLayoutParams(actName);
                // If a view with this tag is already in behindRL, the new params are only set on
                // actView. Otherwise actView is tagged and added.
                View findView = behindRL.findViewWithTag(actName);
                if (null == findView) {
                    actView.setTag(actName);
                    if (null != actViewParams) {
                        behindRL.addView(actView, actViewParams);
                    } else {
                        behindRL.addView(actView);
                    }
                } else {
                    actView.setLayoutParams(actViewParams);
                }

            }
        }
    }

    /**
     * 注册活动并显示最上层的view
     *
     * @param actName           活动名字
     * @param actNativeFragment native fragment
     * @param priority          优先级 大的优先级高
     */
    @Deprecated
    private void addActNative(@NonNull String actName, @NonNull NativeActivityFragment actNativeFragment, long priority) {

        MLog.info(TAG, "addActName :: actName :" + actName + " actNativeFragment: " + actNativeFragment.toString() + " priority :" + priority);

        // Fragment path for native acts: registers a zero-sized module, adds the fragment to
        // behindRL and waits for its view. A fragment registered earlier but no longer added is
        // simply added again, without registering a new listener.
        if (FP.empty(actName)) {
            return;
        }

        if (null != CoreApiManager.getInstance().getApi(IRevenueActApi.class)) {
            CoreApiManager.getInstance().getApi(IRevenueActApi.class).putActName(actName, false);
        }

        if (checkActivityValid()) {

            if (fm == null || behindRL == null || behindRL.getParent() == null) {
                return;
            }

            if (behindRL.getId() > 0) {

                if (mNativeViewFragmentMap.containsKey(actName)) {
                    Fragment oldFragment = mNativeViewFragmentMap.get(actName);
                    if (null != oldFragment && !oldFragment.isAdded()) {
                        fm.beginTransaction()
                                .add(behindRL.getId(), oldFragment, actName)
                                .commitAllowingStateLoss();
                        return;
                    }
                }

                // Size 0x0 for now; the layout listener fills in the measured size.
                genNativeViewModuleParams(actName, priority);
                //set visible or invisible and location
                checkAndSetVisible(actName, false);

                ((Map) mNativeViewFragmentMap).put(actName, actNativeFragment);
                // Listener keyed by act name. It takes over the fragment's root view when it is
                // created and unhooks the layout listener when the view is destroyed.
                NativeActivityFragment.addNativeViewListener(actName, new NativeActivityFragment.INativeViewLifyCycleListener() {
                    private View mRootView;
                    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener
                            = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            //布局完成时更新参数
                            updateNativeViewModuleParams(actName, mRootView.getWidth(), mRootView.getHeight());

                            // Each layout pass records the measured size as w, h and initW. The
                            // listener stays attached until both sizes are positive, then shows
                            // the root and applies Android params once.
                            if (!FP.empty(webViewModuleMap) && webViewModuleMap.get(actName) != null &&
                                    webViewModuleMap.get(actName).w > 0 &&
                                    webViewModuleMap.get(actName).h > 0 &&
                                    webViewModuleMap.get(actName).isAndroidSetLayout) {
                                mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                mRootView.setVisibility(View.VISIBLE);

                                if (null != webViewParentViewMap.get(actName)) {
                                    //设置整个布局,触发一次横竖屏排版参数刷新
                                    webViewParentViewMap.get(actName).setLayoutParams(getAndroidLayoutParams(actName));

                                    //如果有多个view,触发按钮刷新
                                    if(mDragWebviewMap.size() > 1 && !webViewModuleMap.get(actName).isAndroidNotShow && null != repaintChangeButtonRunnable) {
                                        //设置margintop时，要知道webview的位置，所以通过post到消息队列最后来重绘
                                        webViewParentViewMap.get(actName).post(repaintChangeButtonRunnable);
                                    }

                                    if(notifyTheWebviewWidthIsOk != null) {
                                        webViewParentViewMap.get(actName).post(notifyTheWebviewWidthIsOk);
                                    }
                                }
                            }
                        }
                    };

                    @Override
                    public void onViewCreated(BaseFragment baseFragment) {
                        // Callbacks are registered per tag, so the fragment's tag must match this
                        // act.
                        if (actName.equals(baseFragment.getTag())) {
                            mRootView = baseFragment.getView();

                            // The root is registered only once, hidden, and it consumes the
                            // touches that reach it so they do not fall through to views behind
                            // it.
                            if (null != mRootView && !webViewParentViewMap
                                    .containsKey(actName)) {
                                //view invisible
                                mRootView.setVisibility(View.INVISIBLE);
                                webViewParentViewMap.put(actName, mRootView);

                                mRootView.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        return true;
                                    }
                                });
                                mRootView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                            }

                            //set visible or invisible and location
                            notifyResetVisible();
                        }
                    }

                    @Override
                    public void onDestroyView(BaseFragment baseFragment) {
                        if (actName.equals(baseFragment.getTag())) {
                            if (null != mRootView) {
                                mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(onGlobalLayoutListener);
                            }
                        }
                    }
                });

                if (!actNativeFragment.isAdded()) {
                    fm.beginTransaction().add(behindRL.getId(), actNativeFragment, actName).commitAllowingStateLoss();
                }
            }
        }
    }


    /**
     * 生成init module
     *
     * @param actName
     * @param priority
     * @param width
     * @param height
     */
    private void genNativeViewModuleParams(@NonNull String actName, long priority, int width, int height) {
        // Creates the module if it is missing, then overwrites layout type, priority, size and
        // name on the module; initW takes the same width. Every module set up here is
        // Android-laid-out, so it also enters mDragWebviewMap.
        if (null != webViewModuleMap && !webViewModuleMap.containsKey(actName)) {
            WebViewModule webViewModule = new WebViewModule();
            webViewModuleMap.put(actName, webViewModule);
        }

        if (null != webViewModuleMap) {
            if (webViewModuleMap.containsKey(actName)) {
                WebViewModule webViewModule = webViewModuleMap.get(actName);
                webViewModule.isAndroidSetLayout = true;
                webViewModule.showPriority = priority;
                webViewModule.w = width;
                webViewModule.initW = webViewModule.w;
                webViewModule.h = height;
                webViewModule.actName = actName;
            }
        }

        if (webViewModuleMap != null && webViewModuleMap.get(actName) != null && webViewModuleMap.get(actName).isAndroidSetLayout) {
            mDragWebviewMap.put(actName, 1);//拖动键出现展示
        }

    }

    /**
     * 生成init module
     *
     * @param actName
     * @param priority
     */
    private void genNativeViewModuleParams(@NonNull String actName, long priority) {
        // Zero size, for views that are measured later.
        genNativeViewModuleParams(actName, priority, 0, 0);
    }

    /**
     * 更新当前module的参数
     *
     * @param actName
     * @param width
     * @param height
     */
    private void updateNativeViewModuleParams(@NonNull String actName, int width, int height) {
        //过滤
        if (null != webViewModuleMap && webViewModuleMap.containsKey(actName)) {
            // Only a module that still exists is updated. initW follows w, so the published width
            // tracks the measured view.
            WebViewModule webViewModule = webViewModuleMap.get(actName);
            webViewModule.w = width;
            webViewModule.initW = webViewModule.w;
            webViewModule.h = height;
        }
    }


    /**
     * 移除本地活动layout,对应的活动移除,关闭
     *
     * @param actName
     */
    private void removeNativeByAct(@NonNull String actName) {
        // Closes a native act: drops it from the revenue API and the rotation, removes its
        // fragment or tagged view, clears it from every map along with its view listener, then
        // reapplies visibility and closes the detail window.
        MLog.info(TAG, "removeNativeByAct :" + actName);


        if (null != CoreApiManager.getInstance().getApi(IRevenueActApi.class)) {
            CoreApiManager.getInstance().getApi(IRevenueActApi.class).removeActName(actName);
        }

        // Removing the act from the rotation needs its module, so this runs before the maps are
        // cleared.
        closeWebActByActName(actName);

        if (checkActivityValid() && behindRL != null && behindRL.getParent() != null && behindRL.getId() > 0) {
            // A fragment with a positive id has been added to a container, so it is removed by
            // transaction. A view act is found by its tag instead.
            if (null != fm && null != mNativeViewFragmentMap && null != mNativeViewFragmentMap.get(actName)
                    && mNativeViewFragmentMap.get(actName).getId() > 0) {
                MLog.debug(TAG, "remove fragment :" + mNativeViewFragmentMap.get(actName).toString());
                fm.beginTransaction().remove(mNativeViewFragmentMap.get(actName)).commitAllowingStateLoss();
            } else if (webViewParentViewMap.containsKey(actName)) {
                View removeView = behindRL.findViewWithTag(actName);
                if (null != removeView) {
                    MLog.debug(TAG, "remove view :" + removeView.toString());
                    behindRL.removeView(removeView);
                }
            }
        }

        if (null != webViewParentViewMap) {
            webViewParentViewMap.remove(actName);
        }

        if (null != webViewModuleMap) {
            webViewModuleMap.remove(actName);
        }

        if (null != mNativeViewFragmentMap) {
            mNativeViewFragmentMap.remove(actName);
        }

        if (mDragWebviewMap.containsKey(actName)) {
            mDragWebviewMap.remove(actName);
        }

        NativeActivityFragment.removeNativeViewListenerByTag(actName);

        // When no Android-laid-out act is left, the published width drops to 0.
        if (mDragWebviewMap.size() == 0) {
            RxBus.getDefault().post(new IWebViewClient_webviewwidth_EventArgs(0));
            ChannelRevenueConstant.actWidth = 0;
        }

        notifyResetVisible();
        //退出处理后,关闭当前活动详情弹窗
        RxBus.getDefault().post(new IWebViewClient_closeActWindow_EventArgs("{\"from\":\"1\"}"));
    }


    /**
     * True only when behindRL is attached, still has its assigned id and is a direct child of
     * viewRoot. After destory viewRoot is null, so this returns false.
     */
    private boolean isReadyOk() {
        return !(behindRL == null || behindRL.getParent() == null)
                && behindRL.getId() == R.id.webviewcontrol_behind
                && viewRoot != null &&
                viewRoot.indexOfChild(behindRL) != -1;
    }

    /**
     * Opens a web act positioned in pixels. The fragment is added to behindRL; once the page
     * finishes, its root is registered and given the px site stored by setActWebSite.
     */
    @BusEvent(sync = true)
    public void startAct(IWebViewClient_startAct_EventArgs busEventArgs) {
        String url = busEventArgs.getUrl();
        String actName = busEventArgs.getActName();
        MLog.info(TAG, "startAct new web is:" + url + ",actName:" + actName);

        if (!isReadyOk()) {
            MLog.error(TAG, "startAct behindRL not ready done!!!");
            return;
        }

        // Enters when there is no fragment, no web view or no mViewCreatedView, but then returns
        // for any name already registered, so only an unregistered name gets a new fragment.
        if (mWebViewFragmentMap.get(actName) == null
                || ((IWebViewFragmentInterface) mWebViewFragmentMap.get(actName)).getWebView() == null || mViewCreatedView == null) {
            if (mWebViewFragmentMap.containsKey(actName)) {
                MLog.error(TAG, " actName : %s has exist , return", actName);
                return;
            }

            // These acts always start with priority 1.
            parseUrlToGetPosition(url, actName, 1);
            BaseLinkFragment baseLinkFragment = getOrCreatWebViewFragment(url);
            mWebViewFragmentMap.put(actName, baseLinkFragment);

            if (checkActivityValid() && fm != null && behindRL != null && behindRL.getParent() != null
                    && behindRL.getId() > 0) {
                Fragment webViewFragment = mWebViewFragmentMap.get(actName);
                if (null != webViewFragment && !webViewFragment.isAdded()) {
                    fm.beginTransaction()
                            .add(behindRL.getId(),
                                    webViewFragment, actName)
                            .commitAllowingStateLoss();
                }
            }

            ((IWebViewFragmentInterface) baseLinkFragment).setWebViewEventLister(new IWebViewEventListener() {
                @Override
                public void onActWebData(String s) {
                }

                @Override
                public void onViewCreated(View view) {

                    // One field shared by every act opened here; the view created last is the one
                    // later shown or hidden.
                    mViewCreatedView = view;

                }

                @Override
                public void onReceivedError(WebView webView, int i, String s, String s1) {

                }

                @Override
                public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                    if (webView != null) {
                        webView.setBackgroundColor(Color.TRANSPARENT);
                    }
                }

                @Override
                public void onPageFinished(WebView webView, String s) {
                    // The parent view is registered only at this point, so a setActWebSite call
                    // made before it stores the site without applying it.
                    if (mWebViewFragmentMap != null && mWebViewFragmentMap.get(actName) != null && webViewParentViewMap != null && webViewModuleMap != null) {
                        webViewParentViewMap.put(actName, mWebViewFragmentMap.get(actName).getView());
                        WebViewModule webViewModule = webViewModuleMap.get(actName);

                        if (webViewModule != null && mViewCreatedView != null) {
                            webViewParentViewMap.get(webViewModule.actName).setLayoutParams(getViewNewParamsPX(webViewModule.actName));

                            if (webViewModule.isWebShow) {
                                mViewCreatedView.setVisibility(View.VISIBLE);
                            } else {
                                mViewCreatedView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onReceivedTitle(WebView webView, String s) {

                }

                @Override
                public void shouldOverrideUrlLoading(WebView webView, String s) {

                }

                @Override
                public void handleBackAction() {

                }

                @Override
                public Animation createAnim(int i, boolean b, int i1) {
                    return null;
                }

                @Override
                public void changeHeight(int i) {

                }
            });
        }
    }


    /**
     * 按传入的px位置设置活动web的布局和显示状态
     */
    @BusEvent(sync = true)
    public void setActWebSite(IWebViewClient_setActWebSite_EventArgs busEventArgs) {
        // Replaces the act's module with a px site taken from the map; missing keys give 0, and
        // isWebShow defaults to shown. The module is marked as not shown for the rotation, so the
        // button and width runnables skip it. The site is applied now if the view exists,
        // otherwise later by startAct's onPageFinished.
        String actName = busEventArgs.getActName();


        Map<String, Integer> site = busEventArgs.getSite();

        MLog.info(TAG, "setActWebSite actName : " + actName + " , site : " + site);

        WebViewModule webViewModule = new WebViewModule();
        webViewModule.actName = actName;
        webViewModule.isAndroidSetLayout = false;
        webViewModule.isAndroidNotShow = true;
        webViewModule.isPX = true;
        webViewModule.portraitX = mapGet(site, "portraitX", 0);
        webViewModule.portraitY = mapGet(site, "portraitY", 0);
        webViewModule.portraitWidth = mapGet(site, "portraitWidth", 0);
        webViewModule.portraitHeight = mapGet(site, "portraitHeight", 0);
        webViewModule.landscapeX = mapGet(site, "landscapeX", 0);
        webViewModule.landscapeY = mapGet(site, "landscapeY", 0);
        webViewModule.landscapeWidth = mapGet(site, "landscapeWidth", 0);
        webViewModule.landscapeHeight = mapGet(site, "landscapeHeight", 0);
        webViewModule.isWebShow = mapGet(site, "isWebShow", 1) == 1;
        webViewModuleMap.put(webViewModule.actName, webViewModule);

        if (webViewParentViewMap != null && webViewParentViewMap.get(webViewModule.actName) != null && mViewCreatedView != null) {
            webViewParentViewMap.get(webViewModule.actName).setLayoutParams(getViewNewParamsPX(webViewModule.actName));

            if (webViewModule.isWebShow) {
                mViewCreatedView.setVisibility(View.VISIBLE);
            } else {
                mViewCreatedView.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * A null map or a missing key gives defaultValue; a present value is unboxed.
     */
    private int mapGet(Map<String, Integer> site, String key, int defaultValue) {
        if (site == null) {
            return defaultValue;
        }

        Integer value = site.get(key);
        if (value == null) {
            return defaultValue;
        } else {
            return value;
        }
    }

    /**
     * Posted to an act view's queue so it runs after layout. With two or more Android-laid-out
     * acts, it moves the button above the first shown act in map order and stops there; the
     * rotation normally leaves only one shown.
     */
    protected Runnable repaintChangeButtonRunnable = new Runnable() {
        @Override
        public void run() {
            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "rapaint start run");
            }

            if (mDragWebviewMap != null && webViewModuleMap != null && mDragWebviewMap.size() > 1) {
                Set<String> keySet = mDragWebviewMap.keySet();
                for (String key : keySet) {

                    // Every drag entry is expected to have a module, since both are added together
                    // and removed together.
                    if (webViewModuleMap.get(key).isAndroidNotShow) {
                        continue;
                    }

                    resetChangeButtonLayout(key);
                    if (MLog.isLogLevelAboveDebug()) {
                        MLog.debug(TAG, "repaint the key:" + key);
                    }


                    break;
                }
            }
        }
    };


    /**
     * Publishes the initW of the first shown Android-laid-out act over RxBus and into
     * ChannelRevenueConstant.actWidth, then calls onShowActWeb. Acts marked not shown are skipped,
     * and when none is shown nothing is published.
     */
    protected Runnable notifyTheWebviewWidthIsOk = new Runnable() {
        @Override
        public void run() {
            if (mDragWebviewMap != null && null != webViewParentViewMap) {
                Set<String> keySet = mDragWebviewMap.keySet();
                for (String key : keySet) {
                    if (webViewModuleMap.get(key).isAndroidNotShow) {
                        continue;
                    }

                    RxBus.getDefault().post(new IWebViewClient_webviewwidth_EventArgs(
                            null != webViewModuleMap.get(key) ? (int) webViewModuleMap.get(key).initW : 0
                    ));
                    ChannelRevenueConstant.actWidth = (int) (null != webViewModuleMap.get(key) ?
                            webViewModuleMap.get(key).initW : 0);
                    onShowActWeb(ChannelRevenueConstant.actWidth);
                    break;
                }
            }
        }
    };

    /**
     * Sets the button's top margin so it sits just above the act. Example in portrait: y 1400,
     * status bar 60 and image height 39 give 1301. In landscape the status bar is not subtracted.
     * finishedRunnable runs after the button's layout request and before the act view's.
     */
    protected void resetChangeButtonLayout(@NonNull String key, Runnable finishedRunnable) {
        if (!FP.empty(webViewParentViewMap) && webViewParentViewMap.get(key) != null) {

            webViewParentViewMap.get(key).getLocationOnScreen(webviewPosition);

            RelativeLayout.LayoutParams tempLP = (RelativeLayout.LayoutParams) ivChange
                    .getLayoutParams();
            if (isPortrait) {
                tempLP.topMargin = webviewPosition[1]
                        - statusBarHeight - ivChangePicHeight;
            } else {
                tempLP.topMargin = webviewPosition[1] - ivChangePicHeight;
            }
            ivChange.requestLayout();

            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG, "lvchange position is:" + webviewPosition[1]
                        + ",height is:" + ivChangePicHeight);
            }
            if (null != finishedRunnable) {
                finishedRunnable.run();
            }
            webViewParentViewMap.get(key).requestLayout();
        } else {
            return;
        }
    }

    private void resetChangeButtonLayout(@NonNull String key) {
        resetChangeButtonLayout(key, null);
    }


    //按优先级插入活动列表，并决定当前显示的活动
    private void checkAndSetVisible(String actName, boolean isCompet) {
        // Only acts that have both a module and a drag entry take part in the rotation.
        if (webViewModuleMap != null && mDragWebviewMap != null && webViewModuleMap
                .containsKey(actName) && mDragWebviewMap.containsKey(actName)) {

            WebViewModule needAddModule = webViewModuleMap.get(actName);

            if (mModulePrioritylist == null) {
                mModulePrioritylist = new ArrayList<>();
            }
            // The insert point is the first entry whose priority is nonzero and not above the new
            // one, so an equal priority goes in front of older entries. A new priority of 0 always
            // goes to the front, and existing 0 entries are passed over. Example: priorities
            // [5,3,1] and a new 3 give index 1.
            int index = mModulePrioritylist.size();
            //按照priority从高到低排列
            for (int i = 0; i < mModulePrioritylist.size(); i++) {
                if (needAddModule.showPriority == 0 || (mModulePrioritylist
                        .get(i).showPriority != 0
                        && mModulePrioritylist.get(i).showPriority <= needAddModule.showPriority)) {
                    index = i;
                    break;
                }
            }

            // The first act becomes the shown one. If index is past the shown entry, the new act
            // stays hidden. Otherwise it takes the slot and the old one is hidden. Example: shown
            // index 1 in [5,3,1]; a new 4 goes to index 1 and is shown, a new 2 goes to index 2
            // and stays hidden.
            if (mCurrentShowActIndex < 0) {
                mCurrentShowActIndex = 0;
                needAddModule.isAndroidNotShow = false;
            } else if (mCurrentShowActIndex < index) {
                needAddModule.isAndroidNotShow = true;
            } else {
                mModulePrioritylist.get(mCurrentShowActIndex).isAndroidNotShow = true;
                needAddModule.isAndroidNotShow = false;
                mCurrentShowActIndex = index;
            }

            mModulePrioritylist.add(index, needAddModule);
            MLog.info(TAG, "checkAndSetVisible current show pos=" + mCurrentShowActIndex
                    + ",mModule="
                    + mModulePrioritylist.get(mCurrentShowActIndex).actName);
        }
    }

    /**
     * Moves the shown slot one step and wraps around: with 3 entries and index 2, the next is 0.
     * With a single entry the next is the current one, so it stays shown. Both acts must still
     * have modules.
     */
    private void changeVisibleView() {
        if (webViewModuleMap == null && mDragWebviewMap == null) {
            return;
        }

        if (!FP.empty(mModulePrioritylist) && mCurrentShowActIndex >= 0) {
            int nextShowWebModulePos = (mCurrentShowActIndex + 1)
                    % mModulePrioritylist.size();

            if (nextShowWebModulePos < mModulePrioritylist.size()
                    && mCurrentShowActIndex < mModulePrioritylist.size()
                    && webViewModuleMap
                    .containsKey(mModulePrioritylist
                            .get(mCurrentShowActIndex).actName)
                    && webViewModuleMap
                    .containsKey(mModulePrioritylist
                            .get(nextShowWebModulePos).actName)) {

                webViewModuleMap.get(mModulePrioritylist.get(mCurrentShowActIndex).actName).isAndroidNotShow = true;
                webViewModuleMap.get(mModulePrioritylist.get(nextShowWebModulePos).actName).isAndroidNotShow = false;

                MLog.info(TAG, "changeVisibleView currenindex="
                        + mCurrentShowActIndex
                        + ",actname="
                        + mModulePrioritylist.get(mCurrentShowActIndex).actName
                        + ",nextpos="
                        + nextShowWebModulePos
                        + ",nactname="
                        + mModulePrioritylist.get(nextShowWebModulePos).actName);
                mCurrentShowActIndex = nextShowWebModulePos;
                notifyResetVisible();

            }
        }
    }

    /**
     * With a name, flags exactly that act as not shown and every other drag entry as shown, then
     * reapplies visibility. With null, flags all of them as not shown and does not refresh.
     */
    private void setParentViewInvisible(String actName) {
        if (webViewModuleMap == null && mDragWebviewMap == null) {
            return;
        }
        Set<String> keySet = mDragWebviewMap.keySet();

        for (String key : keySet) {
            //隐藏其他的view
            if (actName == null) {
                webViewModuleMap.get(key).isAndroidNotShow = true;
            } else {
                webViewModuleMap.get(key).isAndroidNotShow = key
                        .equals(actName);
            }
        }

        if (actName != null) {
            notifyResetVisible();
        }

    }

    /**
     * 重置剩余活动的位置
     */
    private void notifyResetVisible() {


        // Applies the rotation to the views: each Android-laid-out act that has a view becomes
        // VISIBLE unless it is marked not shown. With two or more such acts and one shown, the
        // button moves above it and becomes visible and the width is posted; otherwise the button
        // is hidden. Listeners are told whether any act is visible.
        if (FP.empty(webViewModuleMap) || FP.empty(mDragWebviewMap)) {
            return;
        }


        boolean hasWebViewVisible = false;
        String currentActName = null;

        Set<String> keySet = mDragWebviewMap.keySet();

        for (String key : keySet) {
            View operatorView = webViewParentViewMap.get(key);

            WebViewModule operatorModule = webViewModuleMap.get(key);

            if (operatorView != null) {
                if (null != operatorModule && !operatorModule.isAndroidNotShow) {
                    if (operatorModule.isFirstVisible) {
                        operatorModule.isFirstVisible = false;
                        operatorView.setVisibility(View.VISIBLE);
                    } else {
                        operatorView.setVisibility(View.VISIBLE);
                    }
                    currentActName = key;
                    hasWebViewVisible = true;
                } else {
                    operatorView.setVisibility(View.INVISIBLE);
                }
            }
        }


        if (mDragWebviewMap.size() > 1 && currentActName != null) {
            resetChangeButtonLayout(currentActName, new Runnable() {
                @Override
                public void run() {
                    MLog.debug(TAG, " dragWebViewMap size :" + mDragWebviewMap.size());
                    ivChange.setVisibility(mDragWebviewMap.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                }
            });

            if (notifyTheWebviewWidthIsOk != null && webViewParentViewMap.get(currentActName) != null) {
                webViewParentViewMap.get(currentActName).post(notifyTheWebviewWidthIsOk);
            }
        } else {
            MLog.debug(TAG, "ivChange set invisible");
            ivChange.setVisibility(View.INVISIBLE);
        }

        RxBus.getDefault().post(new IWebViewClient_notifyResetVisible_EventArgs(hasWebViewVisible));
    }


    /**
     * Reads the act's width and height in dp from the URL config and stores them in pixels. A new
     * module is Android-laid-out with the given priority. An existing module keeps its type and
     * priority and only changes w, initW and h. A parse failure removes the module. An
     * Android-laid-out module ends up in mDragWebviewMap.
     */
    private void parseUrlToGetPosition(String url, String actName, long priority) {
        try {
            int width, height;
            UrlUtils.UrlEntity entity = UrlUtils.parserUrlConfig(url);
            width = entity.width;
            height = entity.height;

            // Converts dp to pixels by density, so 100 dp at density 3 gives about 300.
            width = DimenConverter.dip2px(BasicConfig.getInstance().getAppContext(), width);
            height = DimenConverter.dip2px(BasicConfig.getInstance().getAppContext(), height);
            if (webViewModuleMap != null && webViewModuleMap.get(actName) != null) {
                webViewModuleMap.get(actName).w = (float) width;
                webViewModuleMap.get(actName).initW = webViewModuleMap.get(actName).w;
            } else {
                WebViewModule webViewModule = new WebViewModule();
                webViewModule.isAndroidSetLayout = true;
                webViewModule.w = (float) width;
                webViewModule.initW = webViewModule.w;
                webViewModule.showPriority = priority;
                webViewModule.actName = actName;

                if (webViewModuleMap != null) {
                    webViewModuleMap.put(actName, webViewModule);
                }
            }

            if (webViewModuleMap != null) {

                if (webViewModuleMap.get(actName) != null) {
                    webViewModuleMap.get(actName).h = (float) height;
                } else {
                    WebViewModule webViewModule = new WebViewModule();
                    webViewModule.isAndroidSetLayout = true;
                    webViewModule.showPriority = priority;
                    webViewModule.actName = actName;
                    webViewModule.h = (float) height;

                    if (webViewModuleMap != null) {
                        webViewModuleMap.put(actName, webViewModule);
                    }
                }
            }

        } catch (Exception e) {

            MLog.error(TAG, "parse url is error, the url is:" + url);

            if (webViewModuleMap != null && webViewModuleMap.get(actName) != null) {
                webViewModuleMap.remove(actName);
            }

        }
        if (webViewModuleMap != null && webViewModuleMap.get(actName) != null && webViewModuleMap.get(actName).isAndroidSetLayout) {
            mDragWebviewMap.put(actName, 1);
        }
    }

    /**
     * Arms the page listener for one act. When the page finishes, the fragment's root becomes the
     * parent view and consumes touches, a fresh act starts hidden while an update keeps its
     * visibility, and the page gets its data, stream flag and video site before the rotation is
     * reapplied.
     */
    private void setWebViewListener(BaseLinkFragment baseLinkFragment, String
            jsonStr, String actName, boolean isCompet, boolean isUpdate) {

        ((IWebViewFragmentInterface) baseLinkFragment)
                .setWebViewEventLister(new IWebViewEventListener() {

                    @Override
                    public void onActWebData(String s) {

                    }

                    @Override
                    public void onViewCreated(View view) {

                    }

                    @Override
                    public void onReceivedTitle(WebView view, String title) {

                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode,
                                                String description, String failingUrl) {
                        MLog.error(TAG, "error code:"
                                + errorCode + ",description:" + description + ",url:" + failingUrl);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url,
                                              Bitmap favicon) {
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        if (mWebViewFragmentMap != null && mWebViewFragmentMap.get(actName) != null
                                && mWebViewFragmentMap.get(actName).getView() != null && webViewParentViewMap != null) {

                            if (webViewParentViewMap != null && webViewParentViewMap.size() == 0) {
                            }

                            webViewParentViewMap.put(actName, mWebViewFragmentMap.get(actName).getView());
                            mWebViewFragmentMap.get(actName).getView().setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    return true;
                                }
                            });

                            // New pages stay hidden until notifyResetVisible decides, so they do
                            // not show before they are placed.
                            if (!isUpdate) {
                                webViewParentViewMap.get(actName).setVisibility(View.INVISIBLE);
                            }
                        } else {
                            return;
                        }
                        view.setBackgroundColor(Color.TRANSPARENT);
                        // actId is added to the data. With a null or invalid jsonStr the page gets
                        // an empty string.
                        String tempJsonStr = "";
                        if (jsonStr != null) {
                            try {
                                final JSONObject jo = new JSONObject(jsonStr);
                                jo.put("actId", actName);
                                tempJsonStr = jo.toString();
                            } catch (JSONException e) {
                                MLog.error(TAG, "Empty Catch on onPageFinished", e);
                            }
                        }

                        if (isCompet) {
                            updateCompetRevenueAct(tempJsonStr, actName);
                        } else {
                            exeJs("refreshAct", tempJsonStr, actName);
                        }

                        BaseLinkFragment mWVFragment = mWebViewFragmentMap.get(actName);

                        if (mWVFragment != null && mWVFragment instanceof IWebViewFragmentInterface) {
                            if (MLog.isLogLevelAboveDebug()) {
                                MLog.debug(TAG, "notify web current stream size");
                            }
                            ((IWebViewFragmentInterface) mWVFragment).loadJavaScript("javascript:dealSecondAnc("
                                    + currentIsTwoStream
                                    + ")");

                            ((IWebViewFragmentInterface) mWVFragment).loadJavaScript("javascript:dealCurrentVideoMode("
                                    + parseCurrentVideoSite() + ")");
                        }

                        // Android-laid-out acts get their params now that the view exists. The
                        // button and width are posted so they run after that layout.
                        if (webViewModuleMap != null && webViewModuleMap.get(actName) != null && webViewModuleMap.get(actName).isAndroidSetLayout) {
                            //设置整个布局,触发一次横竖屏排版参数刷新
                            webViewParentViewMap.get(actName).setLayoutParams(getAndroidLayoutParams(actName));
                            if(mDragWebviewMap.size() > 1 && !webViewModuleMap.get(actName).isAndroidNotShow && null != repaintChangeButtonRunnable) {
                                //设置margintop时，要知道webview的位置，所以通过post到消息队列最后来重绘
                                webViewParentViewMap.get(actName).post(repaintChangeButtonRunnable);
                            }

                            if(notifyTheWebviewWidthIsOk != null) {
                                webViewParentViewMap.get(actName).post(notifyTheWebviewWidthIsOk);
                            }
                        }

                        notifyResetVisible();
                    }

                    @Override
                    public void shouldOverrideUrlLoading(WebView view, String url) {
                    }

                    @Override
                    public void handleBackAction() {

                    }

                    @Override
                    public Animation createAnim(int enter, boolean exit,
                                                int animId) {
                        return null;
                    }

                    @Override
                    public void changeHeight(int height) {

                    }
                });
    }


    /**
     * 根据当前topMargin更新活动父布局的位置
     */
    private void updateWebviewParentLocation(String actName, int currentTopMargin) {
        if (context == null) {
            return;
        }

        // Clamps a requested top margin. When act plus bottom gap would pass the screen bottom and
        // the act sits below the top limit, it is lifted to end at the gap, but never above status
        // bar plus quit area. A margin that would cover the button area is raised to button height
        // plus quit area. Any other margin is used as given.
        final RelativeLayout.LayoutParams webViewParentLP = (RelativeLayout.LayoutParams) webViewParentViewMap.get(actName).getLayoutParams();
        /**如果排版的位置+高度已经超过了最底部距离，就需要把底部也留出来*/
        if (currentTopMargin + webViewParentLP.height + statusBarHeight + DEFAULT_PADDING_BOTTOM > screenHeight && currentTopMargin > statusBarHeight + quitChannelViewHeight) {
            webViewParentLP.topMargin = screenHeight - statusBarHeight - webViewParentLP.height - DEFAULT_PADDING_BOTTOM;
            if (webViewParentLP.topMargin < statusBarHeight + quitChannelViewHeight) {
                webViewParentLP.topMargin = statusBarHeight + quitChannelViewHeight;
            }
        } else if (currentTopMargin < ivChangePicHeight + quitChannelViewHeight) {
            //布局向上走 会挡住ivchange
            webViewParentLP.topMargin = ivChangePicHeight + quitChannelViewHeight;
        } else {
            webViewParentLP.topMargin = currentTopMargin;
        }
        if (MLog.isLogLevelAboveDebug()) MLog.debug(TAG, "margintop is " + webViewParentLP.topMargin);
        webViewParentViewMap.get(actName).requestLayout();
    }

    /**
     * android layout
     */
    protected RelativeLayout.LayoutParams getAndroidLayoutParams(String actName) {
        // Without a context a wrap_content fallback is returned. Otherwise the size is the
        // module's w and h in pixels, and a module must exist for actName.
        if (context == null) {
            return new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) webViewModuleMap.get(actName).w
                , (int) webViewModuleMap.get(actName).h);

        // In portrait the act is anchored bottom-right above the bottom gap, and the location mode
        // can move it up.
        if (isPortrait) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            //正常情况的对底部的边距
            params.bottomMargin = DEFAULT_PADDING_BOTTOM;

            int mode = mWebActLocationMode == null ? 0 : mWebActLocationMode.getLocationMode();
            //位置变化时,如果列表到展示区域外部了,则处理一下
            if (mode == 2) {
                // Mode 2 uses the event's bottom margin but keeps the top below status bar plus
                // quit area. Example: screenHeight 2000, margin 1500, h 400 and limit 180 give
                // 2000-1500-400 = 100 < 180, so the bottom margin becomes 2000-180-400 = 1420.
                if ((screenHeight - mWebActLocationMode.getMarginBottom() - webViewModuleMap.get(actName).h) < (statusBarHeight + quitChannelViewHeight)) {
                    params.bottomMargin = (int) (screenHeight - (statusBarHeight + quitChannelViewHeight) - webViewModuleMap.get(actName).h);
                } else {
                    params.bottomMargin = mWebActLocationMode.getMarginBottom();
                }
            } else if (mode == 1) {
                // Mode 1 restores the default gap and replaces the stored mode with a new event
                // built from zeros.
                params.bottomMargin = DEFAULT_PADDING_BOTTOM;
                mWebActLocationMode = new WebViewLocationEventArgs(0, 0);
            }

        } else {
            // In landscape the act sits 84 dp from the top, right-aligned, with no bottom rule.
            params.topMargin = (int) ResolutionUtils.convertDpToPixel(84, context);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        return params;
    }

    /**
     * Each call creates a new fragment for the URL through the fragment API and turns off
     * pull-to-refresh.
     */
    private BaseLinkFragment getOrCreatWebViewFragment(String url) {

        WebViewFragmentApi api = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class);

        BaseLinkFragment wvFragment = api.createWebViewFragment(url, true, true);

        if (wvFragment instanceof IWebViewFragmentInterface) {
            ((IWebViewFragmentInterface) wvFragment).setEnablePullRefresh(false);
        }

        return wvFragment;
    }


    /**
     * 从优先级列表中移除活动并更新当前显示的活动
     *
     * @param actName actName
     */
    public void closeWebActByActName(String actName) {
        // Removes an act from the rotation only; maps and views are left to the caller. An act
        // missing from the map or the list returns with nothing changed.
        if (FP.empty(actName) || webViewModuleMap == null) {
            return;
        }

        if (!webViewModuleMap.containsKey(actName)) {
            return;
        }

        WebViewModule webViewModule = webViewModuleMap.get(actName);

        int needRemovePos;
        if ((needRemovePos = mModulePrioritylist.indexOf(webViewModule)) == -1) {
            return;
        }

        // Removing the shown act hides it and passes the slot to the entry that moves into its
        // position, wrapping to 0 when it was last: index 2 of 3 gives 2 % 2 = 0. An emptied list
        // sets -1.
        if (mCurrentShowActIndex == needRemovePos) {
            if (mCurrentShowActIndex >= 0 && mCurrentShowActIndex < mModulePrioritylist.size()) {
                //结束移除掉
                WebViewModule tempModule = mModulePrioritylist.remove(mCurrentShowActIndex);
                tempModule.isAndroidNotShow = true;
                if (mModulePrioritylist.size() <= 0) {
                    mCurrentShowActIndex = -1;
                } else {
                    mCurrentShowActIndex = mCurrentShowActIndex % mModulePrioritylist.size();
                    if (mCurrentShowActIndex >= 0 && mCurrentShowActIndex < mModulePrioritylist.size()) {
                        mModulePrioritylist.get(mCurrentShowActIndex).isAndroidNotShow = false;
                    }
                }

                //刷新一次调用js
                notifyResetVisible();
            }
        } else if (mCurrentShowActIndex < needRemovePos) {
            // Removing an entry after the shown one leaves the index as it is. Removing one before
            // it lowers the index by one, so it still points at the same module.
            mModulePrioritylist.remove(needRemovePos);
        } else {
            mCurrentShowActIndex--;
            mModulePrioritylist.remove(needRemovePos);
        }

        MLog.info(TAG, " remove act pos=" + needRemovePos +
                ",actname=" + actName +
                ",mcurrent=" + mCurrentShowActIndex +
                ",size=" + mModulePrioritylist.size() +
                ",actname=" + (mModulePrioritylist.size() <= 0 ? "" : mModulePrioritylist.get(mCurrentShowActIndex).actName));

    }

    @BusEvent(sync = true)
    public void closeWebByactId(IWebViewClient_closeWebByactId_EventArgs busEventArgs) {
        // Closes a web act. The rotation goes first because it needs the module. Then the fragment
        // is removed if the activity is usable, and the view removal is posted to viewRoot to run
        // after the current work. Every map entry is dropped, the width goes to 0 when no
        // Android-laid-out act remains, the rotation is reapplied and the detail window is closed.
        String actName = busEventArgs.getActName();
        MLog.info(TAG, "web is close-----------------" + actName);


        if (null != CoreApiManager.getInstance().getApi(IRevenueActApi.class)) {
            CoreApiManager.getInstance().getApi(IRevenueActApi.class).removeActName(actName);
        }

        closeWebActByActName(actName);

        if (checkActivityValid()) {

            if (null != mWebViewFragmentMap && null != mWebViewFragmentMap.get(actName)
                    && mWebViewFragmentMap.get(actName).getId() > 0
                    && behindRL != null && behindRL.getParent() != null
                    && behindRL.getId() > 0) {
                fm.beginTransaction().remove(mWebViewFragmentMap.get(actName)).commitAllowingStateLoss();
            }
        }

        final View removeView = webViewParentViewMap.get(actName);
        if (removeView != null) {
            viewRoot.post(new Runnable() {
                @Override
                public void run() {
                    if (checkActivityValid()) {
                        if (viewRoot != null) {
                            viewRoot.removeView(removeView);
                        }

                        if (behindRL != null) {
                            behindRL.removeView(removeView);
                        }
                    }
                }
            });
        }

        if (null != webViewParentViewMap) {
            webViewParentViewMap.remove(actName);
        }

        if (null != webViewModuleMap) {
            webViewModuleMap.remove(actName);
        }

        if (null != mWebViewFragmentMap) {
            mWebViewFragmentMap.remove(actName);
        }

        if (mDragWebviewMap.containsKey(actName)) {
            mDragWebviewMap.remove(actName);
        }

        if (mDragWebviewMap.size() == 0) {
            RxBus.getDefault().post(new IWebViewClient_webviewwidth_EventArgs(0));
            ChannelRevenueConstant.actWidth = 0;
        }

        notifyResetVisible();
        //退出处理后,关闭当前活动详情弹窗
        RxBus.getDefault().post(new IWebViewClient_closeActWindow_EventArgs("{\"from\":\"1\"}"));

        if (webViewParentViewMap != null && webViewParentViewMap.size() == 0) {
            onHideActWeb();
        }
    }

    @BusEvent(sync = true)
    public void updateCompetRevenueAct(IWebViewClient_updateCompetRevenueAct_EventArgs busEventArgs) {
        String json = busEventArgs.getJson();
        String actName = busEventArgs.getActName();
        updateCompetRevenueAct(json, actName);
    }

    /**
     * Adds actId to the data and calls the page's updateGiftCompetition. A null json does nothing;
     * invalid JSON is logged and dropped.
     */
    public void updateCompetRevenueAct(String json, String actName) {

        if (json != null) {
            try {
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "updateCompetRevenueAct-----------------" + actName + ",json:" + json);
                }
                final JSONObject jo = new JSONObject(json);
                jo.put("actId", actName);
                exeJs("updateGiftCompetition", jo.toString(), actName);
            } catch (JSONException e) {
                MLog.error(TAG, "Empty Catch on updateCompetRevenueAct", e);
            }
        }
    }

    @BusEvent(sync = true)
    public void resWebToServer(IWebViewClient_resWebToServer_EventArgs busEventArgs) {
        String json = busEventArgs.getJson();
        String actName = busEventArgs.getActName();

        exeJs("refreshAct", json, actName);
    }

    /**
     * 重置web
     *
     * @param actName
     * @return
     */
    private RelativeLayout.LayoutParams getViewNewParams(String actName) {

        // Builds params from the module's dp site for the current orientation, converting each
        // value to pixels; a module must exist for actName. Example: portraitX 10 at density 3
        // gives leftMargin 30.
        if (webViewModuleMap == null) {
            return new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        RelativeLayout.LayoutParams params;

        if (isPortrait) {

            params = new RelativeLayout.LayoutParams((int) ResolutionUtils.convertDpToPixel(webViewModuleMap.get(actName).portraitWidth, context),
                    (int) ResolutionUtils.convertDpToPixel(webViewModuleMap.get(actName).portraitHeight, context));
            params.topMargin = (int) ResolutionUtils.convertDpToPixel(webViewModuleMap.get(actName).portraitY, context);
            params.leftMargin = (int) ResolutionUtils.convertDpToPixel(webViewModuleMap.get(actName).portraitX, context);
        } else {
            params = new RelativeLayout.LayoutParams((int) ResolutionUtils.convertDpToPixel(webViewModuleMap.get(actName).landscapeWidth, context),
                    (int) ResolutionUtils.convertDpToPixel(webViewModuleMap.get(actName).landscapeHeight, context));
            params.topMargin = (int) ResolutionUtils.convertDpToPixel(webViewModuleMap.get(actName).landscapeY, context);
            params.leftMargin = (int) ResolutionUtils.convertDpToPixel(webViewModuleMap.get(actName).landscapeX, context);
        }

        return params;

    }

    @BusEvent(sync = true)
    public void exeJs(IWebViewClient_exeJs_EventArgs busEventArgs) {
        String funName = busEventArgs.getFunName();
        String jsonArgs = busEventArgs.getJsonArgs();
        String actName = busEventArgs.getActName();
        exeJs(funName, jsonArgs, actName);
    }

    /**
     * Calls a page function with one string argument: the JSON is trimmed and quoted, so {"a":1}
     * becomes javascript:refreshAct("{\"a\":1}"), and null or empty becomes (""). Nothing happens
     * when no fragment is registered for the act.
     */
    public void exeJs(String funName, String jsonArgs, String actName) {
        MLog.info(TAG, "[startWebByActId] exeJs funName=" + funName + ",actName=" + actName);

        if (FP.empty(mWebViewFragmentMap)) {
            return;
        }

        BaseLinkFragment mWVFragment = mWebViewFragmentMap.get(actName);
        if (mWVFragment != null && mWVFragment instanceof IWebViewFragmentInterface) {
            if (FP.empty(jsonArgs)) {
                jsonArgs = "";
            }

            // JSONObject.quote leaves U+2028 and U+2029 unescaped, and older JavaScript engines
            // treat them as line breaks inside a string literal, so they are escaped afterwards.
            String jsArg = JSONObject.quote(jsonArgs.trim())
                    .replace("\u2028", "\\u2028")
                    .replace("\u2029", "\\u2029");
            ((IWebViewFragmentInterface) mWVFragment)
                    .loadJavaScript("javascript:" + funName + "(" + jsArg + ")");
        }
    }


    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        MLog.info(TAG, "join channel");

        if (((IMobileLiveCore) ICoreManagerBase.getCore(IMobileLiveCore.class)).isLoginUserMobileLive()) {
            DEFAULT_PADDING_BOTTOM = DEFAULT_ANCHOR_PADDING_BOTTOM;
        } else {
            DEFAULT_PADDING_BOTTOM = (int) ResolutionUtils.convertDpToPixel(112f, BasicConfig.getInstance().getAppContext());
        }

        doResetThings();

        RxBus.getDefault().post(new IWebViewClient_hadActWebViewComponentReady_EventArgs(true));
    }

    @BusEvent(sync = true)
    public void onChannelTuoRenChanged(IChannelLinkClient_onChannelTuoRenChanged_EventArgs busEventArgs) {
        busEventArgs.getInfo();
        MLog.info(TAG, "tuoren event");

        if (((IMobileLiveCore) ICoreManagerBase.getCore(IMobileLiveCore.class)).isLoginUserMobileLive()) {
            DEFAULT_PADDING_BOTTOM = DEFAULT_ANCHOR_PADDING_BOTTOM;
        } else {
            DEFAULT_PADDING_BOTTOM = (int) ResolutionUtils.convertDpToPixel(112f, BasicConfig.getInstance().getAppContext());
        }

        doResetThings();
    }

    private void doResetThings() {
        //做离开频道的事情
        leaveChannel();


        //进入频道请求活动数据
        initReq();
    }

    /**
     * Drops all acts of the current channel. It clears the location mode, pending handler work,
     * the core competition state and the published width. Each act's web fragment is removed and
     * its view removal posted to viewRoot, and native fragments go with their listeners. Then
     * every map, the rotation and the popup window are cleared. viewRoot must still be set while
     * any act view exists.
     */
    private void leaveChannel() {

        MLog.info(TAG, "do leave channel things");
        mWebActLocationMode = null;
        handler.removeCallbacksAndMessages(null);

        ((IMPChannelRevenueCore) CoreFactory.getCore(IMPChannelRevenueCore.class)).clearMPCompet();
        ((IMPChannelRevenueCore) CoreFactory.getCore(IMPChannelRevenueCore.class)).clearMPTeamCompet();

        ChannelRevenueConstant.actWidth = 0;
        RxBus.getDefault().post(new IWebViewClient_webviewwidth_EventArgs(0));

        ivChange.setVisibility(View.INVISIBLE);

        // Iterates over the act names in webViewModuleMap. The maps are cleared only after this
        // loop, so the lookups here still find their entries.
        Iterator<String> iterator = webViewModuleMap.keySet().iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();
            if (checkActivityValid()) {
                if (null != mWebViewFragmentMap.get(key) && mWebViewFragmentMap.get(key).getId() > 0
                        && behindRL != null && behindRL.getParent() != null
                        && behindRL.getId() > 0) {
                    fm.beginTransaction().remove(mWebViewFragmentMap.get(key)).commitAllowingStateLoss();
                }
            }

            View removeView = webViewParentViewMap.get(key);
            if (removeView != null) {
                viewRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        if (checkActivityValid()) {
                            if (viewRoot != null) {
                                viewRoot.removeView(removeView);
                            }

                            if (behindRL != null) {
                                behindRL.removeView(removeView);
                            }
                        }
                    }
                });
            }
        }

        if (!FP.empty(mNativeViewFragmentMap)) {
            Set<Map.Entry<String, BaseLinkFragment>> fragmentSet = mNativeViewFragmentMap.entrySet();
            for (Map.Entry<String, BaseLinkFragment> entry : fragmentSet) {
                NativeActivityFragment.removeNativeViewListenerByTag(entry.getKey());
                if (checkActivityValid()) {
                    if (null != fm && entry.getValue().getId() > 0
                            && behindRL != null && behindRL.getParent() != null
                            && behindRL.getId() > 0) {
                        fm.beginTransaction().remove(entry.getValue()).commitAllowingStateLoss();
                    }
                }
            }
            mNativeViewFragmentMap.clear();
        }

        if (webViewModuleMap != null) {
            webViewModuleMap.clear();
        }

        if (mModulePrioritylist != null) {
            mModulePrioritylist.clear();
        }
        mCurrentShowActIndex = -1;

        if (webViewParentViewMap != null) {
            webViewParentViewMap.clear();
        }

        if (mWebViewFragmentMap != null) {
            mWebViewFragmentMap.clear();
        }

        if (mDragWebviewMap != null) {
            mDragWebviewMap.clear();
        }

        //清理活动弹窗
        if (webViewPopupController != null) {
            webViewPopupController.closeActWindow(null, "");
        }
    }

    /**
     * 进入直播间时初始化一些数据
     */
    private void initReq() {
        //清空原有数据
        if (webViewModuleMap != null) {
            // Clears the maps and the rotation again, leaving mDragWebviewMap as it is, then asks
            // the revenue core whether acts should show for this channel's topSid and subSid.
            webViewModuleMap.clear();
        }

        if (mModulePrioritylist != null) {
            mModulePrioritylist.clear();
        }
        mCurrentShowActIndex = -1;

        if (webViewParentViewMap != null) {
            webViewParentViewMap.clear();
        }

        if (mWebViewFragmentMap != null) {
            mWebViewFragmentMap.clear();
        }

        //请求活动
        reqChannelAct(ICoreManagerBase.getChannelLinkCore()
                .getCurrentChannelInfo().topSid, ICoreManagerBase.getChannelLinkCore()
                .getCurrentChannelInfo().subSid);

    }

    /**
     * 请求活动
     *
     * @param topSid
     * @param subSid
     */
    private void reqChannelAct(long topSid, long subSid) {
        // The trailing 0 is passed to the core unchanged.
        MLog.info(TAG, "reqChannelAct");
        ((IMPChannelRevenueCore) CoreFactory.getCore(IMPChannelRevenueCore.class)).reqMPIsChannelRevenueActShow(topSid, subSid, 0);
    }

    private void reqChannelLiveAct(long topSid, long subSid) {
        MLog.info(TAG, "reqChannelLiveAct");
    }


    /**
     * On a video site change, the stream flag is recomputed and sent, the width runnable runs at
     * once on this thread, and the pages receive the new video site.
     */
    @BusEvent
    public void onMediaVideoViewSiteChange(MediaVideoViewSiteChangeEvent event) {
        MLog.info(TAG, "onMediaVideoViewSiteChange called with: event = [" + event + "]");
        checkCurrentStreamState();
        notifyTheWebviewWidthIsOk.run();
        onMediaVideoModeChange();
    }

    /**
     * Sets currentIsTwoStream from the media core. In the live case (no business id and a live
     * type other than NOT_LIVING), one stream already counts as two. Otherwise it needs at least
     * two streams and a positive secondary uid. A stored location mode then overrides, and with a
     * business id the auxiliary frame can override again. Example: 2 streams, secUid 5 and mode 1
     * give 1 first, then 0.
     */
    private void checkCurrentStreamState() {

        if (ICoreManagerBase.getMediaCore() == null) {
            return;
        }

        int streamSize = ICoreManagerBase.getMediaCore().getStreamListSize();
        long secUid = ICoreManagerBase.getMediaCore().getVideoStreamSecUid();
        MLog.info(TAG, "onVideoChanged streamSize =" + streamSize + "  secUid = " + secUid);

        if (Temp.getCurrentBussinessId() == null
                && ((IMobileLiveCore) ICoreManagerBase.getCore(IMobileLiveCore.class)).getMobileLiveType() != null
                && ((IMobileLiveCore) ICoreManagerBase.getCore(IMobileLiveCore.class)).getMobileLiveType() != MobileLiveType.NOT_LIVING) {

            if (streamSize >= 1) {
                currentIsTwoStream = 1;
            } else {
                currentIsTwoStream = 0;
            }

            checkLocationMode();
            notifyWebVideoStreamChangedOnUiThread(currentIsTwoStream);
            return;
        }

        if (streamSize >= 2 && secUid > 0) {
            currentIsTwoStream = 1;
        } else {
            currentIsTwoStream = 0;
        }

        checkLocationMode();

        if(Temp.getCurrentBussinessId() != null) {
            queryCurrentMediaVideoMode();
        }

        notifyWebVideoStreamChangedOnUiThread(currentIsTwoStream);

    }

    /**
     * Mode 2 forces 1 and mode 1 forces 0. Other modes, or no stored mode, leave the flag
     * unchanged.
     */
    public void checkLocationMode() {
        if (mWebActLocationMode == null) {
            return;
        }


        if (mWebActLocationMode.getLocationMode() == 2) {
            currentIsTwoStream = 1;
        } else if (mWebActLocationMode.getLocationMode() == 1) {
            currentIsTwoStream = 0;
        }


    }


    /**
     * Refreshes the cached video site and sends it to the page of every registered parent view
     * through dealCurrentVideoMode. Parent, module and fragment maps must all be non-empty.
     */
    private void onMediaVideoModeChange() {

        //先做一次主播视频位置区域的解析
        queryCurrentMediaVideoMode();

        if (FP.empty(webViewParentViewMap) || FP.empty(webViewModuleMap)
                || FP.empty(mWebViewFragmentMap)) {
            return;
        }

        String jsonData = parseCurrentVideoSite();

        Iterator<String> iterator = webViewParentViewMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (webViewModuleMap.get(key) == null) {
                continue;
            } else {

                BaseLinkFragment mWVFragment = mWebViewFragmentMap
                        .get(key);
                if (mWVFragment instanceof IWebViewFragmentInterface) {
                    ((IWebViewFragmentInterface) mWVFragment).loadJavaScript("javascript:dealCurrentVideoMode("
                            + jsonData + ")");
                }

            }
        }
    }

    /**
     * Caches the auxiliary frame. A frame with zero width and height sets 0, any other frame sets
     * 1. A null frame clears the cache and leaves the flag unchanged.
     */
    private void queryCurrentMediaVideoMode() {
        mediaVideoViewSite = ((IMediaAuxiliaryVideoViewFrameCore) ICoreManagerBase.getCore(IMediaAuxiliaryVideoViewFrameCore.class)).getAuxiliaryVideoViewFrame();

        if (mediaVideoViewSite == null) {
            return;
        }

        if (mediaVideoViewSite.getVideoWidth() == 0 && mediaVideoViewSite.getVideoHeight() == 0) {
            currentIsTwoStream = 0;
        } else {
            currentIsTwoStream = 1;
        }
    }

    /**
     * Serializes the cached site as JSON with currentSec (0 when width and height are both 0, else
     * 1), videoMode, x, y, w and h. It is returned quoted so the page receives one string, such as
     * "{\"currentSec\":1,...}". With no site it returns an empty string, so the JavaScript call
     * gets no argument.
     */
    private String parseCurrentVideoSite() {

        if (mediaVideoViewSite == null) {
            return "";
        }

        JSONObject jsonObject = new JSONObject();
        try {

            if (mediaVideoViewSite.getVideoWidth() == 0 && mediaVideoViewSite.getVideoHeight() == 0) {
                jsonObject.put("currentSec", 0);
            } else {
                jsonObject.put("currentSec", 1);
            }

            jsonObject.put("videoMode", mediaVideoViewSite.getStyle());
            jsonObject.put("x", mediaVideoViewSite.getViewX());
            jsonObject.put("y", mediaVideoViewSite.getViewY());
            jsonObject.put("w", mediaVideoViewSite.getVideoWidth());
            jsonObject.put("h", mediaVideoViewSite.getVideoHeight());
        } catch (JSONException exception) {
            if(MLog.isLogLevelAboveDebug()) MLog.debug(TAG, "mediaVideoViewSite is wrong:" + exception);
        }

        if(MLog.isLogLevelAboveDebug()) MLog.debug(TAG, "current video model json is:" + jsonObject);
        return JSONObject.quote(jsonObject.toString());
    }

    /**
     * View work must run on the main thread; when called from another thread, the notice is posted
     * to viewRoot.
     */
    private void notifyWebVideoStreamChangedOnUiThread(final int flag) {
        boolean isMainThread = (Looper.getMainLooper() == Looper.myLooper());
        if (isMainThread) {
            notifyWebVideoStreamChanged(flag);
        } else {
            viewRoot.post(new Runnable() {
                @Override
                public void run() {
                    notifyWebVideoStreamChanged(flag);
                }
            });

        }
    }

    /**
     * Sends dealSecondAnc(flag) to each page, reapplies Android params (which read the location
     * mode and the bottom gap), and posts a button repaint for the shown act when there are two or
     * more. Parent, module and drag maps must all be non-empty.
     */
    private void notifyWebVideoStreamChanged(int flag) {
        if (FP.empty(webViewParentViewMap) || FP.empty(webViewModuleMap)
                || FP.empty(mDragWebviewMap)) {
            return;
        }

        Iterator<String> iterator = webViewParentViewMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (webViewModuleMap.get(key) == null) {
                continue;
            }

            if (!FP.empty(mWebViewFragmentMap)) {
                BaseLinkFragment mWVFragment = mWebViewFragmentMap.get(key);
                if (mWVFragment instanceof IWebViewFragmentInterface) {
                    ((IWebViewFragmentInterface) mWVFragment).loadJavaScript("javascript:dealSecondAnc(" + flag + ")");
                }
            }

            //设置整个布局
            if (webViewModuleMap.get(key).isAndroidSetLayout && webViewParentViewMap.get(key) != null) {
                webViewParentViewMap.get(key).setLayoutParams(getAndroidLayoutParams(key));
            }

            // Only a shown act moves the button, and only when there is more than one act to
            // switch between.
            if (mDragWebviewMap.size() > 1
                    && !webViewModuleMap.get(key).isAndroidNotShow && null != repaintChangeButtonRunnable) {
                webViewParentViewMap.get(key).post(repaintChangeButtonRunnable);
            }

        }
    }

    /*添加聊天框***/
    @BusEvent
    public void onChatInputSwitch(IChatEmotionClient_onChatInputSwitch_EventArgs busEventArgs) {
        boolean chatInputSwitch = busEventArgs.getChatInputSwitch();
        onChatInputSwitch(chatInputSwitch);
    }

    /**
     * While the chat input is open, the whole layer is hidden and each page gets
     * dealKeyboardEvent, for example dealKeyboardEvent(true,0,1). Nothing happens while the plugin
     * panel is shown or in landscape.
     */
    public void onChatInputSwitch(boolean chatInputSwitch) {
        if (isPluginContainerShow) return;

        if (webViewParentViewMap == null || webViewModuleMap == null) return;

        if (isLandscape()) return;

        Iterator<String> iterator = webViewParentViewMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (webViewModuleMap.get(key) != null) {
                if (!FP.empty(mWebViewFragmentMap)) {
                    BaseLinkFragment mWVFragment = mWebViewFragmentMap.get(key);
                    if (mWVFragment instanceof
                            IWebViewFragmentInterface) {
                        ((IWebViewFragmentInterface) mWVFragment).loadJavaScript("javascript:dealKeyboardEvent(" + chatInputSwitch + ",0," + currentIsTwoStream + ")");
                    }
                }
            }

        }

        if(chatInputSwitch && null != viewRoot){
            viewRoot.setVisibility(View.INVISIBLE);
        }else if(!chatInputSwitch && null != viewRoot){
            viewRoot.setVisibility(View.VISIBLE);
        }
    }

    @BusEvent(sync = true)
    public void onChatEmotionComponentShow(IChatEmotionClient_onChatEmotionComponentShow_EventArgs busEventArgs) {
        onChatInputSwitch(true);
    }

    @BusEvent(sync = true)
    public void onChatEmotionComponentDismiss(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs busEventArgs) {
        onChatInputSwitch(false);
    }

    /*************************使用单位为px的Layout******************************************/

    //JS可调用 设置px布局 横竖屏
    @BusEvent
    public void addNewWebLayoutPX(IWebViewClient_addNewWebLayoutPX_EventArgs busEventArgs) {
        // Same flow as addNewWebLayout, but the values are raw pixels and the module is marked
        // isPX, so orientation changes keep using pixels.
        String json = busEventArgs.getJson();
        IJSCallback callback = busEventArgs.getCallback();
        try {
            MLog.info(TAG, "setPXlayout:" + json);
            final JSONObject jsonObject = new JSONObject(json);
            String actName = jsonObject.optString("actId");


            if (webViewModuleMap != null && webViewModuleMap.get(actName) != null && webViewModuleMap.get(actName).isAndroidSetLayout) {
                setCallback(callback, "0");
                return;
            }

            WebViewModule webViewModule;

            if ((mWebViewFragmentMap != null && webViewModuleMap.get(actName) != null)) {
                webViewModule = webViewModuleMap.get(actName);
            } else {
                webViewModule = new WebViewModule();
            }

            webViewModule.actName = actName;

            if (webViewModuleMap == null || webViewParentViewMap == null || webViewParentViewMap.get(webViewModule.actName) == null) {
                setCallback(callback, "0");
                return;
            }

            JSONObject portraitObject = jsonObject.getJSONObject("portrait");
            webViewModule.isPX = true;
            webViewModule.portraitX = portraitObject.getInt("x");
            webViewModule.portraitY = portraitObject.getInt("y");
            webViewModule.portraitWidth = portraitObject.getInt("width");
            webViewModule.portraitHeight = portraitObject.getInt("height");

            JSONObject landscapeObject = jsonObject.getJSONObject("landscape");
            webViewModule.landscapeX = landscapeObject.getInt("x");
            webViewModule.landscapeY = landscapeObject.getInt("y");
            webViewModule.landscapeWidth = landscapeObject.getInt("width");
            webViewModule.landscapeHeight = landscapeObject.getInt("height");

            webViewModuleMap.put(webViewModule.actName, webViewModule);
            webViewParentViewMap.get(webViewModule.actName).setLayoutParams(getViewNewParamsPX(webViewModule.actName));

            setCallback(callback, "1");

        } catch (JSONException e) {
            MLog.error(TAG, "setlayout json is parse error , json is %s", json);
            setCallback(callback, "0");
        }

    }

    //切换横竖屏
    private RelativeLayout.LayoutParams getViewNewParamsPX(String actName) {

        // Uses the module's site as pixels with no conversion; a module must exist for actName.
        if (webViewModuleMap == null) {
            return new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        RelativeLayout.LayoutParams params;
        if (isPortrait) {
            params = new RelativeLayout.LayoutParams(webViewModuleMap.get(actName).portraitWidth, webViewModuleMap.get(actName).portraitHeight);
            params.topMargin = webViewModuleMap.get(actName).portraitY;
            params.leftMargin = webViewModuleMap.get(actName).portraitX;
        } else {
            params = new RelativeLayout.LayoutParams(webViewModuleMap.get(actName).landscapeWidth, webViewModuleMap.get(actName).landscapeHeight);
            params.topMargin = webViewModuleMap.get(actName).landscapeY;
            params.leftMargin = webViewModuleMap.get(actName).landscapeX;
        }
        return params;

    }

    /**
     * Takes the status bar height from the top of the window's visible frame and falls back to the
     * platform dimension when that is 0. A context that is not an Activity lands in the catch and
     * keeps the previous values.
     */
    private void initScreenSize() {
        if (context == null) {
            return;
        }
        try {
            Activity act = (Activity) context;
            DisplayMetrics dm = new DisplayMetrics();
            Window window = act.getWindow();
            Rect rectangle = new Rect();
            window.getDecorView()
                    .getWindowVisibleDisplayFrame(rectangle);
            // The top of the visible frame is where the content starts below the status bar.
            statusBarHeight = rectangle.top;
            if(statusBarHeight == 0) {
                statusBarHeight = getStatusBarHeight(context);
            }

            if(act.getWindowManager()!=null&&act.getWindowManager().getDefaultDisplay()!=null){
                act.getWindowManager().getDefaultDisplay().getMetrics(dm);
            }

            screenScale = dm.density;

            int tempw = ResolutionUtils.getScreenWidth(act);
            int temph = ResolutionUtils.getScreenHeight(act);

            // Stores the shorter side as the width: 2340x1080 read in landscape becomes width 1080
            // and height 2340.
            if (tempw < temph) {
                screenWidth = tempw;
                screenHeight = temph;
            } else {
                screenWidth = temph;
                screenHeight = tempw;
            }

        } catch (Exception e) {
            MLog.error(TAG, "getScreensize error cannot change context to activity:" + e);
        }
    }

    /**
     * The cache counts as ready only if the directory already exists or mkdirs succeeds. Otherwise
     * the flag keeps its value and gift icon notices are skipped.
     */
    private void initFileCache() {
        webviewFile = DiskCache.getCacheDir(BasicConfig.getInstance().getAppContext(), CACHE_IMAGE_DIR);
        if (!webviewFile.exists() && !webviewFile.mkdirs()) {
            MLog.error(TAG, "Can't create webviewcontrol cache dir " + webviewFile);
            return;
        }

        isFileCacheReady = true;
    }

    /**
     * Looks up the platform's internal status_bar_height dimension id by reflection and resolves
     * it to pixels. Any failure is logged and 0 is returned.
     */
    private int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            MLog.error(TAG, "Empty Catch on getStatusBarHeight", e1);
        }
        return statusBarHeight;
    }

    /**
     * Returns the screen point at the act's left edge and vertical centre: a location of (800,
     * 1200) with height 400 gives (800, 1400). Returns null for an empty name or an act without a
     * parent view.
     */
    @Override
    public Point getWebViewCenterLeftPosition(String actName) {
        if (StringUtils.isNullOrEmpty(actName)) return null;

        if (webViewParentViewMap == null || webViewParentViewMap.get(actName) == null) {
            return null;
        }

        Point point = new Point();
        int[] location = new int[2];
        View view = webViewParentViewMap.get(actName);
        view.getLocationOnScreen(location);
        //取活动布局左侧的x坐标和垂直中点的y坐标
        point.x = location[0];
        point.y = location[1] + view.getHeight() / 2;
        MLog.info(TAG, "get webview actname is:" + actName + ", position is x:" + point.x + ", y:" + point.y);
        return point;
    }

    /**
     * Hides the whole layer while the plugin panel is shown, and records that state so
     * onChatInputSwitch leaves the layer alone in the meantime. Before init, when viewRoot is
     * null, the state is not recorded.
     */
    @BusEvent(sync = true)
    public void pluginCenterViewShow(IPluginCenterClient_pluginCenterViewShow_EventArgs busEventArgs) {
        boolean isShow = busEventArgs.getIsShow();
        MLog.info(TAG, "pluginCenterViewShow isShow:" + isShow);

        if(null == viewRoot){
            return;
        }

        isPluginContainerShow = isShow;

        if(isShow){
            viewRoot.setVisibility(View.INVISIBLE);
        }else {
            viewRoot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * context must be an Activity. isDestroyed exists only from API 17, so earlier versions rely
     * on isFinishing alone. After destory context is null, so this returns false.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected boolean checkActivityValid() {
        if (null == context) return false;

        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return false;
        }

        // Short-circuits so isDestroyed is never called below API 17.
        return Build.VERSION.SDK_INT < 17 || !activity.isDestroyed();
    }

    /**
     * 控制webfragment component的可见性，0显示，1不显示，2隐藏且不占位
     *
     * @param visibility 可见性
     */
    public void setComponentVisibility(int visibility) {
        // 0 shows the layer, 1 hides it but keeps its space, 2 removes it from layout; any other
        // value is ignored.
        MLog.info(TAG, "setComponentVisibility " + visibility);
        if (viewRoot == null) {
            return;
        }

        if (visibility == 1) {
            viewRoot.setVisibility(View.INVISIBLE);
        } else if (visibility == 0) {
            viewRoot.setVisibility(View.VISIBLE);
        } else if (visibility == 2) {
            viewRoot.setVisibility(View.GONE);
        }
    }

    public void setEnableDragView(boolean isCanDragView) {
        this.isCanDragView = isCanDragView;
    }

    /**
     * Checks the activity currently in front, as reported by the activity manager, rather than
     * context.
     */
    private boolean isLandscape() {
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        return ActivityUtilKt.isLandScape(activity);
    }

    /**
     * Holds the RxBus subscriptions made in init.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Creates the binder on the first bind and reuses it for later binds.
     */
    @Override
    public void onEventBind() {
        if (mMPWebViewControllerSniperEventBinder == null) {
            mMPWebViewControllerSniperEventBinder = new MPWebViewController$$EventBinder();
        }
        mMPWebViewControllerSniperEventBinder.bindEvent(this);
    }

    /**
     * Does nothing if bind never ran.
     */
    @Override
    public void onEventUnBind() {
        if (mMPWebViewControllerSniperEventBinder != null) {
            mMPWebViewControllerSniperEventBinder.unBindEvent();
        }
    }

    private EventBinder mMPWebViewControllerSniperEventBinder;

}
