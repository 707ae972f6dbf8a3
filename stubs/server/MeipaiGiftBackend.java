// Stand-in for the Meipai gift and pay services behind the ent service (billing is not rebuilt):
// the gift service answers the config query with the config file URL and the gifts put away that
// the run set up, and a paid gift with the pay service's verdict; the pay service knows no payment,
// so every balance is 0 and every paid gift is refused as not enough balance (a test may credit an
// account in PAID). Answers are pushed to this client as the reply messages. The gifts paid for are
// kept per anchor and live: the anchor's received-gift queries are answered from them. Package
// (free) gifts are what a test gives in PACKAGES: each one sent takes one off. A paid gift sent is
// broadcast to the room.
package server;

import android.util.Base64;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.MarshalContainer;
import com.yy.mobile.yyprotocol.core.Pack;
import com.yy.mobile.yyprotocol.core.Uint16;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint8;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.yymobile.core.ent.EntServer;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MeipaiGiftBackend {
    static final int GIFT = 3101;
    static final int PAY = 9888;

    /** URL of the gift config file (xml), as the config service publishes it. */
    public static volatile String configUrl = "";
    /** The gifts put away: each gift's info JSON. */
    public static final List<String> GIFTS = new CopyOnWriteArrayList<>();
    /** Paid-in balances by uid, in the smallest unit; nothing is paid in unless a test says so. */
    public static final Map<Long, Long> PAID = new ConcurrentHashMap<>();
    /** Anchors whose rooms have the turntable lottery open: anchor uid -> entrance icon URL. */
    public static final Map<Long, String> TURNTABLE = new ConcurrentHashMap<>();
    /** Gifts received: {anchor uid, live id, sender uid, sender nick, gift info JSON, count}. */
    public static final List<Object[]> RECEIVED = new CopyOnWriteArrayList<>();
    /** The package (free) gifts each uid holds: gift id -> count; none unless a test gives some. */
    public static final Map<Long, Map<Integer, Integer>> PACKAGES = new ConcurrentHashMap<>();

    private MeipaiGiftBackend() {
    }

    public static void start() {
        EntServer.register(GIFT, 41, MeipaiGiftBackend::config);
        EntServer.register(GIFT, 3, MeipaiGiftBackend::sendGift);
        EntServer.register(GIFT, 15, MeipaiGiftBackend::packages);
        EntServer.register(GIFT, 17, MeipaiGiftBackend::sendPackageGift);
        EntServer.register(PAY, 1, MeipaiGiftBackend::balances);
        EntServer.register(0x26A1, 1, MeipaiGiftBackend::turntable);
        EntServer.register(GIFT, 0x31, request -> received(request, true));
        EntServer.register(GIFT, 0x33, request -> received(request, false));
        EntServer.register(GIFT, 0x2f, MeipaiGiftBackend::barrageTypes);
    }

    private static byte[] config(byte[] request) {
        Unpack in = new Unpack(request);
        in.popUint32();
        Map<String, String> extend = new HashMap<>();
        UnmarshalContainer.unmarshalMapStringString(in, extend);
        Pack out = new Pack().push(configUrl);
        List<String> infos = new ArrayList<>();
        for (String gift : GIFTS) {
            infos.add(Base64.encodeToString(gift.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        }
        MarshalContainer.marshalColString(out, infos);
        MarshalContainer.marshalMapStringString(out, extend);
        EntServer.broadcast(GIFT, 42, out.toBytes());
        return null;
    }

    /** The head of a gift send request (paid or package). */
    private static final class Send {
        final Uint32 type;
        final Uint32 num;
        final Uint32 fromId;
        final Uint32 toId;
        final String fromName;
        final String toName;
        final Map<String, String> detail = new HashMap<>();

        Send(byte[] request) {
            Unpack in = new Unpack(request);
            type = in.popUint32();
            num = in.popUint32();
            fromId = in.popUint32();
            toId = in.popUint32();
            in.popUint32();
            fromName = in.popString();
            toName = in.popString();
            UnmarshalContainer.unmarshalMapStringString(in, detail);
        }
    }

    private static byte[] sendGift(byte[] request) throws Exception {
        Send send = new Send(request);
        Uint32 type = send.type;
        Uint32 num = send.num;
        Uint32 fromId = send.fromId;
        Uint32 toId = send.toId;
        String fromName = send.fromName;
        String toName = send.toName;
        Map<String, String> detail = send.detail;
        JSONObject gift = gift(type.intValue());
        long cost = gift == null ? -1 : gift.optLong("price") * num.longValue();
        long balance = PAID.getOrDefault(fromId.longValue(), 0L);
        int result = cost < 0 ? 5 : balance < cost ? 1 : 0;
        if (result == 0) {
            PAID.put(fromId.longValue(), balance - cost);
            RECEIVED.add(new Object[]{toId.longValue(), detail.get("liveId"), fromId.longValue(), fromName, gift, num.longValue()});
            toRoom(send);
        }
        Pack out = new Pack().push(new Uint16(result)).push(type).push(num).push(fromId).push(toId)
                .push(toId).push(toName).push(new Uint32(0));
        MarshalContainer.marshalMapStringString(out, detail);
        MarshalContainer.marshalMapStringString(out, new HashMap<>());
        EntServer.broadcast(GIFT, 4, out.toBytes());
        return null;
    }

    /** A paid gift is broadcast to the room, one gift per broadcast. */
    private static void toRoom(Send send) {
        Pack out = new Pack().push(new Uint32(1)).push(send.type).push(send.num).push(send.fromId).push(send.toId).push(send.fromName).push(send.toName);
        MarshalContainer.marshalMapStringString(out, send.detail);
        MarshalContainer.marshalMapStringString(out, new HashMap<>());
        EntServer.broadcast(GIFT, 7, out.toBytes());
    }

    /** Whether the lottery is open in the room of the channel's first mic (its icon), pushed back. */
    private static byte[] turntable(byte[] request) {
        String icon = TURNTABLE.get(com.yymobile.core.ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId());
        Pack out = new Pack().push(new Uint32(icon == null ? 1 : 0)).push(icon == null ? "" : icon);
        MarshalContainer.marshalMapStringString(out, new HashMap<>());
        EntServer.broadcast(0x26A1, 2, out.toBytes());
        return null;
    }

    /** The info of a gift put away, null for a gift that is not. */
    private static JSONObject gift(int giftId) throws Exception {
        for (String gift : GIFTS) {
            JSONObject info = new JSONObject(gift);
            if (info.optInt("gift_id", -1) == giftId) {
                return info;
            }
        }
        return null;
    }

    /** The anchor's gifts of a live: the sums or the list, as the JSON result of the reply. */
    private static byte[] received(byte[] request, boolean sums) throws Exception {
        Unpack in = new Unpack(request);
        long anchor = in.popUint32().longValue();
        String liveId = in.popString();
        long count = 0;
        long score = 0;
        org.json.JSONArray list = new org.json.JSONArray();
        for (Object[] r : RECEIVED) {
            if ((Long) r[0] == anchor && liveId.equals(r[1])) {
                JSONObject gift = (JSONObject) r[4];
                count += (Long) r[5];
                score += (Long) r[5] * gift.optLong("price");
                list.put(new JSONObject().put("uid", r[2]).put("nick", r[3]).put("presentName", gift.optString("name"))
                        .put("count", String.valueOf(r[5])).put("price", gift.optLong("price")));
            }
        }
        JSONObject data = sums ? new JSONObject().put("data", new JSONObject().put("giftCount", count).put("score", score))
                : new JSONObject().put("data", list);
        Pack out = new Pack().push(new Uint32(0)).push(data.toString());
        MarshalContainer.marshalMapStringString(out, new HashMap<>());
        return out.toBytes();
    }

    private static byte[] balances(byte[] request) {
        Unpack in = new Unpack(request);
        Uint32 uid = in.popUint32();
        Uint8 accountType = in.popUint8();
        List<Uint32> moneyTypes = new ArrayList<>();
        UnmarshalContainer.unmarshalColUint32(in, moneyTypes);
        String appData = in.popString();
        long balance = PAID.getOrDefault(uid.longValue(), 0L);
        List<Map<Uint32, String>> accounts = new ArrayList<>();
        for (Uint32 moneyType : moneyTypes) {
            Map<Uint32, String> account = new HashMap<>();
            account.put(new Uint32(1), moneyType.toString());
            account.put(new Uint32(2), accounts.isEmpty() ? String.valueOf(balance) : "0");
            accounts.add(account);
        }
        Pack out = new Pack().push(new Uint32(0)).push(uid).push(accountType);
        MarshalContainer.marshalColUint32(out, moneyTypes);
        out.push(appData);
        MarshalContainer.marshalMapStringString(out, new HashMap<>());
        MarshalContainer.marshalColMapUint32String(out, accounts);
        EntServer.broadcast(PAY, 2, out.toBytes());
        return null;
    }

    private static Map<String, String> props(long uid) {
        Map<String, String> props = new HashMap<>();
        for (Map.Entry<Integer, Integer> e : PACKAGES.getOrDefault(uid, new HashMap<>()).entrySet()) {
            if (e.getValue() > 0) {
                props.put(String.valueOf(e.getKey()), "{\"num\":" + e.getValue() + "}");
            }
        }
        return props;
    }

    /** The logged-in user's packages, pushed back. */
    private static byte[] packages(byte[] request) {
        Unpack in = new Unpack(request);
        Uint32 flag = in.popUint32();
        Map<String, String> ext = new HashMap<>();
        UnmarshalContainer.unmarshalMapStringString(in, ext);
        Pack out = new Pack().push(flag);
        MarshalContainer.marshalMapStringString(out, props(com.yy.mobile.bizmodel.login.LoginUtil.getUid()));
        MarshalContainer.marshalMapStringString(out, new HashMap<>());
        MarshalContainer.marshalMapStringString(out, new HashMap<>());
        MarshalContainer.marshalMapStringString(out, ext);
        EntServer.broadcast(GIFT, 16, out.toBytes());
        return null;
    }

    /** A package gift is sent while the sender holds enough of it; the packages left are pushed back. */
    private static byte[] sendPackageGift(byte[] request) throws Exception {
        Send send = new Send(request);
        Map<Integer, Integer> held = PACKAGES.computeIfAbsent(send.fromId.longValue(), k -> new ConcurrentHashMap<>());
        int left = held.getOrDefault(send.type.intValue(), 0) - send.num.intValue();
        int result = left < 0 ? 1 : 0;
        if (result == 0) {
            held.put(send.type.intValue(), left);
            RECEIVED.add(new Object[]{send.toId.longValue(), send.detail.get("liveId"), send.fromId.longValue(), send.fromName,
                    gift(send.type.intValue()), send.num.longValue()});
        }
        Pack out = new Pack().push(new Uint32(result)).push(send.type).push(send.num).push(send.fromId).push(send.toId)
                .push(send.fromName).push(send.toName);
        MarshalContainer.marshalMapStringString(out, send.detail);
        MarshalContainer.marshalMapStringString(out, props(send.fromId.longValue()));
        MarshalContainer.marshalMapStringString(out, new HashMap<>());
        MarshalContainer.marshalMapStringString(out, new HashMap<>());
        EntServer.broadcast(GIFT, 18, out.toBytes());
        return null;
    }

    /** Each anchor's barrage types (bs_id, bs_label, bs_style, gift_id, unit_price, remain_num); none: barrage off. */
    public static final Map<Long, List<Map<String, String>>> BARRAGE_TYPES = new ConcurrentHashMap<>();

    /** The barrage types of the anchor in the request, pushed back (status 1 when the anchor has none). */
    private static byte[] barrageTypes(byte[] request) {
        Map<String, String> extend = new HashMap<>();
        UnmarshalContainer.unmarshalMapStringString(new Unpack(request), extend);
        List<Map<String, String>> types = BARRAGE_TYPES.get(Long.parseLong(extend.getOrDefault("ANCHOR_UID", "0")));
        Pack out = new Pack().push(new Uint32(0)).push(new Uint32(types == null || types.isEmpty() ? 1 : 0));
        MarshalContainer.marshalColMapStringString(out, types == null ? new ArrayList<>() : types);
        MarshalContainer.marshalMapStringString(out, extend);
        EntServer.broadcast(GIFT, 0x30, out.toBytes());
        return null;
    }
}
