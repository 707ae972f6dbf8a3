/*
 * Defines the activity-channel wire messages for the yyprotocol transport. Each nested class
 * extends EntProtocolAdapter and passes a fixed max/min command pair to its constructor. The two
 * request classes pack their public fields into an outgoing payload through toString(ByteString).
 * Every other class pops its fields from a received payload through unString. registerProtocols
 * hands all twelve message classes to ProtosMapper.add. Every message shares max 8885, so only the
 * min value tells them apart. Pack and unpack order is the wire layout, so it must match the peer
 * field for field.
 */
package com.teldafen.mobile.meipai.webact.core;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.ent.ProtosMapper;
import com.yymobile.core.ent.protos.EntProtocolAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 命令字及对应的协议
 */
public class MPChannelRevenueProtocol {


    /**
     * Passes every message class in this file to ProtosMapper in one call. A new message class
     * must also be added to this list, or it is never handed to ProtosMapper.
     */
    public static void registerProtocols() {
        // The argument order has no effect on wire layout. Each class carries its own command pair
        // through its constructor.
        ProtosMapper.add(
                PActivityChannelInfoReq.class,
                PActivityChannelInfoResp.class,
                PTouchuanMsgBC.class,
                PTouchuanMsgReq.class,
                PTouchuanMsgRsp.class,
                PActivityQueryMedalResp.class,
                PActivityChannelInfoNewActiveResp.class,
                PTouchuanMsgNewAcitiveRsp.class,
                PTouchuanMsgNewActiveBC.class,
                PActivityMobCommonBC.class,
                PActivityComTopLeftCornerNotice.class,
                PActivityXiaomiRightCornerNotice.class
        );
    }

    /** SVR -> MAX */
    public static final class MsgMaxType {
        // MP 大站max 固定
        public static final Uint32 ACTIVITY_MAX = new Uint32(8885);
    }

    /** SVR -> MIN */
    public static class MsgMinType {
        /**
         * Min values only need to be unique under the shared max. The request/response pairs sit
         * next to each other: channel info uses 1/2 and pass-through uses 40/41, with 42 as its
         * broadcast.
         */
        public static final Uint32 ACTIVITY_MIN_CHANNEL_INFO_REQ = new Uint32(1);
        public static final Uint32 ACTIVITY_MIN_CHANNEL_INFO_RESP = new Uint32(2);
        public static final Uint32 ACTIVITY_MIN_TOUCHUANMSG_REQ = new Uint32(40);
        public static final Uint32 ACTIVITY_MIN_TOUCHUANMSG_RSP = new Uint32(41);
        public static final Uint32 ACTIVITY_MIN_TOUCHUANMSG_BC = new Uint32(42);
        public static final Uint32 ACTIVITY_MIN_MEDAL_INFO_RESP = new Uint32(46);
        public static final Uint32 ACTIVITY_MIN_TOUCHUANMSGNEWACTIVE_RSP = new Uint32(51);
        //新活动的频道信息
        public static final Uint32 ACTIVITY_MIN_CHANNEL_INFONEWACTIVE_RESP = new Uint32(52);
        public static final Uint32 ACTIVITY_MIN_TOUCHUANMSGNEWACTIVE_BC = new Uint32(53);
        public static final Uint32 ACTIVITY_MIN_MOB_COMMON_BC = new Uint32(56);

        /*
            左上角胶囊公共活动信息发送
         */
        public static final Uint32 ACTIVITY_MIN_CITY_NEW_START_RESP = new Uint32(1026);
        /*
            小米频道顶部右侧公共活动信息下行协议
         */

        public static final Uint32 ACTIVITY_MIN_MI_RIGHT_CONER_NOTICE= new Uint32(1028);

    }


    /**
     * 频道信息请求
     */

    public static class PActivityChannelInfoReq extends EntProtocolAdapter {
        /**
         * Starts empty, not null, so toString(ByteString) can marshal it even if the caller sets
         * nothing.
         */
        public Map<String, Uint32> mIntInfo = new HashMap<String, Uint32>();
        public Map<String, String> mData = new HashMap<String, String>();

        public PActivityChannelInfoReq() {
            super(MsgMaxType.ACTIVITY_MAX, MsgMinType.ACTIVITY_MIN_CHANNEL_INFO_REQ);
        }


        /**
         * Overloads the adapter's payload writer, not Object.toString. The integer map is packed
         * before the string map, and the receiver must read them in that same order.
         */
        @Override
        public void toString(ByteString payload) {
            Pack p = new Pack();
            MarshalContainer.marshalMapStringUint32(p, mIntInfo);
            MarshalContainer.marshalMapStringString(p, mData);
            // The whole payload is replaced with the packed bytes. Fields changed after this call
            // are not reflected until it runs again.
            payload.setBytes(p.toBytes());
        }

    }




    /**
     * Decodes the min-1026 notice. Its layout is identical to PActivityChannelInfoResp: string,
     * uint32, uint32 map, then two string maps.
     */
    public static  class PActivityComTopLeftCornerNotice extends EntProtocolAdapter {

        public String sChannelInfoStr = "";
        /**
         * Stays at 0 unless unString has run, so reading it before decoding looks like a decoded
         * 0.
         */
        public Uint32 isActOpen = new Uint32(0);
        public Map<String, Uint32> mIntInfo = new HashMap<String, Uint32>();
        public Map<String, String> mUrlMap = new HashMap<String, String>();
        public Map<String, String> mData = new HashMap<String, String>();

        public PActivityComTopLeftCornerNotice() {
            super(MsgMaxType.ACTIVITY_MAX, MsgMinType.ACTIVITY_MIN_CITY_NEW_START_RESP);
        }

        /**
         * The pops must follow the sender's order exactly. Swapping the two string-map calls, for
         * example, would put URL entries into mData. The maps are passed in rather than
         * reassigned, so decoded entries land in the instance's existing maps.
         */
        public void unString(ByteString bytes) {
            Unpack up = new Unpack(bytes.getBytes());

            sChannelInfoStr = up.popString();
            isActOpen = up.popUint32();
            UnmarshalContainer.unmarshalMapStringUint32(up, mIntInfo);
            UnmarshalContainer.unmarshalMapStringString(up,mUrlMap);
            UnmarshalContainer.unmarshalMapStringString(up,mData);
        }

        /**
         * Prints every decoded field. The maps render through HashMap.toString, so entry order in
         * the output is not fixed.
         */
        @Override
        public String toString() {
            return "PActivityComTopLeftCornerNotice{" +
                    "sChannelInfoStr='" + sChannelInfoStr + '\'' +
                    ", isActOpen=" + isActOpen +
                    ", mIntInfo=" + mIntInfo +
                    ", mUrlMap=" + mUrlMap +
                    ", mData=" + mData +
                    '}';
        }
    }

    /**
     * Decodes the min-2 channel info message, using the same five-field layout as the corner
     * notices.
     */
    public static class PActivityChannelInfoResp extends EntProtocolAdapter {

        public String sChannelInfoStr = "";
        public Uint32 isActOpen = new Uint32(0);
        public Map<String, Uint32> mIntInfo = new HashMap<String, Uint32>();
        public Map<String, String> mUrlMap = new HashMap<String, String>();
        public Map<String, String> mData = new HashMap<String, String>();

        public PActivityChannelInfoResp() {
            super(MsgMaxType.ACTIVITY_MAX, MsgMinType.ACTIVITY_MIN_CHANNEL_INFO_RESP);
        }

        public void unString(ByteString payload) {
            Unpack p = new Unpack(payload.getBytes());
            // A Unpack reads forward only. This string must be popped first, before the uint32
            // that follows it.
            sChannelInfoStr = p.popString();
            isActOpen = p.popUint32();
            UnmarshalContainer.unmarshalMapStringUint32(p, mIntInfo);
            UnmarshalContainer.unmarshalMapStringString(p,mUrlMap);
            UnmarshalContainer.unmarshalMapStringString(p,mData);
        }

        @Override
        public String toString() {
            return "PActivityChannelInfoResp{" +
                    "sChannelInfoStr='" + sChannelInfoStr + '\'' +
                    ", isActOpen=" + isActOpen +
                    ", mIntInfo=" + mIntInfo +
                    ", mUrlMap=" + mUrlMap +
                    ", mData=" + mData +
                    '}';
        }
    }

//获取频道信息新活动

    public static class PActivityChannelInfoNewActiveResp extends EntProtocolAdapter {

        public String sChannelInfoStr = "";
        public Uint32 isActOpen = new Uint32(0);
        public Map<String, Uint32> mIntInfo = new HashMap<String, Uint32>();
        public Map<String, String> mUrlMap = new HashMap<String, String>();
        public Map<String, String> mData = new HashMap<String, String>();

        public PActivityChannelInfoNewActiveResp() {
            super(MsgMaxType.ACTIVITY_MAX, MsgMinType.ACTIVITY_MIN_CHANNEL_INFONEWACTIVE_RESP);
        }

        public void unString(ByteString payload) {
            Unpack p = new Unpack(payload.getBytes());
            sChannelInfoStr = p.popString();
            isActOpen = p.popUint32();
            UnmarshalContainer.unmarshalMapStringUint32(p, mIntInfo);
            UnmarshalContainer.unmarshalMapStringString(p,mUrlMap);
            UnmarshalContainer.unmarshalMapStringString(p,mData);
        }
    }

//获取勋章信息

    public static class PActivityQueryMedalResp extends EntProtocolAdapter {

        /**
         * Defaults to 0 until a payload is decoded.
         */
        public Uint32 uid = new Uint32(0);
        public Map<String, String> data = new HashMap<String, String>();

        public PActivityQueryMedalResp() {
            super(MsgMaxType.ACTIVITY_MAX, MsgMinType.ACTIVITY_MIN_MEDAL_INFO_RESP);
        }

        /**
         * Layout is a single uint32 followed by one string map, with nothing after it.
         */
        public void unString(ByteString payload) {
            Unpack p = new Unpack(payload.getBytes());
            uid = p.popUint32();
            UnmarshalContainer.unmarshalMapStringString(p, data);
        }
    }

    /**
     * 活动下行通用协议
     */

    public static class PTouchuanMsgBC extends EntProtocolAdapter {
        /**
         * The text is kept exactly as received. Nothing in this class parses it.
         */
        public String jsonStr = "";
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public PTouchuanMsgBC() {
            super(MsgMaxType.ACTIVITY_MAX, MsgMinType.ACTIVITY_MIN_TOUCHUANMSG_BC);
        }


        public void unString(ByteString payload) {
            Unpack p = new Unpack(payload.getBytes());
            // The string comes before the map on the wire. PTouchuanMsgReq packs the same two
            // fields in the same order.
            jsonStr = p.popString();
            UnmarshalContainer.unmarshalMapStringString(p, extendInfo);
        }
    }


    /**
         * 新活动下行通用协议
         */

        public static class PTouchuanMsgNewActiveBC extends EntProtocolAdapter {
            /**
             * Same two-field layout as PTouchuanMsgBC, under min 53.
             */
            public String jsonStr = "";
            public Map<String, String> extendInfo = new HashMap<String, String>();

            public PTouchuanMsgNewActiveBC() {
                super(MsgMaxType.ACTIVITY_MAX, MsgMinType.ACTIVITY_MIN_TOUCHUANMSGNEWACTIVE_BC);
            }

            public void unString(ByteString payload) {
                Unpack p = new Unpack(payload.getBytes());
                jsonStr = p.popString();
                UnmarshalContainer.unmarshalMapStringString(p, extendInfo);
            }
        }


    /**
     * Outgoing pass-through request with the same field layout the response and broadcast classes
     * decode.
     */
    public static class PTouchuanMsgReq extends EntProtocolAdapter {
        public String jsonStr = "";
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public PTouchuanMsgReq() {
            super(MsgMaxType.ACTIVITY_MAX, MsgMinType.ACTIVITY_MIN_TOUCHUANMSG_REQ);
        }

        @Override
        public void toString(ByteString payload) {
            Pack p = new Pack();
            // Pushed before the map so the layout matches what the decoding classes pop: string
            // first, then map.
            p.push(jsonStr);
            MarshalContainer.marshalMapStringString(p, extendInfo);
            // Overwrites any bytes already in the payload.
            payload.setBytes(p.toBytes());
        }

    }

    /**
     * Decodes the min-41 reply: one string, then one string map.
     */
    public static class PTouchuanMsgRsp extends EntProtocolAdapter {
        public String jsonStr = "";
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public PTouchuanMsgRsp() {
            super(MsgMaxType.ACTIVITY_MAX, MsgMinType.ACTIVITY_MIN_TOUCHUANMSG_RSP);
        }

        public void unString(ByteString payload) {
            Unpack p = new Unpack(payload.getBytes());
            jsonStr = p.popString();
            UnmarshalContainer.unmarshalMapStringString(p, extendInfo);
        }
    }

//新活动的透传响应
    public static class PTouchuanMsgNewAcitiveRsp extends EntProtocolAdapter {
        /**
         * Same decoding as PTouchuanMsgRsp, under min 51.
         */
        public String jsonStr = "";
        public Map<String, String> extendInfo = new HashMap<String, String>();

        public PTouchuanMsgNewAcitiveRsp() {
            super(MsgMaxType.ACTIVITY_MAX, MsgMinType.ACTIVITY_MIN_TOUCHUANMSGNEWACTIVE_RSP);
        }

        public void unString(ByteString payload) {
            Unpack p = new Unpack(payload.getBytes());
            jsonStr = p.popString();
            UnmarshalContainer.unmarshalMapStringString(p, extendInfo);
        }
    }

   /**
     *mob 的公共活动协议
     */

    public static class PActivityMobCommonBC extends EntProtocolAdapter {
        /**
         * The two strings default to empty, so callers reading before decoding get "" rather than
         * null.
         */
        public String url ="";
        public String json ="";

        public Map<String, String> extendInfo = new HashMap<String, String>();

        public PActivityMobCommonBC() {

            super(MsgMaxType.ACTIVITY_MAX, MsgMinType.ACTIVITY_MIN_MOB_COMMON_BC);
        }


        /**
         * Two strings come before the map. Popping json first would swap the URL and JSON values
         * without any error here.
         */
        public void unString(ByteString payload){
            Unpack p = new Unpack(payload.getBytes());
            url = p.popString();
            json = p.popString();
            UnmarshalContainer.unmarshalMapStringString(p,extendInfo);

        }

    }

    public static class PActivityXiaomiRightCornerNotice extends EntProtocolAdapter {

        /**
         * Unlike the other notices, this field has no initializer and is null until unString runs.
         * toString then prints the text null.
         */
        public String sChannelInfoStr ;
        /**
         * Starts at Uint32(-1) rather than 0, so its pre-decoding value differs from the other
         * notice classes.
         */
        public Uint32 isActOpen = new Uint32(-1);
        public Map<String, Uint32> mIntInfo = new HashMap<String, Uint32>();
        public Map<String, String> mUrlMap = new HashMap<String, String>();
        public Map<String, String> mData = new HashMap<String, String>();

        public PActivityXiaomiRightCornerNotice() {
            super(MsgMaxType.ACTIVITY_MAX, MsgMinType.ACTIVITY_MIN_MI_RIGHT_CONER_NOTICE);
        }

        /**
         * Reads the same five-field layout as PActivityComTopLeftCornerNotice, in the same order.
         */
        public void unString(ByteString payload) {
            Unpack up = new Unpack(payload.getBytes());
            sChannelInfoStr = up.popString();
            isActOpen = up.popUint32();
            UnmarshalContainer.unmarshalMapStringUint32(up, mIntInfo);
            UnmarshalContainer.unmarshalMapStringString(up,mUrlMap);
            UnmarshalContainer.unmarshalMapStringString(up,mData);
        }

        /**
         * Prints the fields after decoding. Before decoding, sChannelInfoStr appears as null and
         * isActOpen shows its constructor default.
         */
        @Override
        public String toString() {
            return "PActivityXiaomiRightCornerNotice{" +
                    "sChannelInfoStr='" + sChannelInfoStr + '\'' +
                    ", isActOpen=" + isActOpen +
                    ", mIntInfo=" + mIntInfo +
                    ", mUrlMap=" + mUrlMap +
                    ", mData=" + mData +
                    '}';
        }
    }
}
