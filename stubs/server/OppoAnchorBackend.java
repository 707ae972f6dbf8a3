// Stand-in for the OPPO anchor's business server over the ent service: the user-logo query (whether
// the signed-in user still has the default logo, from the profiles the run registered).
package server;

import com.google.protobuf.nano.MessageNano;
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.QueryUserLogo;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yymobile.core.ent.EntServer;
import com.yymobile.core.user.UserCoreImpl;
import com.yymobile.core.user.UserInfo;

public final class OppoAnchorBackend {
    private OppoAnchorBackend() {
    }

    public static void start() {
        EntServer.register(QueryUserLogo.QueryUserLogoReq.max, QueryUserLogo.QueryUserLogoReq.min, request -> {
            UserInfo user = UserCoreImpl.USERS.get(LoginUtil.getUid());
            QueryUserLogo.QueryUserLogoResp resp = new QueryUserLogo.QueryUserLogoResp();
            resp.isDefault = user == null || user.iconUrl.isEmpty();
            return MessageNano.toByteArray(resp);
        });
    }
}
