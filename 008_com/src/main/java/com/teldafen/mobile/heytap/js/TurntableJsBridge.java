/*
 * Lets web pages call annotated methods that drive the live-room UI. Each method reads an optional
 * JSON argument and either posts an event on RxBus (open the gift panel, close the turntable,
 * turntable running state, close the week-star page) or, for the anchor id, answers through the JS
 * callback. Only getAnchorId invokes its callback; the others return without answering. A JSON
 * parse failure is logged and swallowed, so no event is posted.
 */
package com.teldafen.mobile.heytap.js;

import com.duowan.mobile.jsannotation.JsMethod;
import com.duowan.mobile.jsannotation.Param;
import com.duowan.mobile.jsannotation.ParamType;
import com.teldafen.mobile.heytap.component.revenue.richtop.CloseWeekStarFragment;
import com.teldafen.mobile.heytap.gift.Middleware2OPGiftMgr;
import com.teldafen.mobile.heytap.turntable.core.TurntableComponentState;
import com.teldafen.mobile.heytap.turntable.core.TurntbaleComponentClose;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.OpentGiftComponent;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import org.json.JSONException;
import org.json.JSONObject;

public class TurntableJsBridge {

    private String TAG="TurntableJsBridge";
    private static final String GIFT_ID ="giftID";
    /**
     * Key of the boolean that IsDialRunnig reads; a missing key counts as not running.
     */
    private static final String DIAL_IS_RUNNING="flag";
    /**
     * @Description  按指定礼物打开礼物栏
     */
    @JsMethod(module = "ui", methodName = "openGift", description = "打开oppo礼物栏")
    public void OpenOPGiftCompone(@Param(type=ParamType.JSON_PARAM) String jsonparams,
                                      @Param(type= ParamType.JS_CALLBACK) IApiModule.IJSCallback callback){
        MLog.info(TAG, "json_param giftId "+jsonparams);

        try {
            // jsonparams must be a JSON object; otherwise the catch below logs it and none of the
            // gift steps run.
            JSONObject jsonbj=new JSONObject(jsonparams);

            //指定奖励打开礼物栏
            Middleware2OPGiftMgr.Companion.getInstances().setAssignGift(true);
            // The assign flag is set first, then the gift id is recorded, and only then is the
            // open event posted, so the manager is updated before any subscriber sees the event. A
            // missing or non-numeric giftID records 0; {"giftID":20001} records 20001.
            Middleware2OPGiftMgr.Companion.getInstances().dealWithTurntableGiftSelectRecorder(jsonbj.optInt(GIFT_ID,0));
            OpentGiftComponent opentGiftComponent=new OpentGiftComponent(true,false);
            RxBus.getDefault().post(opentGiftComponent);
        }catch (JSONException e){
            MLog.info(TAG, "json_param parser error");
        }

    }

    /**
     * @Description 关闭大转盘弹窗
     */
    @JsMethod(module = "ui", methodName = "closeDial", description = "关闭oppo大转盘弹窗")
    public void CloseOPTurntableCompone(@Param(type=ParamType.JS_CALLBACK) IApiModule.IJSCallback callback){
        MLog.info(TAG, "close turntable ");

        //关闭大转盘弹窗
        TurntbaleComponentClose closeTurntable=new TurntbaleComponentClose(true);
        RxBus.getDefault().post(closeTurntable);
    }

    /**
     * @Description 通知当前大转盘是否在抽奖
     *
     */
    @JsMethod(module = "ui", methodName = "isDialRunning", description = "大转盘是否在抽奖中")
    public void IsDialRunnig(@Param(type=ParamType.JSON_PARAM) String jsonparams,
        @Param(type= ParamType.JS_CALLBACK) IApiModule.IJSCallback callback){

        MLog.info(TAG, "json_param "+jsonparams);
        try {
            JSONObject jsonobj=new JSONObject(jsonparams);
            // {"flag":true} posts a running state; {} or a non-boolean flag posts false.
            boolean flag = jsonobj.optBoolean(DIAL_IS_RUNNING,false);
            TurntableComponentState state =new TurntableComponentState(flag);
            RxBus.getDefault().post(state);
        }catch (JSONException e){
            MLog.info(TAG, "json_param parser error");
        }

    }

    /**
     * @Description 获取当前频道主播uid
     */
    @JsMethod(module = "data", methodName = "getAnchorId", description = "获取当前频道主播uid")
    public void getAnchorId(@Param(type=ParamType.JSON_PARAM) String jsonparams,
                                  @Param(type= ParamType.JS_CALLBACK) IApiModule.IJSCallback callback){
        // The owner uid of the current channel is read fresh on every call, not cached.
        long anchorUid = ICoreManagerBase.getChannelLinkCore().getChannelOwUid();
        MLog.info(TAG, "getAnchorId");
        // The uid goes back as its decimal string, so 12345 reaches the page as "12345"; a null
        // callback would throw here.
        callback.invokeCallback(String.valueOf(anchorUid));
    }

    /**
     * 关闭周星榜单页面
     */
    @JsMethod(module = "ui",
            methodName = "closeWeekStar",
            description = "关闭周星榜单页面")
    public void onCloseWeekStarFragment(@Param(type = ParamType.JS_CALLBACK) IApiModule.IJSCallback callback){
        // Nothing from the page is read, and the callback is not invoked.
        CloseWeekStarFragment mCloseWeekStarFragment=new CloseWeekStarFragment(true);
        RxBus.getDefault().post(mCloseWeekStarFragment);
    }
}
