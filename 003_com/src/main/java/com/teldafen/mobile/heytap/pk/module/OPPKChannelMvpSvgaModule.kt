/*
 * Plays a one-shot SVGA animation with the MVP's round avatar drawn into it. An avatar URL comes
 * either from the channel PK info when the view is created or from an MvpAvatarUrlEvent delivered
 * by the bus binder. Glide loads and circle-crops the image, which is turned into a bitmap, keyed
 * into a dynamic entity, and then played on the root view. The isPlayMvp flag allows one play per
 * PK and is reset on PK start and on destroy. The layout is recomputed when the orientation
 * changes.
 */
package com.teldafen.mobile.heytap.pk.module

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.gyf.immersionbar.ImmersionBar
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.teldafen.mobile.heytap.pk.R
import com.teldafen.mobile.heytap.pk.mvp.MvpAvatarUrlEvent
import com.teldafen.mobile.heytap.pk.util.SVGAUtil
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore
import com.yy.mobile.channelpk.ui.module.base.LayoutModule
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.VideoLayoutConstants
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.mobilelive.IMobileLiveCore

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 *@Description: PK最闪耐MVPSVGA
 */

class OPPKChannelMvpSvgaModule: LayoutModule() {

    companion object {
        const val TAG = "OPPKChannelMvpSvgaModule"
        const val SvgaUrl = "http://media.example/op_mvp_win.svga?id=9810"
    }

    /**
     * Holds the SVGA load that is in flight. It is cleared before each new load and on destroy, so
     * a late result never reaches the view.
     */
    private val mDisposables = CompositeDisposable()

    /**
     * Set as soon as a non-empty avatar is accepted, before Glide finishes, so a duplicate event
     * that arrives during the load is ignored.
     */
    private var isPlayMvp = false

    override fun onViewAttach(): Int {
        return R.id.pk_channel_mvp_svga
    }

    override fun onGetLayoutResId(): Int {
        return R.layout.op_mvp_channel_svga_ly
    }

    override fun onPkStart() {
        super.onPkStart()
        // Lets the next PK play its MVP animation again.
        isPlayMvp = false
    }

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        // Picks up an avatar URL that is already stored in the PK info, so playback still starts
        // if the event came before this view existed.
        val channelPkNotifyInfo = ICoreManagerBase.getCore(IChannelPKCore::class.java).channelPkInfo
        val mvpAvatarUrl = channelPkNotifyInfo.pkTmvpUserAvatarUrl
        MLog.info(TAG, "onViewCreated mvpAvatarUrl = $mvpAvatarUrl")
        if (mvpAvatarUrl.isNotEmpty()) {
            onChannelMvpSvgaPlay(MvpAvatarUrlEvent(mvpAvatarUrl))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes any pending SVGA load so it cannot touch the view after destroy.
        mDisposables.clear()
        isPlayMvp = false
    }

    // mvp svga
    @BusEvent
    fun onChannelMvpSvgaPlay(event: MvpAvatarUrlEvent) {
        MLog.info(TAG, "mvp avatar" + " ${event.avatar}")
        // An empty avatar, or an animation already started in this PK, does nothing.
        if (event.avatar.isNotEmpty() && !isPlayMvp) {
            isPlayMvp = true
            // Only onResourceReady acts on the result. If the image never arrives, isPlayMvp stays
            // true until onPkStart or onDestroy.
            Glide.with(mRootView.context).load(event.avatar).apply(RequestOptions.bitmapTransform(CircleCrop())).into(object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {

                    val mSVGADynamicEntity = SVGADynamicEntity()
                    // The bitmap takes the drawable's own intrinsic size after CircleCrop.
                    // createBitmap throws if either side is zero or negative.
                    val width = resource.intrinsicWidth
                    val height = resource.intrinsicHeight
                    val avatarBitmap = drawableToBitmap(resource, width, height)
                    // The key "avatar" must match the image key inside the SVGA file for the
                    // avatar to replace that image.
                    mSVGADynamicEntity.setDynamicImage(avatarBitmap, "avatar")
                    MLog.info(TAG, "mvp mSVGADynamicEntity is ready")
                    // This requires the inflated root view to be an SVGAImageView, or the cast
                    // throws.
                    val svgaImageView: SVGAImageView = mRootView as SVGAImageView
                    if (svgaImageView.visibility != View.VISIBLE) {
                        svgaImageView.visibility = View.VISIBLE
                    }
                    // 设置循环次数
                    svgaImageView.loops = 1
                    // FillMode.Forward 保留执行后状态
                    svgaImageView.fillMode = SVGAImageView.FillMode.Forward
                    // 要用完就消失
                    svgaImageView.clearsAfterStop = true
                    // 监听播放结束
                    svgaImageView.callback = object : SVGACallback {
                        // Drops the callback after the single loop ends, so it holds no reference
                        // to this module.
                        override fun onFinished() {
                            (mRootView as SVGAImageView).callback = null
                        }

                        override fun onPause() {
                        }

                        override fun onRepeat() {
                        }

                        override fun onStep(frame: Int, percentage: Double) {
                        }
                    }
                    playSvga(svgaImageView, SvgaUrl, mSVGADynamicEntity)
                }


            })
        }
    }

    private fun playSvga(svgaImageView: SVGAImageView, svgaPath: String?, dynamicEntity: SVGADynamicEntity?) {
        // Disposes the previous load so only the latest result sets the drawable.
        mDisposables.clear()
        // Loads on the IO scheduler and applies the result on the main thread. Errors are only
        // logged, and the view keeps whatever it showed before.
        mDisposables.add(SVGAUtil.loadSVGADynamicEntity(svgaPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { videoItem ->
                            svgaImageView.setImageDrawable(SVGADrawable(videoItem, dynamicEntity))
                            svgaImageView.startAnimation()
                        }
                ) { throwable -> MLog.info(TAG, "showLogoSvga error:$throwable") }
        )
    }


    override fun onOrientationChanged(isLandscape: Boolean) {
        super.onOrientationChanged(isLandscape)
        changeLayoutParam()
    }

    /**
     * 修改布局
     */
    private fun changeLayoutParam() {
        // The cast requires the parent to be a RelativeLayout.
        var layoutParams = mRootView.layoutParams as RelativeLayout.LayoutParams
        var mobileLiveCore = CoreFactory.getCore(IMobileLiveCore::class.java)
        var isAnchor = mobileLiveCore.isLoginUserMobileLive
        // The height is a 4:3 area of the screen width minus 42dp. For example, with width 1080
        // and density 3, that is 810 − 126 = 684 px.
        layoutParams.height = (ResolutionUtils.getScreenWidth(mContext.get()) * 3 / 4f).toInt() - (42 * Resources.getSystem().displayMetrics.density).toInt()
        // Non-anchor viewers have the status bar height subtracted from the top margin. The anchor
        // (isLoginUserMobileLive) gets no subtraction.
        layoutParams.topMargin = (VideoLayoutConstants.DEFAULT_VIDEO_TOP * Resources.getSystem().displayMetrics.density).toInt() - if (!isAnchor) {
            ImmersionBar.getStatusBarHeight(activity)
        } else 0
        mRootView.layoutParams = layoutParams
    }

    fun drawableToBitmap(drawable: Drawable, width: Int, heigh: Int): Bitmap {
        // The bounds must be set before draw, or the drawable paints nothing into the canvas.
        drawable.setBounds(0, 0, width, heigh)
        val paint = Paint()
        paint.isAntiAlias = true
        val bitmap = Bitmap.createBitmap(width, heigh, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return bitmap
    }

    /*init*/
    private var mOPPKChannelMvpSvgaModuleSniperEventBinder: OPPKChannelMvpSvgaModuleEventBinder? = null
    /*end*/

    /*bind*/
    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across later rebinds.
        if (mOPPKChannelMvpSvgaModuleSniperEventBinder == null) {
            mOPPKChannelMvpSvgaModuleSniperEventBinder =
                    OPPKChannelMvpSvgaModuleEventBinder()
        }
        mOPPKChannelMvpSvgaModuleSniperEventBinder?.bindEvent(this)
    }

    /*end*/
    /*unBind*/
    override fun onEventUnBind() {
        super.onEventUnBind()
        if (mOPPKChannelMvpSvgaModuleSniperEventBinder != null) {
            mOPPKChannelMvpSvgaModuleSniperEventBinder?.unBindEvent()
        }
    }
    /*end*/

}
