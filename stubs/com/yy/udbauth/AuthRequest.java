// Stand-in for the UDB account SDK's requests (com.yy.udbauth): marshalled into a signalling
// LoginWithAuthReq and read back by the stand-in server (AuthServer).
package com.yy.udbauth;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class AuthRequest {

    public abstract static class AuthBaseReq implements Serializable {
        public final String context;

        AuthBaseReq(String context) {
            this.context = context;
        }

        public byte[] marshall() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ObjectOutputStream o = new ObjectOutputStream(out)) {
                o.writeObject(this);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }
    }

    /** Password login; the password travels as AuthSDK.getPasswdSha1. */
    public static class LoginReq extends AuthBaseReq {
        public final String user;
        public final String passwordSha1;
        public final int strategy;
        public final String strategyToken;

        public LoginReq(String user, String passwordSha1, int strategy, String strategyToken, String context) {
            super(context);
            this.user = user;
            this.passwordSha1 = passwordSha1;
            this.strategy = strategy;
            this.strategyToken = strategyToken;
        }
    }

    /** Credit login; without a credit the SDK uses the one it holds for the uid. */
    public static class CreditLoginReq extends AuthBaseReq {
        public final String uid;
        public final String credit;

        public CreditLoginReq(String uid, String credit, int type, String ext, String context) {
            super(context);
            this.uid = uid;
            this.credit = credit;
        }

        public CreditLoginReq(String uid, int type, String ext, String context) {
            this(uid, null, type, ext, context);
        }
    }

    /** Partner login: oauthType "0" takes an authorization code in tokenId, "1" an access token. */
    public static class ThirdPartyLoginReq extends AuthBaseReq {
        public final String source;
        public final String subSource;
        public String thirdAppkey;
        public String oauthType;
        public String tokenId;
        public String partnerUid;

        public ThirdPartyLoginReq(String source, String subSource, String type, String ext, String context) {
            super(context);
            this.source = source;
            this.subSource = subSource;
        }
    }

    public static class GetMultiLoginListReq extends AuthBaseReq {
        public final String uid;
        public final List<String> appIds;

        public GetMultiLoginListReq(String context, String uid, List<String> appIds) {
            super(context);
            this.uid = uid;
            this.appIds = appIds;
        }
    }

    /** A request about one account (passport or mobile). */
    public abstract static class UserReq extends AuthBaseReq {
        public final String user;

        UserReq(String user, String context) {
            super(context);
            this.user = user;
        }
    }

    public static class SendSmsReq extends UserReq {
        public SendSmsReq(String user, String context) {
            super(user, context);
        }
    }

    public static class VerifySmsCodeReq extends UserReq {
        public final String smsCode;

        public VerifySmsCodeReq(String user, String smsCode, String context) {
            super(user, context);
            this.smsCode = smsCode;
        }
    }

    public static class RefreshPicReq extends UserReq {
        public RefreshPicReq(String user, String context) {
            super(user, context);
        }
    }

    /** Login of a mobile whose SMS was verified; a new mobile becomes an account with this password. */
    public static class CheckSmsUpReq extends UserReq {
        public final String passwordSha1;

        public CheckSmsUpReq(String user, String passwordSha1, String context) {
            super(user, context);
            this.passwordSha1 = passwordSha1;
        }
    }
}
