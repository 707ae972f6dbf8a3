// Stand-in for the Meipai gift and pay services behind the ent service (billing is not rebuilt):
// the gift service answers the config query with the config file URL and the gifts put away that
// the run set up, and a paid gift with the pay service's verdict; the pay service knows no payment,
// so every balance is 0 and every paid gift is refused as not enough balance (a test may credit an
// account in PAID). Answers are pushed to this client as the reply messages. The gifts paid for are
// kept per anchor and live: the anchor's received-gift queries are answered from them.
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

    private MeipaiGiftBackend() {
    }

    public static void start() {
        EntServer.register(GIFT, 41, MeipaiGiftBackend::config);
        EntServer.register(GIFT, 3, MeipaiGiftBackend::sendGift);
        EntServer.register(PAY, 1, MeipaiGiftBackend::balances);
        EntServer.register(0x26A1, 1, MeipaiGiftBackend::turntable);
        EntServer.register(GIFT, 0x31, request -> received(request, true));
        EntServer.register(GIFT, 0x33, request -> received(request, false));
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

    private static byte[] sendGift(byte[] request) throws Exception {
        Unpack in = new Unpack(request);
        Uint32 type = in.popUint32();
        Uint32 num = in.popUint32();
        Uint32 fromId = in.popUint32();
        Uint32 toId = in.popUint32();
        in.popUint32();
        String fromName = in.popString();
        String toName = in.popString();
        Map<String, String> detail = new HashMap<>();
        UnmarshalContainer.unmarshalMapStringString(in, detail);
        JSONObject gift = gift(type.intValue());
        long cost = gift == null ? -1 : gift.optLong("price") * num.longValue();
        long balance = PAID.getOrDefault(fromId.longValue(), 0L);
        int result = cost < 0 ? 5 : balance < cost ? 1 : 0;
        if (result == 0) {
            PAID.put(fromId.longValue(), balance - cost);
            RECEIVED.add(new Object[]{toId.longValue(), detail.get("liveId"), fromId.longValue(), fromName, gift, num.longValue()});
        }
        Pack out = new Pack().push(new Uint16(result)).push(type).push(num).push(fromId).push(toId)
                .push(toId).push(toName).push(new Uint32(0));
        MarshalContainer.marshalMapStringString(out, detail);
        MarshalContainer.marshalMapStringString(out, new HashMap<>());
        EntServer.broadcast(GIFT, 4, out.toBytes());
        return null;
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
}
