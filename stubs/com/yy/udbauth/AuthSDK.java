// Stand-in for the UDB account SDK (com.yy.udbauth.AuthSDK): the client side of the stand-in
// account server (AuthServer); tokens and credits come from the session signed in on this device.
package com.yy.udbauth;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class AuthSDK {

    public static void init(Context context, String appid, String appKey, String terminalType, boolean debug, String lcid) {
        AuthServer.init(appid);
    }

    public static boolean initOK() {
        return AuthServer.initOK;
    }

    public static void insertVerifyAppid(String appid) {
        AuthServer.VERIFY_APPIDS.add(appid);
    }

    /** A ticket for appid, which the server maps back to the signed-in uid; null when nobody is signed in or appid was not inserted. */
    public static String getToken(String appid) {
        return AuthServer.ticket(appid);
    }

    public static String getWebToken() {
        return AuthServer.webToken;
    }

    /** The credit this device holds for uid, "" when it holds none. */
    public static String getCredit(String uid) {
        return AuthServer.deviceCredit(uid);
    }

    public static String getPasswdSha1(String password) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(password.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String generateContext() {
        return UUID.randomUUID().toString();
    }

    public static AuthEvent.AuthBaseEvent toAuthEvent(byte[] data) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return (AuthEvent.AuthBaseEvent) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("not an auth event", e);
        }
    }
}
