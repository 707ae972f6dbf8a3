// Stand-in for the Meipai user and follow services behind the ent service: the users the run
// registered (profile, levels) and the follows the signed-in user made; the info card, the chat
// (screen) info, the anchor base info and the follow status are answered from them, and a follow /
// unfollow request changes them.
package server;

import com.google.protobuf.nano.MessageNano;
import com.yy.ent.mobile.mp.room.info.dto.pb.nano.MeiPaiUserInfo;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ent.EntServer;

import protocol.server.nano.MeiPaiFollow;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MeipaiUserBackend {
    public static final class User {
        public long mpUid;
        public String nickname = "";
        public String avatar = "";
        public int anchorLevel;
        public int userLevel;
        public int popularity;
        public int times;
        public int sex = -1;
    }

    /** uid -> user. */
    public static final Map<Long, User> USERS = new ConcurrentHashMap<>();
    /** "fan/anchor" of each follow. */
    public static final Set<String> FOLLOWS = ConcurrentHashMap.newKeySet();
    /** requests answered, per (max, min) key "max/min". */
    public static final Map<String, Integer> COUNTS = new ConcurrentHashMap<>();

    private MeipaiUserBackend() {
    }

    public static User addUser(long uid, long mpUid, String nickname) {
        User user = new User();
        user.mpUid = mpUid;
        user.nickname = nickname;
        user.avatar = "https://img.example/" + mpUid + ".png";
        USERS.put(uid, user);
        return user;
    }

    public static void start() {
        EntServer.register(MeiPaiUserInfo.InfoCardReq.max, MeiPaiUserInfo.InfoCardReq.min, request -> {
            MeiPaiUserInfo.InfoCardReq req = MessageNano.mergeFrom(new MeiPaiUserInfo.InfoCardReq(), request);
            MeiPaiUserInfo.InfoCardResp rsp = new MeiPaiUserInfo.InfoCardResp();
            rsp.result = result(counted(req.queryUid, MeiPaiUserInfo.InfoCardReq.max, MeiPaiUserInfo.InfoCardReq.min));
            User user = USERS.get(req.queryUid);
            if (user != null) {
                rsp.mpuid = user.mpUid;
                rsp.nickname = user.nickname;
                rsp.avatar = user.avatar;
                rsp.anchorLevel = user.anchorLevel;
                rsp.userLevel = user.userLevel;
                rsp.fans = fans(req.queryUid);
                rsp.sex = user.sex;
            }
            return MessageNano.toByteArray(rsp);
        });
        EntServer.register(MeiPaiUserInfo.UserScreenInfoReq.max, MeiPaiUserInfo.UserScreenInfoReq.min, request -> {
            MeiPaiUserInfo.UserScreenInfoReq req = MessageNano.mergeFrom(new MeiPaiUserInfo.UserScreenInfoReq(), request);
            MeiPaiUserInfo.UserScreenInfoResp rsp = new MeiPaiUserInfo.UserScreenInfoResp();
            rsp.result = result(counted(req.queryUid, MeiPaiUserInfo.UserScreenInfoReq.max, MeiPaiUserInfo.UserScreenInfoReq.min));
            User user = USERS.get(req.queryUid);
            if (user != null) {
                rsp.mpuid = user.mpUid;
                rsp.nickname = user.nickname;
                rsp.avatar = user.avatar;
                rsp.userLevel = user.userLevel;
            }
            return MessageNano.toByteArray(rsp);
        });
        EntServer.register(MeiPaiUserInfo.AnchorBaseInfoReq.max, MeiPaiUserInfo.AnchorBaseInfoReq.min, request -> {
            MeiPaiUserInfo.AnchorBaseInfoReq req = MessageNano.mergeFrom(new MeiPaiUserInfo.AnchorBaseInfoReq(), request);
            MeiPaiUserInfo.AnchorBaseInfoResp rsp = new MeiPaiUserInfo.AnchorBaseInfoResp();
            rsp.result = result(counted(req.anchorUid, MeiPaiUserInfo.AnchorBaseInfoReq.max, MeiPaiUserInfo.AnchorBaseInfoReq.min));
            User user = USERS.get(req.anchorUid);
            if (user != null) {
                rsp.mpuid = user.mpUid;
                rsp.nickname = user.nickname;
                rsp.avatar = user.avatar;
                rsp.popularity = user.popularity;
                rsp.times = user.times;
                rsp.anchorLevel = user.anchorLevel;
            }
            return MessageNano.toByteArray(rsp);
        });
        EntServer.register(MeiPaiUserInfo.FollowStatusReq.max, MeiPaiUserInfo.FollowStatusReq.min, request -> {
            MeiPaiUserInfo.FollowStatusReq req = MessageNano.mergeFrom(new MeiPaiUserInfo.FollowStatusReq(), request);
            MeiPaiUserInfo.FollowStatusResp rsp = new MeiPaiUserInfo.FollowStatusResp();
            rsp.result = result(true);
            rsp.data = FOLLOWS.contains(LoginUtil.getUid() + "/" + req.targetUid) ? 1 : 0;
            return MessageNano.toByteArray(rsp);
        });
        EntServer.register(MeiPaiFollow.MPBookAnchorReq.max, MeiPaiFollow.MPBookAnchorReq.min, request -> {
            MeiPaiFollow.MPBookAnchorReq req = MessageNano.mergeFrom(new MeiPaiFollow.MPBookAnchorReq(), request);
            MeiPaiFollow.MPBookAnchorRsp rsp = new MeiPaiFollow.MPBookAnchorRsp();
            String follow = LoginUtil.getUid() + "/" + req.anchorId;
            if (!USERS.containsKey(req.anchorId)) {
                rsp.result = 20102;
            } else if (req.anchorId == LoginUtil.getUid()) {
                rsp.result = 20501;
            } else if (req.action == 1) {
                rsp.result = FOLLOWS.add(follow) ? 0 : 20506;
            } else {
                FOLLOWS.remove(follow);
            }
            return MessageNano.toByteArray(rsp);
        });
    }

    public static void clear() {
        USERS.clear();
        FOLLOWS.clear();
        COUNTS.clear();
    }

    private static boolean counted(long uid, int max, int min) {
        COUNTS.merge(max + "/" + min, 1, Integer::sum);
        return USERS.containsKey(uid);
    }

    private static int fans(long uid) {
        int fans = 0;
        for (String follow : FOLLOWS) {
            if (follow.endsWith("/" + uid)) {
                fans++;
            }
        }
        return fans;
    }

    private static MeiPaiUserInfo.Result result(boolean found) {
        MeiPaiUserInfo.Result result = new MeiPaiUserInfo.Result();
        result.state = found ? 0 : 1;
        result.msg = found ? "" : "用户不存在";
        return result;
    }
}
