// Stand-in for the UDB account server and the signalling login server behind AuthSDK and ILogin,
// and for a partner's OAuth server. It knows only what a run sets up here (accounts, partner
// authorizations, other devices, the SMS it sends); every request is answered from that, and
// what it does not know is refused. It also keeps who is signed in on this device.
package com.yy.udbauth;

import android.os.Build;

import com.yyproto.outlet.ILogin;
import com.yyproto.outlet.LoginEvent;
import com.yyproto.outlet.LoginRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class AuthServer {

    public static final class Account {
        public final long uid;
        public final String passport;
        public final String nick;
        /** Issued with the account; a credit login must present it. */
        public final String credit = UUID.randomUUID().toString();
        String passwordSha1;

        Account(long uid, String passport, String passwordSha1, String nick) {
            this.uid = uid;
            this.passport = passport;
            this.passwordSha1 = passwordSha1;
            this.nick = nick;
        }
    }

    /** What a partner's OAuth granted: its code or access token stands for this openId. */
    private static final class Grant {
        final String source, appKey, openId, accessToken, expires, refreshToken;

        Grant(String source, String appKey, String openId, String accessToken) {
            this.source = source;
            this.appKey = appKey;
            this.openId = openId;
            this.accessToken = accessToken;
            this.expires = String.valueOf(System.currentTimeMillis() / 1000 + 7200);
            this.refreshToken = UUID.randomUUID().toString();
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<Long, Account> ACCOUNTS = new HashMap<>();
    private static final Map<String, Account> PARTNER_ACCOUNTS = new HashMap<>();
    private static final Map<String, Grant> CODES = new HashMap<>();
    private static final Map<String, Grant> TOKENS = new HashMap<>();
    private static final Map<String, String> SMS_CODES = new HashMap<>();
    private static final Set<String> SMS_VERIFIED = new HashSet<>();
    private static final List<AuthEvent.OnlineItem> OTHER_DEVICES = new ArrayList<>();
    private static final Map<String, Long> TICKETS = new HashMap<>();
    private static final Map<Long, String> DEVICE_CREDITS = new HashMap<>();
    static final Set<String> VERIFY_APPIDS = new LinkedHashSet<>();
    static boolean initOK;
    static String webToken;
    private static String appid = "";
    private static String clientVersion = "";
    private static boolean online = true;
    private static Account session;
    private static long loginTime;

    private AuthServer() {
    }

    /** A new run: forgets every account, grant, device and the session of this device. */
    public static synchronized void reset() {
        ACCOUNTS.clear();
        PARTNER_ACCOUNTS.clear();
        CODES.clear();
        TOKENS.clear();
        SMS_CODES.clear();
        SMS_VERIFIED.clear();
        OTHER_DEVICES.clear();
        TICKETS.clear();
        DEVICE_CREDITS.clear();
        VERIFY_APPIDS.clear();
        initOK = false;
        webToken = null;
        appid = "";
        online = true;
        session = null;
        ILogin.clearWatchers();
    }

    public static synchronized Account addAccount(String passport, String password, String nick) {
        return newAccount(passport, password.isEmpty() ? "" : AuthSDK.getPasswdSha1(password), nick);
    }

    /** The partner's OAuth grants openId to the app of appKey; returns the one-time authorization code. */
    public static synchronized String authorizePartner(String source, String appKey, String openId, String accessToken) {
        Grant g = new Grant(source, appKey, openId, accessToken);
        String code = UUID.randomUUID().toString();
        CODES.put(code, g);
        TOKENS.put(accessToken, g);
        return code;
    }

    /** Another device signed in to uid with the app appid. */
    public static synchronized void addOnlineDevice(long uid, String appid, String deviceInfo) {
        OTHER_DEVICES.add(item(uid, appid, deviceInfo, "", System.currentTimeMillis() / 1000));
    }

    /** The last SMS code sent to mobile (what the phone received), null if none. */
    public static synchronized String smsCodeOf(String mobile) {
        return SMS_CODES.get(mobile);
    }

    /** Off line, requests get no answer at all. */
    public static synchronized void setOnline(boolean on) {
        online = on;
    }

    /** Another client signs in to uid: a session of uid on this device is ended by the server. */
    public static synchronized void loginElsewhere(long uid) {
        if (session != null && session.uid == uid) {
            endSession();
            ILogin.post(new LoginEvent.LoginResNGEvent(409, null));
        }
    }

    /** The uid a ticket of appid was issued for, 0 for a ticket it never issued. */
    public static synchronized long uidOfTicket(String appid, String ticket) {
        Long uid = TICKETS.get(appid + "/" + ticket);
        return uid == null ? 0L : uid;
    }

    public static synchronized void setClientVersion(String version) {
        clientVersion = version;
    }

    static synchronized void init(String id) {
        appid = id;
        initOK = true;
    }

    static synchronized String ticket(String forAppid) {
        if (session == null || !VERIFY_APPIDS.contains(forAppid)) return null;
        String t = UUID.randomUUID().toString();
        TICKETS.put(forAppid + "/" + t, session.uid);
        return t;
    }

    static synchronized String deviceCredit(String uid) {
        String credit = DEVICE_CREDITS.get(parseUid(uid));
        return credit == null ? "" : credit;
    }

    /** A request that ILogin sends. */
    public static synchronized void receive(LoginRequest req) {
        if (!online) return;
        if (req instanceof LoginRequest.LoginReqLogout) {
            endSession();
        } else if (req instanceof LoginRequest.LoginWithAuthReq) {
            answer(read(((LoginRequest.LoginWithAuthReq) req).mAuthData));
        }
    }

    private static void answer(AuthRequest.AuthBaseReq r) {
        String ctx = r.context;
        if (r instanceof AuthRequest.LoginReq) {
            AuthRequest.LoginReq q = (AuthRequest.LoginReq) r;
            Account a = byPassport(q.user);
            if (a == null) refuse(ctx, 1, "帐号不存在");
            else if (a.passwordSha1.isEmpty() || !a.passwordSha1.equals(q.passwordSha1)) refuse(ctx, 2, "密码错误");
            else signIn(ctx, a, false, null);
        } else if (r instanceof AuthRequest.CreditLoginReq) {
            AuthRequest.CreditLoginReq q = (AuthRequest.CreditLoginReq) r;
            Account a = ACCOUNTS.get(parseUid(q.uid));
            String credit = q.credit != null ? q.credit : DEVICE_CREDITS.get(parseUid(q.uid));
            if (a == null || !a.credit.equals(credit)) refuse(ctx, 3, "登录凭证无效");
            else signIn(ctx, a, false, null);
        } else if (r instanceof AuthRequest.ThirdPartyLoginReq) {
            partnerLogin((AuthRequest.ThirdPartyLoginReq) r);
        } else if (r instanceof AuthRequest.GetMultiLoginListReq) {
            AuthRequest.GetMultiLoginListReq q = (AuthRequest.GetMultiLoginListReq) r;
            AuthEvent.GetMultiOnlineListEvent ev = new AuthEvent.GetMultiOnlineListEvent(ctx, 0, 0, "");
            List<AuthEvent.OnlineItem> all = new ArrayList<>(OTHER_DEVICES);
            if (session != null) all.add(item(session.uid, appid, Build.MODEL, clientVersion, loginTime));
            for (AuthEvent.OnlineItem i : all) {
                if (i.yyuid.equals(q.uid) && q.appIds.contains(i.clientapp)) ev.onlineItems.add(i);
            }
            send(ev);
        } else if (r instanceof AuthRequest.SendSmsReq) {
            String user = ((AuthRequest.SendSmsReq) r).user;
            SMS_CODES.put(user, String.format("%06d", RANDOM.nextInt(1_000_000)));
            AuthEvent.SendSmsEvent ev = new AuthEvent.SendSmsEvent(ctx, 0, 0, "");
            ev.isUserExist = byPassport(user) != null;
            send(ev);
        } else if (r instanceof AuthRequest.VerifySmsCodeReq) {
            AuthRequest.VerifySmsCodeReq q = (AuthRequest.VerifySmsCodeReq) r;
            if (q.smsCode.equals(SMS_CODES.get(q.user))) {
                SMS_CODES.remove(q.user);
                SMS_VERIFIED.add(q.user);
                send(new AuthEvent.VerifySmsCodeEvent(ctx, 0, 0, ""));
            } else {
                send(new AuthEvent.VerifySmsCodeEvent(ctx, 1, 1, "验证码错误"));
            }
        } else if (r instanceof AuthRequest.RefreshPicReq) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 4; i++) code.append((char) ('A' + RANDOM.nextInt(26)));
            send(new AuthEvent.RefreshPicEvent(ctx, code.toString()));
        } else if (r instanceof AuthRequest.CheckSmsUpReq) {
            AuthRequest.CheckSmsUpReq q = (AuthRequest.CheckSmsUpReq) r;
            Account a = byPassport(q.user);
            if (!SMS_VERIFIED.remove(q.user)) {
                refuse(ctx, 1, "短信未验证");
            } else if (a == null) {
                signIn(ctx, newAccount(q.user, q.passwordSha1, q.user), true, null);
            } else {
                if (!q.passwordSha1.isEmpty()) a.passwordSha1 = q.passwordSha1;
                signIn(ctx, a, false, null);
            }
        }
    }

    private static void partnerLogin(AuthRequest.ThirdPartyLoginReq q) {
        boolean byCode = "0".equals(q.oauthType);
        Grant g = byCode ? CODES.remove(q.tokenId) : TOKENS.get(q.tokenId);
        if (g == null || !g.source.equals(q.source) || !g.appKey.equals(q.thirdAppkey)
                || (!byCode && !g.openId.equals(q.partnerUid))) {
            refuse(q.context, 1, "第三方授权无效");
            return;
        }
        String key = g.source + "/" + g.openId;
        Account a = PARTNER_ACCOUNTS.get(key);
        boolean isNew = a == null;
        if (isNew) {
            a = newAccount(key, "", "");
            PARTNER_ACCOUNTS.put(key, a);
        }
        AuthEvent.ThirdPartyInfo info = new AuthEvent.ThirdPartyInfo();
        info.uid = g.openId;
        info.nickname = "";
        info.imageUrl = "";
        info.accessToken = g.accessToken;
        info.accessExpires = g.expires;
        info.refreshToken = g.refreshToken;
        signIn(q.context, a, isNew, info);
    }

    private static Account newAccount(String passport, String passwordSha1, String nick) {
        Account a = new Account(10_000_000L + ACCOUNTS.size() + 1 + RANDOM.nextInt(1000) * 1000L, passport, passwordSha1, nick);
        ACCOUNTS.put(a.uid, a);
        return a;
    }

    private static Account byPassport(String passport) {
        for (Account a : ACCOUNTS.values()) if (a.passport.equals(passport)) return a;
        return null;
    }

    private static void signIn(String ctx, Account a, boolean isNew, AuthEvent.ThirdPartyInfo info) {
        session = a;
        webToken = UUID.randomUUID().toString();
        loginTime = System.currentTimeMillis() / 1000;
        DEVICE_CREDITS.put(a.uid, a.credit);
        AuthEvent.LoginEvent ev = new AuthEvent.LoginEvent(ctx, 0, 0, "");
        ev.uid = String.valueOf(a.uid);
        ev.yyid = String.valueOf(a.uid);
        ev.isNewUser = isNew;
        ev.thirdPartyInfo = info;
        send(ev);
        ILogin.post(new LoginEvent.LoginResNGEvent(200, null));
        Map<Integer, byte[]> str = new HashMap<>();
        str.put(100, a.nick.getBytes(StandardCharsets.UTF_8));
        str.put(104, a.passport.getBytes(StandardCharsets.UTF_8));
        str.put(108, a.passwordSha1.getBytes(StandardCharsets.UTF_8));
        Map<Integer, Integer> ints = new HashMap<>();
        ints.put(6, 0x0100007F); // this machine, 127.0.0.1
        ILogin.post(new LoginEvent.ETMyInfo(new LoginEvent.UInfo(a.uid, str, ints)));
    }

    private static void refuse(String ctx, int uiAction, String description) {
        send(new AuthEvent.LoginEvent(ctx, uiAction, uiAction, description));
    }

    private static void endSession() {
        session = null;
        webToken = null;
    }

    private static AuthEvent.OnlineItem item(long uid, String app, String device, String version, long uptime) {
        AuthEvent.OnlineItem i = new AuthEvent.OnlineItem();
        i.yyuid = String.valueOf(uid);
        i.serverid = String.valueOf(Math.abs((app + device).hashCode() % 100));
        i.uptime = uptime;
        i.ip = "127.0.0.1";
        i.deviceInfo = device;
        i.clientapp = app;
        i.clientver = version;
        return i;
    }

    private static void send(AuthEvent.AuthBaseEvent ev) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ObjectOutputStream o = new ObjectOutputStream(out)) {
            o.writeObject(ev);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ILogin.post(new LoginEvent.LoginResNGEvent(4, out.toByteArray()));
    }

    private static AuthRequest.AuthBaseReq read(byte[] data) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return (AuthRequest.AuthBaseReq) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("not an auth request", e);
        }
    }

    private static long parseUid(String uid) {
        try {
            return Long.parseLong(uid);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
