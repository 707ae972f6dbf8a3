/*
 * Draws a round badge behind an ImageView's own content. When selected it draws a circle in the
 * border color, then a fill circle inset by the border width, then a translucent dark overlay when
 * locked. The ImageView's image is drawn last, and it holds a scaled lock icon while locked.
 * Border width and colors come from XML attributes in initParams or from the setters, and the
 * isLock and isSelect setters trigger a redraw.
 */
package com.teldafen.mobile.heytap.privilege.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView

import com.teldafen.mobile.heytap.R
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils

class ColorfulBarrageView : ImageView {

    /**
     * Shared by getFillPaint and getBorderPaint. Each call overwrites the color, so a getter must
     * be called right before the draw that uses it.
     */
    private var mPaint = Paint()

    private var mBorderWidth = 0

    private var mBorderColor = Color.WHITE

    private var mFillColor = Color.BLUE

    var isLock: Boolean = false
        set(value) {
            field = value
            // Locking shows the lock bitmap as the image; unlocking passes resource 0, which
            // clears the image.
            if (value) {
                setImageBitmap(getLockIconBitmap())
            } else {
                setImageResource(0)
            }
            invalidate()
        }

    var isSelect: Boolean = false
        set(value) {
            field = value
            invalidate()
        }
    var level: Int = -1
    var color: String = "#FFFFFF"

    constructor(context: Context?) : super(context) {
        iconSize = ResolutionUtils.convertDpToPixel(16f, BasicConfig.getInstance().appContext)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // iconSize must be set before initParams, because reading the lock attribute there runs
        // the isLock setter, which scales the icon to iconSize.
        iconSize = ResolutionUtils.convertDpToPixel(16f, BasicConfig.getInstance().appContext)
        initParams(context, attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : this(context, attrs)

    private fun initParams(context: Context?, attrs: AttributeSet?) {
        // With a null context attr is null and the field initializers stay, so the border width
        // remains 0 rather than DEFAULT_BORDER_WIDTH.
        val attr = context?.obtainStyledAttributes(attrs, R.styleable.ColorfulBarrageView)
        attr?.run {
            mBorderWidth = getDimensionPixelSize(
                R.styleable.ColorfulBarrageView_stroke_width,
                DEFAULT_BORDER_WIDTH
            )
            mBorderColor = getColor(
                R.styleable.ColorfulBarrageView_border_color,
                DEFAULT_BORDER_COLOR
            )
            mFillColor = getColor(
                R.styleable.ColorfulBarrageView_fill_color,
                DEFAULT_FILL_COLOR
            )
            isLock = getBoolean(R.styleable.ColorfulBarrageView_lock, false)
        }
        attr?.recycle()
    }

    private fun getFillPaint(): Paint {
        mPaint.run {
            isAntiAlias = true
            isFilterBitmap = true
            style = Paint.Style.FILL
            color = mFillColor
        }
        return mPaint
    }

    private fun getBorderPaint(): Paint {
        mPaint.run {
            isAntiAlias = true
            isFilterBitmap = true
            style = Paint.Style.FILL
            color = mBorderColor
        }
        return mPaint
    }

    override fun draw(canvas: Canvas?) {
        // Radii come from half the width. For a 60px-wide view with a 10px border, the selection
        // circle has radius 30 and the fill and overlay have radius 20, leaving a 10px ring in the
        // border color. The drawing order puts the fill over the border, the overlay over the
        // fill, and super.draw's image last.
        val cy = height / 2f
        val cx = width / 2f
        if (isSelect) {
            canvas?.drawCircle(cx, cy, cx, getBorderPaint())
        }
        canvas?.drawCircle(cx, cy, cx - mBorderWidth, getFillPaint())
        if (isLock) {
            canvas?.drawCircle(cx, cy, cx - mBorderWidth, marskPaint())
        }
        super.draw(canvas)
    }

    private var marskPaint = Paint()

    // Translucent dark overlay drawn over the fill while locked
    private fun marskPaint(): Paint {
        marskPaint.run {
            isAntiAlias = true
            isFilterBitmap = true
            style = Paint.Style.FILL
            color = Color.parseColor("#66000000")
        }
        return marskPaint
    }

    private var iconSize = 0f

    private fun getLockIconBitmap(): Bitmap {
        val oldBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_lock)
        val width = oldBitmap.width
        val height = oldBitmap.height
        // Each axis is scaled on its own to reach iconSize. For example, a 32x32px resource with
        // an iconSize of 48px gives a factor of 1.5 and a 48x48px bitmap.
        val scaleWidth = iconSize / width
        val scaleHeight = iconSize / height
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        return Bitmap.createBitmap(oldBitmap, 0, 0, width, height, matrix, true)
    }

    companion object {

        const val DEFAULT_BORDER_WIDTH = 10

        const val DEFAULT_BORDER_COLOR = Color.WHITE

        const val DEFAULT_FILL_COLOR = Color.BLUE
    }

    /**
     * These setters only store values and do not invalidate, so the change shows on the next
     * redraw.
     */
    fun setFillColor(color: Int) {
        mFillColor = color
    }

    fun setBorderColor(color: Int) {
        mBorderColor = color
    }

    fun setBorderWidth(width: Int) {
        mBorderWidth = width
    }
}
