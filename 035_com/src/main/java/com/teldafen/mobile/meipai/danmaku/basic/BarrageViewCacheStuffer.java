/*
 * Custom danmaku renderer. measure sizes each item tagged with a BarrageEntity as a 36dp-tall
 * pill, and drawDanmaku paints the pill, the avatar square and two text lines into that box. Items
 * with any other tag are neither measured nor drawn.
 */
package com.teldafen.mobile.meipai.danmaku.basic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import com.teldafen.mobile.meipai.danmaku.BarrageEntity;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

/**
 * 弹幕样式：半透明圆角底，左侧圆形头像，右侧昵称(上)与弹幕内容(下)
 */
public class BarrageViewCacheStuffer extends BaseCacheStuffer {
    private final float density;
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarrageViewCacheStuffer(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        bgPaint.setColor(0x66000000);
    }

    private float dp(float v) {
        return v * density;
    }

    @Override
    public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
        if (!(danmaku.tag instanceof BarrageEntity)) {
            return;
        }
        BarrageEntity entity = (BarrageEntity) danmaku.tag;
        // Through concatenation and String.valueOf, a null nickname or content shows up as the
        // text "null" here and in both measurements and draws.
        danmaku.text = entity.senderNickname + ":" + entity.sendContent;
        paint.setTextSize(dp(12));
        float textWidth = Math.max(paint.measureText(String.valueOf(entity.senderNickname)),
                paint.measureText(String.valueOf(entity.sendContent)));
        danmaku.paintHeight = dp(36);
        // Width is the 36dp avatar, a 6dp gap, the longer text and 12dp of end padding. At density
        // 2 with 100 px of text: 72 + 12 + 100 + 24 = 208 px.
        danmaku.paintWidth = dp(36) + dp(6) + textWidth + dp(12);
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread) {
        if (!(danmaku.tag instanceof BarrageEntity)) {
            return;
        }
        BarrageEntity entity = (BarrageEntity) danmaku.tag;
        float h = danmaku.paintHeight;
        // A corner radius of h/2 makes both ends fully round.
        canvas.drawRoundRect(new RectF(left, top, left + danmaku.paintWidth, top + h), h / 2, h / 2, bgPaint);
        Bitmap avatar = entity.avatarBitmap;
        if (avatar != null && !avatar.isRecycled()) {
            canvas.drawBitmap(avatar, null, new Rect((int) left, (int) top, (int) (left + h), (int) (top + h)), null);
        }
        TextPaint text = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        text.setTextSize(dp(12));
        text.setColor(0xFFFFE066);
        // Both lines start 6dp right of the avatar. The nickname baseline sits 3dp above the
        // middle and the content baseline 6dp above the bottom.
        canvas.drawText(String.valueOf(entity.senderNickname), left + h + dp(6), top + h / 2 - dp(3), text);
        text.setColor(0xFFFFFFFF);
        canvas.drawText(String.valueOf(entity.sendContent), left + h + dp(6), top + h - dp(6), text);
    }
}
