// Stand-in for the signalling SDK's login requests (com.yyproto): what ILogin.sendRequest takes.
package com.yyproto.outlet;

public abstract class LoginRequest {
    /** A UDB auth request (AuthRequest.marshall()) carried to the login server. */
    public static class LoginWithAuthReq extends LoginRequest {
        public byte[] mAuthData;
    }

    public static class LoginReqLogout extends LoginRequest {
    }

    /** A debug signalling server given at init. */
    public static class ConfigDbgItem {
    }
}
