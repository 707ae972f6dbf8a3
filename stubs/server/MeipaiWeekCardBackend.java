// Stand-in for the Meipai week/month card service behind the ent service: the two cards' catalog,
// the cards each user bought (days left, days claimed, claimed today) and the users' balances.
// A balance is 0 until something credits it (the billing side answers unpaid), so a purchase is
// refused as short of balance.
package server;

import com.teldafen.mobile.meipai.card.core.MeiPaiWeekCardProtocols;
import com.teldafen.mobile.meipai.card.core.bean.PackData;
import com.teldafen.mobile.meipai.card.core.bean.WeekCardGiftInfo;
import com.teldafen.mobile.meipai.card.core.bean.WeekCardInfoResp;
import com.teldafen.mobile.meipai.card.core.bean.WeekCardPack;
import com.teldafen.mobile.meipai.card.core.bean.WeekCardUserGiftPack;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ent.EntCoreImpl;
import com.yymobile.core.ent.EntServer;
import com.yymobile.core.ent.protos.IEntProtocol;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MeipaiWeekCardBackend {
    /** uid -> balance (金钻). */
    public static final Map<Long, Long> BALANCES = new ConcurrentHashMap<>();
    /** "uid/type" -> {days left, days claimed, claimed today (1)}. */
    public static final Map<String, int[]> CARDS = new ConcurrentHashMap<>();

    private static final long[] PRICE = {0, 520, 1888};
    private static final long[] AT_ONCE = {0, 100, 388};
    private static final int[] DAYS = {0, 7, 30};
    private static final long[] DAILY = {0, 60, 50};

    private MeipaiWeekCardBackend() {
    }

    public static void start() {
        EntServer.register(MeiPaiWeekCardProtocols.MAX, 1, request -> json(query()));
        EntServer.register(MeiPaiWeekCardProtocols.MAX, 3, request ->
                json(buy(EntCoreImpl.fromBytes(MeiPaiWeekCardProtocols.BuyWeekCardReq.class, request).getType())));
        EntServer.register(MeiPaiWeekCardProtocols.MAX, 5, request ->
                json(claim(EntCoreImpl.fromBytes(MeiPaiWeekCardProtocols.GetWeekCardGiftReq.class, request).getType())));
    }

    private static byte[] json(IEntProtocol rsp) {
        return EntCoreImpl.toBytes(rsp);
    }

    private static WeekCardGiftInfo gift(long id, String name, int num) {
        WeekCardGiftInfo gift = new WeekCardGiftInfo();
        gift.setId(id);
        gift.setName(name);
        gift.setNum(num);
        gift.setPic("https://img.example/gift/" + id + ".png");
        return gift;
    }

    private static List<WeekCardGiftInfo> atOnce(int type) {
        return type == 1 ? Collections.singletonList(gift(101, "玫瑰", 10))
                : Arrays.asList(gift(101, "玫瑰", 30), gift(102, "跑车", 1));
    }

    private static WeekCardGiftInfo daily(int type) {
        return gift(200 + type, "棒棒糖", (int) (DAILY[type] / 10));
    }

    private static int[] card(int type) {
        int[] card = CARDS.get(LoginUtil.getUid() + "/" + type);
        return card != null && card[0] > 0 ? card : null;
    }

    private static PackData pack(int type) {
        PackData data = new PackData();
        WeekCardPack pack = new WeekCardPack();
        pack.setPrice(PRICE[type]);
        pack.setAtOncePrice(AT_ONCE[type]);
        pack.setByStagesPrice(DAYS[type] * DAILY[type]);
        pack.setSecrecyPack(gift(300 + type, "神秘礼物", 1));
        pack.setAtOnce(atOnce(type));
        data.setGiftPack(pack);
        int[] card = card(type);
        WeekCardUserGiftPack user = new WeekCardUserGiftPack();
        if (card != null) {
            user.setId(type);
            user.setRemainingDay(card[0]);
            user.setReceivePrice(card[1] * DAILY[type]);
            user.setStagesPrice(DAYS[type] * DAILY[type]);
            WeekCardGiftInfo day = daily(type);
            day.setTargetId(card[2] == 1 ? day.getId() : 0);
            user.setDayGiftPack(day);
            user.setDefaultGiftPic(day.getPic());
        }
        data.setUserPack(user);
        return data;
    }

    private static MeiPaiWeekCardProtocols.QueryWeekCardRsp query() {
        WeekCardInfoResp info = new WeekCardInfoResp();
        info.setWeek(pack(1));
        info.setMonth(pack(2));
        info.setDescription(Arrays.asList("购买后立即获得礼包，之后每天可领取一次", "周卡 7 天，月卡 30 天"));
        MeiPaiWeekCardProtocols.QueryWeekCardRsp rsp = new MeiPaiWeekCardProtocols.QueryWeekCardRsp();
        rsp.setInfo(info);
        return rsp;
    }

    private static synchronized MeiPaiWeekCardProtocols.BuyWeekCardRsp buy(int type) {
        MeiPaiWeekCardProtocols.BuyWeekCardRsp rsp = new MeiPaiWeekCardProtocols.BuyWeekCardRsp();
        long uid = LoginUtil.getUid();
        long balance = BALANCES.containsKey(uid) ? BALANCES.get(uid) : 0L;
        if (card(type) != null) {
            rsp.setCode(2);
            rsp.setMsg("已拥有该卡");
        } else if (balance < PRICE[type]) {
            rsp.setCode(3);
            rsp.setMsg("金钻不足");
        } else {
            BALANCES.put(uid, balance - PRICE[type]);
            CARDS.put(uid + "/" + type, new int[]{DAYS[type], 0, 0});
            rsp.setAtOnceGift(atOnce(type));
        }
        return rsp;
    }

    private static synchronized MeiPaiWeekCardProtocols.GetWeekCardGiftRsp claim(int type) {
        MeiPaiWeekCardProtocols.GetWeekCardGiftRsp rsp = new MeiPaiWeekCardProtocols.GetWeekCardGiftRsp();
        int[] card = card(type);
        if (card == null) {
            rsp.setCode(1);
            rsp.setMsg("未购买");
        } else if (card[2] == 1) {
            rsp.setCode(2);
            rsp.setMsg("今日已领取");
        } else {
            card[0]--;
            card[1]++;
            card[2] = 1;
            rsp.setGiftPack(daily(type));
        }
        return rsp;
    }
}
