// Stand-in for the UDB account SDK's answer events (com.yy.udbauth): the stand-in server
// (AuthServer) marshalls them into LoginResNGEvent.strAuthData, AuthSDK.toAuthEvent reads them.
package com.yy.udbauth;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuthEvent {

    public abstract static class AuthBaseEvent implements Serializable {
        public String context;
        /** 0 done; anything else failed (3: credit invalid, 2: a further verification is needed). */
        public int uiAction;
        public int errCode;
        public String description;

        AuthBaseEvent(String context, int uiAction, int errCode, String description) {
            this.context = context;
            this.uiAction = uiAction;
            this.errCode = errCode;
            this.description = description;
        }
    }

    public static class AnonymousEvent extends AuthBaseEvent {
        public String uid;

        AnonymousEvent(String context, String uid) {
            super(context, 0, 0, "");
            this.uid = uid;
        }
    }

    public static class TimeoutEvent extends AuthBaseEvent {
        TimeoutEvent(String context) {
            super(context, 1, -1, "timeout");
        }
    }

    public static class ThirdPartyInfo implements Serializable {
        public String uid;
        public String nickname;
        public String imageUrl;
        public String accessToken;
        public String accessExpires;
        public String refreshToken;
    }

    public static class LoginEvent extends AuthBaseEvent {
        public String uid = "";
        public String yyid = "";
        public boolean isNewUser;
        public ThirdPartyInfo thirdPartyInfo;

        LoginEvent(String context, int uiAction, int errCode, String description) {
            super(context, uiAction, errCode, description);
        }
    }

    public static class NextVerify implements Serializable {
        public int strategy;
        public String selectTitle;
        public String promptTitle;
        public String promptContent;
        public String data;
        public int dataType;
    }

    public static class SendSmsEvent extends AuthBaseEvent {
        public boolean isUserExist;
        public List<NextVerify> nextVerifies = new ArrayList<>();

        SendSmsEvent(String context, int uiAction, int errCode, String description) {
            super(context, uiAction, errCode, description);
        }
    }

    public static class VerifySmsCodeEvent extends AuthBaseEvent {
        VerifySmsCodeEvent(String context, int uiAction, int errCode, String description) {
            super(context, uiAction, errCode, description);
        }
    }

    public static class RefreshPicEvent extends AuthBaseEvent {
        private final String picCode;

        RefreshPicEvent(String context, String picCode) {
            super(context, 0, 0, "");
            this.picCode = picCode;
        }

        /** The picture code drawn in black on white. */
        public Bitmap getPictureCodeBitmap() {
            Bitmap bmp = Bitmap.createBitmap(20 * picCode.length() + 8, 32, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTextSize(24f);
            canvas.drawText(picCode, 4f, 26f, paint);
            return bmp;
        }
    }

    public static class OnlineItem implements Serializable {
        public String yyuid;
        public String serverid;
        public long uptime;
        public String ip;
        public String deviceInfo;
        public String clientapp;
        public String clientver;
    }

    public static class GetMultiOnlineListEvent extends AuthBaseEvent {
        public List<OnlineItem> onlineItems = new ArrayList<>();

        GetMultiOnlineListEvent(String context, int uiAction, int errCode, String description) {
            super(context, uiAction, errCode, description);
        }
    }
}
