/*
 * Draws a filled bar along the bottom edge of a radio button and switches both text and bar colour
 * with its checked state. Attributes are read once when built from XML. The setters only change
 * fields and request a redraw, and onDraw recomputes colours and bar geometry on every pass from
 * the size cached in onMeasure. Line width is read three ways: full width, a fraction of the
 * width, or pixels, as traced in onDraw.
 */
package com.teldafen.mobile.heytap.gift.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.support.v7.widget.AppCompatRadioButton
import android.util.AttributeSet
import com.teldafen.mobile.heytap.R
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils

class UnderLineRadioBtn : AppCompatRadioButton {

    private var mLinePaint: Paint? = null
    private var mWidth = 0
    private var mHeight = 0
    private val DEFAULT_TEXT_COLOR = Color.WHITE
    /**
     * A colour int of 0 is fully transparent, so the unchecked bar is invisible unless
     * lineDefaultColor or a setter supplies a colour.
     */
    private var DEFAULT_LINE_COLOR = 0
    private val CHECK_TEXT_COLOR = Color.parseColor("#ea3447")
    private val CHECK_LINE_COLOR = Color.parseColor("#ea3447")
    private var mLineWidth = 0f
    private var mLineHeight = 0f
    private var mTextDefaultColor = Color.WHITE
    private var mTextCheckColor = Color.WHITE
    private var mLineDefaultColor = Color.WHITE
    private var mLineCheckColor = Color.WHITE
    /**
     * The 5dp radius only survives for buttons built without attributes; the XML path overwrites
     * it with lineRadius, which defaults to 0.
     */
    private var mLineRadius = ResolutionUtils.convertDpToPixel(5.toFloat(), BasicConfig.getInstance().appContext)
    private var mRectF: RectF? = null

    /**
     * With no attributes, only the paint is set up; line height stays 0, so no bar is drawn until
     * setLineHeight gives a positive value.
     */
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        init(context, attr)
    }

    constructor(context: Context, attr: AttributeSet, def: Int) : super(context, attr, def) {
        init(context, attr)
    }

    private fun init(context: Context, attr: AttributeSet?) {
        if (mLinePaint == null) {
            mLinePaint = Paint()
        }
        mLinePaint?.style = Paint.Style.FILL
        mLinePaint?.isAntiAlias = true
        // 使用软件绘制
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        if (attr == null) return
        val ary = context.obtainStyledAttributes(attr, R.styleable.oppo_UnderLineRadioBtn)
        // If lineW holds a plain number rather than a dimension, getDimension throws and getFloat
        // reads it instead. This lets XML pass a fraction such as 0.5.
        mLineWidth = try {
            ary.getDimension(R.styleable.oppo_UnderLineRadioBtn_lineW, 0f)
        } catch (ignore: Exception) {
            ary.getFloat(R.styleable.oppo_UnderLineRadioBtn_lineW, 0f)
        }
        mLineHeight = ary.getDimension(R.styleable.oppo_UnderLineRadioBtn_lineH, 0f)
        mTextDefaultColor = ary.getColor(R.styleable.oppo_UnderLineRadioBtn_textDefaultColor, DEFAULT_TEXT_COLOR)
        mTextCheckColor = ary.getColor(R.styleable.oppo_UnderLineRadioBtn_textCheckColor, CHECK_TEXT_COLOR)
        mLineDefaultColor = ary.getColor(R.styleable.oppo_UnderLineRadioBtn_lineDefaultColor, DEFAULT_LINE_COLOR)
        mLineCheckColor = ary.getColor(R.styleable.oppo_UnderLineRadioBtn_lineCheckColor, CHECK_LINE_COLOR)
        mLineRadius = ary.getDimension(R.styleable.oppo_UnderLineRadioBtn_lineRadius, 0f)
        // The TypedArray is recycled only after every attribute has been read from it.
        ary.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = measuredWidth
        mHeight = measuredHeight
        // The measured size is cached in mWidth and mHeight because onDraw positions the bar from
        // these fields.
        setMeasuredDimension(mWidth, mHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // This calls the framework's single-colour setTextColor, not the two-colour overload
        // below, so the colour follows isChecked on each draw.
        setTextColor(if (isChecked) mTextCheckColor else mTextDefaultColor)
        // A line height of 0 or less draws no bar, though text colour is still applied.
        if (mLineHeight <= 0) return
        var lineWidth = mLineWidth
        // For width 200: lineWidth 0 or 1 gives 200; 0.5 gives 100; 80 stays 80 px. Values above 1
        // are pixels.
        if (lineWidth <= 0 || lineWidth == 1f) {
            lineWidth = mWidth.toFloat()
        } else if (lineWidth < 1) {
            lineWidth *= mWidth
        }
        val top = mHeight - mLineHeight
        val bottom = mHeight.toFloat()
        var left = 0f
        var right = 0f
        // A narrower bar is centred, so 80 of 200 spans 60 to 140. A wider one starts at 0, so 300
        // runs past the right edge.
        if (lineWidth < mWidth) {
            left = (mWidth - lineWidth) / 2
            right = (mWidth - lineWidth) / 2 + lineWidth
        } else {
            left = 0f
            right = lineWidth
        }
        mLinePaint?.color = if (isChecked) mLineCheckColor else mLineDefaultColor
        // Rounded corners are used only for a positive radius, and the RectF is reused across
        // draws once created.
        if (mLineRadius > 0) {
            if (mRectF == null) {
                mRectF = RectF(left, top, right, bottom)
            } else {
                mRectF?.set(left, top, right, bottom)
            }
            canvas.drawRoundRect(mRectF!!, mLineRadius, mLineRadius, mLinePaint!!)
        } else canvas.drawRect(left, top, right, bottom, mLinePaint!!)
    }

    /**
     * 设置下横线圆角
     */
    fun setLineRadius(LineRadius: Float) {
        this.mLineRadius = LineRadius
        postInvalidate()
    }

    /**
     * 同时设置两个状态下横线颜色
     * @param LineDefaultColor 未选中颜色
     * @param LineCheckColor 选中颜色
     */
    fun setLineColor(LineDefaultColor: Int, LineCheckColor: Int) {
        this.mLineDefaultColor = LineDefaultColor
        this.mLineCheckColor = LineCheckColor
        postInvalidate()
    }

    /**
     * 设置选中后下横线颜色
     */
    fun setLineCheckColor(LineCheckColor: Int) {
        setLineColor(mLineDefaultColor, LineCheckColor)
    }

    /**
     * 设置没有选中下横线颜色
     */
    fun setLineDefaultColor(LineDefaultColor: Int) {
        setLineColor(LineDefaultColor, mLineCheckColor)
    }

    /**
     * 同时设置两个状态下文字颜色
     * @param TextDefaultColor 未选中颜色
     * @param TextCheckColor 选中颜色
     */
    fun setTextColor(TextDefaultColor: Int, TextCheckColor: Int) {
        this.mTextDefaultColor = TextDefaultColor
        this.mTextCheckColor = TextCheckColor
        postInvalidate()
    }

    /**
     * 设置选中后文字颜色
     */
    fun setTextCheckColor(TextCheckColor: Int) {
        setTextColor(mTextDefaultColor, TextCheckColor)
    }

    /**
     * 设置没有选中文字颜色
     */
    fun setTextDefaultColor(TextDefaultColor: Int) {
        setTextColor(TextDefaultColor, mTextCheckColor)
    }

    /**
     * 设置线宽
     */
    fun setLineWidth(lineWidth: Float) {
        mLineWidth = lineWidth
        postInvalidate()
    }

    /**
     * 设置下线高度
     */
    fun setLineHeight(lineHeight: Float) {
        mLineHeight = lineHeight
        postInvalidate()
    }

    /**
     * The redraw makes the text and bar colours follow the new checked state.
     */
    override fun setChecked(checked: Boolean) {
        super.setChecked(checked)
        postInvalidate()
    }

    companion object {
        const val TAG = "UnderLineRadioBtn"
    }
}
