/*
 * Draws a fixed-size fans-club badge inside text: a nine-patch background with the level number
 * and the club name drawn over it. The constructor turns the dp sizes into pixels using the
 * display density and builds the source and target rectangles. getSize reports the badge width to
 * the layout. draw paints the background and the text each into its own bitmap, then scales both
 * onto the canvas into the same target rectangle. A single Paint serves both texts, so its size
 * and colour are switched between the two drawText calls.
 */
package com.teldafen.mobile.meipai.chat.codec.img.span;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.teldafen.mobile.meipai.R;

public class FansClubSpan extends ReplacementSpan {

    private Resources resources;

    private NinePatchDrawable mLevelDrawable;

    //实际SPAN的尺寸
    private int mSpanWith;
    private int mSpanHeight;

    private int mLeftMargin;
    private int mRightMargin;


    private int mLevel;
    private String mLevelText;

    /**
     * This value is read as sp, not dp: the level number is drawn at 8sp and the club name at 9/8
     * of that, which is 9sp.
     */
    private static final float TEXT_SIZE_DP = 8f;
    private static final float TEXT_PADDING_LEFT_DP = 9.5f;
    private static final float TEXT_PADDING_RIGHT_DP = 4f;

    //限制等级漫画最小宽度
    private static final float MIN_DRAWABLE_WIDTH_DP = 35;


    private String mClubName;

    private Paint mLevelPaint;
    private int mLeftPadding;

    //Drawable 矩阵尺寸 漫画图源 9Patch 的尺寸
    private Rect mDrawableRect;

    //目标矩阵尺寸  SPAN最后绘制的所在右矩形中的尺寸
    private RectF mTargetRectF;

    /*
     * SPAN最后绘制包括 文字和描边背景 文字/描边背景 是先绘制到单独的bitmap上面 ，然后再绘制到canvas上
     */

    private final static float LEVEL_NAME_MARGIN = 8f;
    private final static float LEVEL_WIDTH = 5f;//又叫文字间距
    private final static String LEVEL_COLOR = "#FF6756";


    public FansClubSpan(Resources resources, int level, int leftMargin, int rightMargin, String clubName) {
        this.resources = resources;

        // The badge is always 54 x 14 dp, whatever the length of the text; for example, at density
        // 3 this is 162 x 42 px.
        mSpanWith = dip2px(54);
        mSpanHeight = dip2px(14);

        mLeftMargin = leftMargin;
        mRightMargin = rightMargin;

        mLeftPadding = dip2px(TEXT_PADDING_LEFT_DP);
        dip2px(TEXT_PADDING_RIGHT_DP);

        mLevelDrawable = (NinePatchDrawable) getLevelDrawable(level);

        mClubName = clubName;
        this.mLevel = level;
        mLevelText = level + clubName;

        initPaint();

        if (mLevelDrawable != null) {
            int drawableHeight = mLevelDrawable.getIntrinsicHeight();
            float bottomMax = (float) drawableHeight / mSpanHeight;
            // bottomMax keeps the fractional ratio; e.g. a 42px-high drawable with a 42px span
            // gives 1, and a 40px drawable gives about 0.95.
            int drawableWidth = (int) (mSpanWith * bottomMax);
            // This is the source rectangle for the background bitmap. It uses the drawable's
            // intrinsic height and scales the width so the ratio matches the 54:14 target, so
            // drawBitmap stretches both axes by the same factor.
            mDrawableRect = new Rect(0, 0, drawableWidth, drawableHeight);
            mTargetRectF = new RectF(0, 0, mSpanWith, mSpanHeight);
        }
    }

    private void initPaint() {
        mLevelPaint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);

        DisplayMetrics dm = resources.getDisplayMetrics();
        float textRealSP = TEXT_SIZE_DP * 9 / 8;
        float textRealPX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textRealSP, dm);
        mLevelPaint.setTextSize(textRealPX);

        mLevelPaint.setColor(Color.parseColor("#FF6756"));
        mLevelPaint.setAntiAlias(true);
    }

    private void updateTextSize(boolean isLevelText) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        float textSPSize = isLevelText ? TEXT_SIZE_DP : TEXT_SIZE_DP * 9 / 8;
        float textRealPX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSPSize, dm);
        mLevelPaint.setTextSize(textRealPX);

        if (isLevelText) {
            mLevelPaint.setColor(Color.parseColor("#FF6756"));
        } else {
            mLevelPaint.setColor(Color.WHITE);
        }

    }

    /**
     * The level argument is not used; every badge gets the same background resource.
     */
    private Drawable getLevelDrawable(int level) {
        int resId = R.drawable.live_medals_fans_club;
        return resources.getDrawable(resId);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // Reserves the badge width plus the right margin. The left margin is used only as an
        // offset in draw. fm is left unchanged, so the line height comes from the surrounding
        // text.
        return mSpanWith + mRightMargin;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

        if (mLevelDrawable == null) {
            return;
        }

        //为了不影响其它span的绘制(包括外面) 还原初始状态
        canvas.save();

        // Places the bottom of the badge at the line bottom minus the host paint's descent. For
        // example, bottom 60, height 42 and descent 8 give transY = 60 - 42 - 8 = 10.
        float transY = bottom - mSpanHeight;
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();

        float descent = metricsInt.descent;

        transY = transY - descent;
        float transX = x + mLeftMargin;

        canvas.translate(transX, transY);

//         支持渐变透明第一步： 可能的场景时 背景为渐变色，所以第一步 背景单独绘制到一个bitmap

        Bitmap drawableBmp = Bitmap.createBitmap(mDrawableRect.width(), mDrawableRect.height(), Bitmap.Config.ARGB_4444);
        Canvas drawableCanvas = new Canvas(drawableBmp);
        mLevelDrawable.setBounds(mDrawableRect.left, mDrawableRect.top, mDrawableRect.right, mDrawableRect.bottom);
        mLevelDrawable.draw(drawableCanvas);

        //第二步 ： 背景绘制bitmap 到 target canvas中
        canvas.drawBitmap(drawableBmp, mDrawableRect, mTargetRectF, null);



//         支持渐变透明第一步： 可能的场景时 背景为渐变色，所以第一步 文字 单独绘制到一个bitmap

        Bitmap textBmp = Bitmap.createBitmap(mSpanWith, mSpanHeight, Bitmap.Config.ARGB_4444);
        Canvas textCanvas = new Canvas(textBmp);

        float textX = mLeftPadding; //所在的bitmap x必需要设置padding，否则文字显示不完整

        // These metrics come from whatever size the paint holds before updateTextSize runs. That
        // is 9sp, set either by initPaint or by the end of the previous draw, so the baseline is
        // centred for the club-name size.
        Paint.FontMetrics fontMetrics = mLevelPaint.getFontMetrics();

        //文本baseline：在SPAN高度内垂直居中
        float rawBaseLine = (fontMetrics.top + fontMetrics.ascent) / 2;
        // Worked case with top -12, ascent -10, bottom 3 and height 42: rawBaseLine is -11,
        // rawBaseLineDiff is 14, spaceHalf is 14, and baseLine is 42 - 14 - 3 = 25.
        float rawBaseLineDiff = fontMetrics.bottom - rawBaseLine;
        float spaceHalf = (mSpanHeight - rawBaseLineDiff) / 2;
        float baseLine = mSpanHeight - spaceHalf - fontMetrics.bottom;

        //绘制等级
        updateTextSize(true);
        textCanvas.drawText(mLevel + "", textX, baseLine, mLevelPaint);

        // The club name starts a fixed 13dp (8 + 5) after the start x of the level number, not
        // after its measured width.
        textX += dip2px(LEVEL_NAME_MARGIN + LEVEL_WIDTH);


        //绘制主播牌子
        mLevelPaint.setColor(Color.WHITE);
        updateTextSize(false);
        textCanvas.drawText(mClubName, textX, baseLine, mLevelPaint);

        //第二步 ： 文字所在bitmap 绘制到 target canvas中
        canvas.drawBitmap(textBmp, new Rect(0, 0, mSpanWith, mSpanHeight), mTargetRectF, null);


        //恢复之前的状态
        canvas.restore();

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 9.5dp at density 3
     * gives 28.5 + 0.5 = 29.
     */
    public int dip2px(float dpValue) {

        final float scale = resources.getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);

    }
}
