/*
 * Shows the end-of-live summary screen, in one of two modes chosen by the "from" argument: the
 * anchor arriving from the start-live page, or a viewer. Once the view exists, onViewCreated
 * toggles which panels are visible for that mode. It then observes a LiveOverViewModel shared with
 * the host activity, fires the mode's requests, and fills the texts, avatar and background as the
 * LiveData values arrive. In anchor mode it also reads the screenshot and end reason kept in
 * AnchorLiveViewModule. Closing or pressing back leaves the channel and clears the sticker
 * filters, and the two list rows open the fan-list web page.
 */
package com.teldafen.mobile.meipai.liveover

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.FragmentActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.entrance.fanlist.core.IMPFanlistCore
import com.teldafen.mobile.meipai.liveover.entity.LiveOverEntity
import com.teldafen.mobile.meipai.liveover.view_model.LiveOverViewModel
import com.teldafen.mobile.meipai.liveover.view_model.LiveOverViewModelFactory
import com.teldafen.mobile.meipai.preview.utils.InjectorUtils
import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.component.cover.preview.core.IStickerFilterCore
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.pluginstartlive.startlivecore.IChannelCore
import com.yy.mobile.pluginstartlive.startlivecore.getCore
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.dialog.IUnionDialogCore
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yymobile.core.CoreManager
import com.yymobile.core.ICoreManagerBase

class LiveOverComponent : Component<MvpPresenter<MvpView>, MvpView>() {
    private var mViewModel: LiveOverViewModel? = null
    /**
     * Holds -1 until onCreate runs; initView and subscribeUI treat any value other than
     * FROM_STARTLIVE as the audience path.
     */
    private var mCurrentFrom = -1

    companion object {
        const val TAG = "LiveOverComponent"
        // 用于获取上一个页面传入的参数
        const val FROM_KEY = "from"
        // 主播从开播页面进入
        const val FROM_STARTLIVE = 0x111

        // 以观众身份进入
        const val FROM_AUDIENCE = 0x112
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 when the key is missing, so -1 survives only when there are no
        // arguments at all; both cases fall into the audience branch.
        mCurrentFrom = arguments?.getInt(FROM_KEY) ?: -1
        MLog.info(TAG, "-- onCreate mCurrentFrom = $mCurrentFrom")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meipai_fragment_live_over, container, false)
    }

    /**
     * The order matters: all three steps use requireView, and subscribeUI needs mCurrentFrom from
     * onCreate. The click handlers read mViewModel, which subscribeUI assigns.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        subscribeUI()
        onClick()
    }

    /**
     * Does the same channel and filter cleanup as the close button, but leaves finishing to the
     * superclass handling.
     */
    override fun onBackPressed(): Boolean {
        MLog.info(TAG, "-- onBackPressed")
        getCore(IChannelCore::class.java)?.leaveChannel()
        getCore(IStickerFilterCore::class.java)?.cleanAll()
        return super.onBackPressed()
    }

    private fun initView() {
        // Makes the status bar immersive and lets the mFyNo view act as the title bar offset.
        ImmersionBar.with(this).titleBar(R.id.mFyNo).init()
        // Both branches set the same six views, so neither mode relies on the layout's default
        // visibility.
        if (mCurrentFrom == FROM_STARTLIVE) {
            requireView().findViewById<ConstraintLayout>(R.id.view_left).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.view_right).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.mLyDiamonds).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.view_watch).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.mLyFanlist).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.audience_end_tips).visibility = View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.view_left).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.view_right).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.view_watch).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.mLyFanlist).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.mLyDiamonds).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.audience_end_tips).visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun subscribeUI() {
        // The model is scoped to the activity, not the fragment, so other components of the same
        // activity see the same instance. If context is not a FragmentActivity, nothing is
        // observed and mViewModel stays null.
        val factory = InjectorUtils.provideLiveOverViewModelFactory()
        if (context is FragmentActivity) {
            mViewModel = ViewModelProviders.of(context as FragmentActivity, factory).get(LiveOverViewModel::class.java)
            // The fragment is the lifecycle owner, so updates stop once it is destroyed.
            mViewModel?.mLiveOverData?.observe(this, object : Observer<LiveOverEntity> {
                override fun onChanged(liveOverData: LiveOverEntity?) {
                    MLog.info(TAG, "-- subscribeUI liveOverData = $liveOverData")
                    val liveOverEntity = liveOverData ?: return
                    // Splits whole seconds into h:m:s by division and remainder. For example, 3725
                    // gives hour 1, leaves 125, then minute 2 and 5 seconds, shown as "01:02:05".
                    var secondTime = liveOverEntity.duration
                    val hour = secondTime / 3600
                    secondTime %= 3600
                    val minite = secondTime / 60
                    secondTime %= 60
                    requireView().findViewById<TextView>(R.id.mTxtLiveTime).text = "${unitFormat(hour)}:${unitFormat(minite)}:${unitFormat(secondTime)}"
                    requireView().findViewById<TextView>(R.id.mTxtPopularity).text = dealWithPopularity(liveOverEntity.popularity)
                    requireView().findViewById<TextView>(R.id.mTxtDiamondsNum).text = liveOverEntity.diamondNum.toString()
                    requireView().findViewById<TextView>(R.id.mTxtFollowNum).text = liveOverEntity.newAttention.toString()

                    // Both the anchor panel and the viewer panel are filled whatever the mode; the
                    // hidden ones are simply GONE.
                    requireView().findViewById<TextView>(R.id.mTxtPersonTimeForWatch).text = "${unitFormat(hour)}:${unitFormat(minite)}:${unitFormat(secondTime)}"
                    requireView().findViewById<TextView>(R.id.mTxtPopularityForWatch).text = dealWithPopularity(liveOverEntity.popularity)
                    requireView().findViewById<TextView>(R.id.btn_diamonds).text = "收到 ${liveOverEntity.diamondNum}钻石"
                }
            })
            mViewModel?.mAnchorInfo?.observe(this, object : Observer<MPPersonalCardUserInfo> {
                override fun onChanged(anchorInfo: MPPersonalCardUserInfo?) {
                    MLog.info(TAG, "-- subscribeUI anchorInfo = $anchorInfo")
                    setAnchorInfo(anchorInfo)
                }
            })
            // The anchor mode asks for the summary and for the logged-in user's own profile. The
            // audience mode only asks for the act id used by the fan-list row.
            if (mCurrentFrom == FROM_STARTLIVE) {
                mViewModel?.requestLiveOverData()
                mViewModel?.requestAnchorInfo(LoginUtil.getUid())
            } else {
                mViewModel?.requestAudienceActIdNoChannel()
            }
            if (mCurrentFrom == FROM_STARTLIVE) { //开播页面跳转时才需要这样做
                // Reads the AnchorLiveViewModule of the same activity, where the start-live page
                // left its state. The screenshot is passed on only when it is non-null.
                val startLiveViewModule = ViewModelProviders.of(context as FragmentActivity)[AnchorLiveViewModule::class.java]
                MLog.info(TAG, "-- screenShot bitmap = ${startLiveViewModule.getScreenShot()}")
                startLiveViewModule.getScreenShot()?.let {
                    mViewModel?.setLiveOverBackGroundResource(it)
                }
                val endLiveReason = startLiveViewModule.getEndLiveReason()
                // The dialog appears only when an end reason was recorded. Cancel just closes it,
                // and OK routes to a web page through ARouter.
                if (endLiveReason != null) {
                    MLog.info(TAG, "-- exception tips: $endLiveReason")
                    getCore(IUnionDialogCore::class.java)?.showOkCancelDialog(childFragmentManager, "", endLiveReason, "点击查看",
                            "知道了", true, true, object : OkCancelDialogListener {
                        override fun onCancel() {
                            //doNothing
                        }

                        override fun onOk() {
                            //跳转到网页
                            ARouter.getInstance().build(Uri.parse("https://www.liveapp.example/xn/613/")).navigation(activity)
                        }

                    })
                }
            }
            mViewModel?.mBgResource?.observe(this, object : Observer<Bitmap> {
                // A null bitmap falls back to a fixed drawable, so the background is reset instead
                // of keeping a stale image.
                override fun onChanged(liveOverBg: Bitmap?) {
                    val bg = liveOverBg ?: run {
                        requireView().findViewById<ImageView>(R.id.mImgBg).setImageResource(R.drawable.startlive_preview_add_label)
                        return
                    }
                    requireView().findViewById<ImageView>(R.id.mImgBg).setImageBitmap(bg)
                }

            })
        }
    }

    @SuppressLint("SetTextI18n")
    private fun dealWithPopularity(popularity: Int): String {
        MLog.info("MeiPaiProgramInfoComponent", "-- setPopularity popularity = $popularity")
        return if (popularity >= 100000) {
            "${String.format("%.2f", popularity.toDouble() / 10000.0f)}万"
        } else {
            "$popularity"
        }
    }

    /**
     * Only 0 through 9 get a leading zero, as 7 gives "07". Negative values and values of 10 or
     * more are printed unchanged, so 125 hours shows three digits.
     */
    private fun unitFormat(i: Long): String {
        var retStr = ""
        retStr = if (0 <= i && i <= 9) {
            "0$i"
        } else {
            "" + i
        }
        return retStr
    }

    private fun setAnchorInfo(anchorInfo: MPPersonalCardUserInfo?) {
        // A null profile is ignored. Glide shows the same default avatar as both placeholder and
        // error image.
        val anchor = anchorInfo ?: return
        Glide.with(this)
                .load(anchor.avatar)
                .apply(RequestOptions().placeholder(R.drawable.meipai_default_avatar_small).error(R.drawable.meipai_default_avatar_small))
                .into(requireView().findViewById<CircleCompatImageView>(R.id.mImgAnchorHeader))
        requireView().findViewById<TextView>(R.id.mTxtAnchorName).text = anchor.nickname
        if (anchor.sex == 0) {
            // 主播性别，0是女，其他为男
            requireView().findViewById<ImageView>(R.id.mImgSex).setImageResource(R.drawable.meipai_icon_sex_woman)
        } else {
            requireView().findViewById<ImageView>(R.id.mImgSex).setImageResource(R.drawable.meipai_icon_sex_man)
        }
    }

    private fun onClick() {
        // Finishes the activity first, then leaves the channel and clears the sticker and filter
        // state, as onBackPressed also does.
        requireView().findViewById<ImageView>(R.id.mImgLiveOverClose).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                MLog.info(TAG, "-- imgLiveOverClose click")
                activity?.finish()
                getCore(IChannelCore::class.java)?.leaveChannel()
                getCore(IStickerFilterCore::class.java)?.cleanAll()
            }
        })
        requireView().findViewById<LinearLayout>(R.id.mLyFanlist).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                // Both ids come from the shared view model, and missing ones fall back to "0" and
                // 0. In this component mAnchorInfo is requested only in anchor mode, so on the
                // audience path the uid is whatever the model already holds.
                val actId = mViewModel?.mAudienceActId
                val anchorId = mViewModel?.mAnchorInfo?.value?.uid
                MLog.info(TAG, "-- mLyFanlist onClick actId = $actId, anchorId = $anchorId")
                val requestUrl = CoreManager.getCore(IMPFanlistCore::class.java).constructEntranceUrl(actId ?: "0", anchorId ?: 0, false, 2)
                CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toJSSupportedWebView(activity, requestUrl, "粉丝榜")
            }
        })

        requireView().findViewById<LinearLayout>(R.id.mLyDiamonds).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                // For the anchor's own diamonds row, the act id comes from the anchor live core
                // and the uid is the logged-in user. The URL is built with the same false and 2
                // arguments as the fan-list row, with "0" standing in for a missing act id.
                val actId = ICoreManagerBase.getCore(IAnchorLiveCore::class.java).currentAnchorInfo?.actid
                val anchorId = LoginUtil.getUid()
                MLog.info(TAG, "-- mLyDiamonds onClick actId = $actId, anchorId = $anchorId")
                val requestUrl = CoreManager.getCore(IMPFanlistCore::class.java).constructEntranceUrl(actId ?: "0", anchorId, false, 2)
                CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toJSSupportedWebView(activity, requestUrl, "粉丝榜")
            }
        })
    }
}
