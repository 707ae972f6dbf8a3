// Stand-in for the Meipai popularity-gift ("打call") service behind the ent service: each user's
// free popularity gifts in hand and how many more the user may earn today by watching. A request
// with a gift id claims one earned gift (while today's quota lasts); gift id 0 only queries.
package server;

import com.teldafen.mobile.meipai.popularity.api.MeiPaiCallApiProtocols;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ent.EntCoreImpl;
import com.yymobile.core.ent.EntServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MeipaiCallBackend {
    /** The popularity gift of the gift catalog. */
    public static volatile int giftId = 20;
    /** Gifts one user may earn per day. */
    public static volatile int dailyQuota = 5;
    /** uid -> {gifts in hand, gifts earned today}. */
    public static final Map<Long, int[]> USERS = new ConcurrentHashMap<>();

    private MeipaiCallBackend() {
    }

    public static void start() {
        EntServer.register(MeiPaiCallApiProtocols.MAX, 1, request ->
                EntCoreImpl.toBytes(answer(EntCoreImpl.fromBytes(MeiPaiCallApiProtocols.MeiPaiCallInfoReq.class, request).getGiftId())));
    }

    private static synchronized MeiPaiCallApiProtocols.MeiPaiCallInfoRsp answer(int claim) {
        int[] user = USERS.computeIfAbsent(LoginUtil.getUid(), uid -> new int[2]);
        if (claim == giftId && user[1] < dailyQuota) {
            user[0]++;
            user[1]++;
        }
        MeiPaiCallApiProtocols.MeiPaiCallInfoRsp rsp = new MeiPaiCallApiProtocols.MeiPaiCallInfoRsp();
        rsp.setGiftId(giftId);
        rsp.setUserGiftNum(user[0]);
        rsp.setAllowGetCount(dailyQuota - user[1]);
        return rsp;
    }
}
