/*
 * Renders a user-level medal as an ImageView drawable: a background bitmap chosen by level range
 * is stretched over a fixed-size canvas, and the level number, drawn by HeyTapNumberViewBitmap, is
 * painted on top. setMedalInfo puts the result into the view, while getMedalDrawable only returns
 * it. Both paths lazily create the number renderer and go through initTextPaint, which rebuilds
 * the shared Paint only when the medal type changes. Medal dimensions are stored per type in
 * medalSize and are filled only for MedalTypeInPublicChat.
 */
package com.teldafen.mobile.heytap.publicchat.privilege.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

import com.teldafen.mobile.heytap.R
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.widget.HeyTapNumberViewBitmap

class UserLevelMedal : ImageView {
    /**
     * Indexed as medalSize[medalType][0 for width, 1 for height]; medalType indexes it directly,
     * so only types 0 and 1 are in range, and only type 1 is ever assigned.
     */
    private var medalSize = Array(2) { _ -> IntArray(2) }
    private var medalLevel = 1
    /**
     * Starts at -1, so the first initTextPaint call, made from every constructor, always creates
     * the Paint.
     */
    private var currentMedalType = -1

    //直播间公聊区勋章字体
    private var _numberViewBmp: HeyTapNumberViewBitmap? = null
    private lateinit var bmgPaint: Paint

    /* 用于勋章上数字部分参数设置 */
    private val _numberCellW = ResolutionUtils.convertDpToPixel(
        5f,
        BasicConfig.getInstance().appContext
    ) //宽度
    /**
     * Digits are drawn into a square of this size, 10 dp, with each digit cell 5 dp wide; both are
     * passed together as HeyTapNumberViewBitmap.WH.
     */
    private val _numberWH =
        ResolutionUtils.convertDpToPixel(10f, BasicConfig.getInstance().appContext) //高度
    /**
     * Vertical offset of the digit box from the medal's top edge.
     */
    private val topY =
        ResolutionUtils.convertDpToPixel(2f, BasicConfig.getInstance().appContext)

    constructor(context: Context) : super(context) {
        initUserLevelMedal()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initUserLevelMedal()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initUserLevelMedal()
    }

    private fun initUserLevelMedal() {
        initTextPaint(MedalTypeInPublicChat)
    }

    /**
     * Only the type check gates re-creation; with the same type, the existing antialiased,
     * bitmap-filtering Paint is kept.
     */
    private fun initTextPaint(type: Int) {
        if (currentMedalType == type) {
            return
        }
        currentMedalType = type
        /* 初始化画笔 */
        bmgPaint = Paint()
        bmgPaint.isAntiAlias = true
        bmgPaint.isFilterBitmap = true
    }

    /**
     * 设置勋章数据
     *
     * @param medalType 勋章类型
     * @param level     勋章等级
     */
    fun setMedalInfo(medalType: Int, level: Int) {
        initTextPaint(
            medalType
        )
        currentMedalType = medalType
        // The number renderer is created once and reused on later calls.
        if (_numberViewBmp == null) {
            _numberViewBmp = HeyTapNumberViewBitmap()
        }
        val medalBg = createUserLevelMedalBg(medalType, level)
        setImageDrawable(medalBg)
    }

    /**
     * 获取勋章Drawable
     *
     * @param medalType
     * @param level
     */
    fun getMedalDrawable(medalType: Int, level: Int): Drawable? {
        // Unlike setMedalInfo, this records the level and returns the drawable without setting it
        // on the view.
        medalLevel = level
        initTextPaint(
            medalType
        )
        currentMedalType = medalType
        if (_numberViewBmp == null) {
            _numberViewBmp = HeyTapNumberViewBitmap()
        }
        return createUserLevelMedalBg(medalType, level)
    }

    private fun createUserLevelMedalBg(medalType: Int, level: Int): Drawable? {
        when (medalType) {
            // Sizes are recomputed on each call; other types keep whatever medalSize holds, which
            // is zero by default.
            MedalTypeInPublicChat -> {
                //勋章宽度
                medalSize[MedalTypeInPublicChat][0] = ResolutionUtils.convertDpToPixel(
                    32.0f,
                    BasicConfig.getInstance().appContext
                ).toInt()
                //勋章高度
                medalSize[MedalTypeInPublicChat][1] = ResolutionUtils.convertDpToPixel(
                    14.0f,
                    BasicConfig.getInstance().appContext
                ).toInt()
            }
        }
        val numberWH = HeyTapNumberViewBitmap.WH(
            _numberWH,
            _numberWH,
            _numberCellW
        )
        // ARGB_4444 stores the medal bitmap at two bytes per pixel.
        val bmp = Bitmap.createBitmap(
            medalSize[medalType][0],
            medalSize[medalType][1],
            Bitmap.Config.ARGB_4444
        )
        if (bmp != null) {
            val medalCanvas = Canvas(bmp)
            val rect = RectF(
                0f, 0f, medalSize[medalType][0].toFloat(),
                medalSize[medalType][1].toFloat()
            )
            val levelBg = getLevelBg(level)
            // A null source rectangle draws the whole background, scaled to fill the 32 by 14 dp
            // area.
            medalCanvas.drawBitmap(levelBg, null, rect, bmgPaint)
            val numMedalMoxBmp = if (_numberViewBmp != null)
                _numberViewBmp!!.numberBitmap(context, numberWH, level)
            else
                null
            // The digit box spans 19 to 29 dp horizontally and topY (2 dp) to 12 dp vertically
            // inside the 32 by 14 dp medal.
            val padding =
                ResolutionUtils.convertDpToPixel(19f, BasicConfig.getInstance().appContext)
            if (null != numMedalMoxBmp) {
                medalCanvas.drawBitmap(
                    numMedalMoxBmp, null, RectF(
                        padding,
                        topY, padding + _numberWH, topY + _numberWH
                    ), bmgPaint
                )
            }
            // The bounds are set to the medal's pixel size, so callers receive a drawable with
            // explicit bounds.
            val result = BitmapDrawable(context.resources, bmp)
            result.setBounds(0, 0, medalSize[medalType][0], medalSize[medalType][1])
            return result
        }
        return null
    }

    private fun getLevelBg(level: Int): Bitmap {
        // Levels map to backgrounds in blocks of ten: 1–9 type 1, 10–19 type 2, 20–29 type 3,
        // 30–39 type 4; level 25 gives op_user_level_publicchat_3, while 0, negatives and 40 and
        // above all take type 5. Each call decodes a new Bitmap.
        return when {
            1 <= level && 9 >= level -> {
                BitmapFactory.decodeResource(
                    context.resources,
                    getLevelBgByType(
                        MedalCommonType
                    )
                )
            }
            10 <= level && 19 >= level -> BitmapFactory.decodeResource(
                context.resources,
                getLevelBgByType(2)
            )
            20 <= level && 29 >= level -> BitmapFactory.decodeResource(
                context.resources,
                getLevelBgByType(3)
            )
            30 <= level && 39 >= level -> BitmapFactory.decodeResource(
                context.resources,
                getLevelBgByType(4)
            )
            else -> BitmapFactory.decodeResource(
                context.resources,
                getLevelBgByType(5)
            )
        }

    }

    private fun getLevelBgByType(level: Int): Int {
        // Types outside 1 to 5 fall back to the first background.
        return when (level) {
            1 -> R.drawable.op_user_level_publicchat_1
            2 -> R.drawable.op_user_level_publicchat_2
            3 -> R.drawable.op_user_level_publicchat_3
            4 -> R.drawable.op_user_level_publicchat_4
            5 -> R.drawable.op_user_level_publicchat_5
            else -> R.drawable.op_user_level_publicchat_1
        }
    }


    companion object {
        const val TAG = "UserLevelMedal"

        //公聊区勋章设置类型
        const val MedalTypeInPublicChat = 1

        /**
         * Shares the value 1 with MedalTypeInPublicChat, but here it selects the background for
         * levels 1 to 9 rather than a medalSize row.
         */
        const val MedalCommonType = 1
    }
}
