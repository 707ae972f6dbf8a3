// Stand-in for the Meipai room admin service behind the ent service: each anchor's admins as the run
// appointed them; answers the admin list of an anchor and lets the signed-in anchor remove its own.
package server;

import com.google.protobuf.nano.MessageNano;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ent.EntServer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import nano.MeipaiAdmin;

public final class MeipaiAdminBackend {
    /** Admins by anchor uid. */
    public static final Map<Long, List<MeipaiAdmin.AdminUser>> ADMINS = new ConcurrentHashMap<>();

    private MeipaiAdminBackend() {
    }

    public static void start() {
        EntServer.register(MeipaiAdmin.QueryAdminListReq.max, MeipaiAdmin.QueryAdminListReq.min, MeipaiAdminBackend::list);
        EntServer.register(MeipaiAdmin.RemoveAdminReq.max, MeipaiAdmin.RemoveAdminReq.min, MeipaiAdminBackend::remove);
    }

    public static void appoint(long anchor, long uid, String nickName) {
        MeipaiAdmin.AdminUser admin = new MeipaiAdmin.AdminUser();
        admin.uid = uid;
        admin.nickName = nickName;
        ADMINS.computeIfAbsent(anchor, k -> new CopyOnWriteArrayList<>()).add(admin);
    }

    private static byte[] list(byte[] request) throws Exception {
        MeipaiAdmin.QueryAdminListReq req = MessageNano.mergeFrom(new MeipaiAdmin.QueryAdminListReq(), request);
        MeipaiAdmin.QueryAdminListRsp rsp = new MeipaiAdmin.QueryAdminListRsp();
        List<MeipaiAdmin.AdminUser> admins = ADMINS.get(req.anchorUid);
        if (admins != null) {
            rsp.admins = admins.toArray(new MeipaiAdmin.AdminUser[0]);
        }
        return MessageNano.toByteArray(rsp);
    }

    private static byte[] remove(byte[] request) throws Exception {
        MeipaiAdmin.RemoveAdminReq req = MessageNano.mergeFrom(new MeipaiAdmin.RemoveAdminReq(), request);
        MeipaiAdmin.RemoveAdminRsp rsp = new MeipaiAdmin.RemoveAdminRsp();
        List<MeipaiAdmin.AdminUser> admins = ADMINS.get(LoginUtil.getUid());
        boolean removed = req.anchorUid == LoginUtil.getUid() && admins != null
                && admins.removeIf(admin -> admin.uid == req.uid);
        if (!removed) {
            rsp.result = 1;
            rsp.msg = "该用户已不是管理员";
        }
        return MessageNano.toByteArray(rsp);
    }
}
