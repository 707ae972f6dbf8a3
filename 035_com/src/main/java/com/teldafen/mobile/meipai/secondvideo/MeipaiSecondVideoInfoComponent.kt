/*
 * A fragment that shows the name and follow button of the anchor on the second video stream during
 * lianmai or PK. onViewCreated observes the anchor's live behave: any value other than Normal
 * calls requestData and showComponentLayout, and Normal hides the view. requestData resolves the
 * second uid, falling back to the PK right uid, and loads personal-card info or only the follow
 * status. mLastSecondUid and mLastSecondUserInfo form a cache that requestData reads and writes
 * and onResume clears. Clicks on the name or the follow button open a personal card, and onDestroy
 * clears pending requests.
 */
package com.teldafen.mobile.meipai.secondvideo

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.personalcard.MeipaiPersonalCardBuilder
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore
import com.teldafen.mobile.meipai.subscribe.MeipaiSubscribeCore
import com.teldafen.mobile.meipai.userinfo.MeiPaiUserInfoCore
import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.emoji.EmojiReader
import com.yy.mobile.pluginstartlive.AnchorLiveViewModule
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.startlivecore.IAnchorLiveCore
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.metadata.AudienceMetadataManager
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import com.yy.mobile.ui.programinfo.SecondVideoInfoComponent
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.media.LiveConfigType
import com.yymobile.core.user.UserInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * 美拍: 连麦时第二路视频的主播信息条
 */
open class MeipaiSecondVideoInfoComponent : SecondVideoInfoComponent() {

    companion object {
        const val TAG = "MeipaiSecondVideoInfoComponent"
    }

    /**
     * Uid of the last full info request. It is set when the request is issued, not when it
     * succeeds.
     */
    private var mLastSecondUid : Long = 0

    /**
     * Info from the last successful card fetch. Null forces requestData to refetch even when the
     * uid is unchanged.
     */
    protected var mLastSecondUserInfo : UserInfo? = null

    protected val disposable = CompositeDisposable()

    /**
     * Written only by the behave observer; isSecondStreamInfoValid uses it to decide whether a
     * single-stream layout still counts.
     */
    private var inLianmai : Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Runs after super has inflated the layout, so it overrides whatever background the base
        // class set.
        mImageViewBg.setImageResource(R.drawable.meipai_second_video_follow)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If either core or the current anchor info is missing, the observer is never registered
        // and the view never reacts to behave changes.
        var anchorLiveCore = ICoreManagerBase.getCore(IAnchorLiveCore::class.java) ?: return
        var curAnchorInfo = anchorLiveCore.getCurrentAnchorInfo() ?: return
        activity?.let {
            AnchorLiveViewModule.get(it)?.curBehave?.observe(this@MeipaiSecondVideoInfoComponent, Observer<LiveConfigType?> {
                behave ->
                inLianmai = behave != LiveConfigType.Normal
                if (behave == LiveConfigType.Normal) {
                    hideRootView()
                } else {
                    requestData()
                    showComponentLayout()
                }
                MLog.info(TAG, "AnchorLiveViewModule: isLianmai = $inLianmai")
            })
        }

    }

    /**
     * Only when the logged-in user holds the top mic is the lianmai layout used. The `return`
     * inside `let` leaves the whole method with marginTop, or with super if the lianmai core or
     * scale is missing.
     */
    override fun calculateCommonVideoY(): Int {
        return if (LoginUtil.getUid() == ICoreManagerBase.getChannelLinkCore().currentTopMicId) { // 顶麦时按连麦布局计算
            activity?.let {
                val lianmaiScale = ICoreManagerBase.getCore(ILianmaiCore::class.java)?.getLianmaiScale(it)
                return lianmaiScale?.marginTop ?: super.calculateCommonVideoY()
            }
            super.calculateCommonVideoY()
        }
        else {
            super.calculateCommonVideoY()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.meipai_fragment_second_video_info_layout
    }

    override fun getFollowBtnResId(): Int {
        return R.drawable.meipai_second_video_follow
    }

    override fun onClick(v: View?) {
        if (v != null) {
            if (v.id == R.id.right_mic_txt) { //点击名字显示名片弹窗
                MeipaiPersonalCardBuilder(mSecondMicUid)
                        .fromWhereArea(MeipaiPersonalCardBuilder.FromWhereArea.SECOND_ANCHOR)
                        .withChildFragmentManager(childFragmentManager)
                        .show()
                MLog.info(TAG, "onClick: show meipai personal card")
                return
            }

            // Unlike the name tap, the follow-button tap checks the network first and shows a
            // toast instead of the card when offline.
            if (v.id == R.id.mic_pic_bg) { // 点击关注按钮显示名片弹窗
                if (isNetworkAvailable()) {
                    MeipaiPersonalCardBuilder(mSecondMicUid)
                            .fromWhereArea(MeipaiPersonalCardBuilder.FromWhereArea.SECOND_ANCHOR)
                            .withChildFragmentManager(childFragmentManager)
                            .show()
                    MLog.info(TAG, "onClick: show meipai personal card from subscribe btn")
                } else {
                    checkNetToast()
                }
            }

        }

    }

    override fun onResume() {
        super.onResume()
        if (isSecondStreamInfoValid() && rootView != null && rootView?.visibility == View.VISIBLE) {
            MLog.info(TAG, "onResume: isSecondStreamInfoValid is true")
            // Clearing the cache while the uid stays the same sends requestData into its last
            // branch, so both profile and follow state are refetched after returning.
            mLastSecondUserInfo = null
            requestData()
        }

    }

    /**
     * The second uid comes from the video stream, or from the PK right uid when the stream reports
     * 0. For example, with inLianmai false, no PK template and two streams, it is valid and stores
     * the uid in mSecondMicUid.
     */
    protected open fun isSecondStreamInfoValid(): Boolean {
        var secUid = VideoStreamCompat.getInstance().secondVideoStreamUid
        if (secUid == 0L) {
            secUid = ICoreManagerBase.getCore(IMeiPaiPkCore::class.java)?.pkStatusInfo?.rightUid ?: 0
        }
        // No uid from either source hides both the root view and the component and clears the
        // shown name.
        if (secUid <= 0) {
            hide()
            return false
        }

        if (!inLianmai && !ICoreManagerBase.getCore(IMeiPaiPkCore::class.java).isInMeiPaiPkTemplate() && (VideoStreamCompat.getInstance().videoStreamListSize != 2)) {
            hide()
            return false
        }
        MLog.info(TAG, "isSecondStreamInfoValid： secUid = $secUid")
        mSecondMicUid = secUid
        return true
    }

    private fun hide() {
        hideRootView()
        hideComponentLayout()
    }

    /**
     * This uses the same uid resolution as isSecondStreamInfoValid, but it does not hide anything
     * when the uid is 0.
     */
    protected open fun requestData() {
        var secUid = VideoStreamCompat.getInstance().secondVideoStreamUid
        if (secUid == 0L) {
            secUid = ICoreManagerBase.getCore(IMeiPaiPkCore::class.java)?.pkStatusInfo?.rightUid ?: 0
        }
        mSecondMicUid = secUid
        // On the first call with uid 0, both uids are 0 and there is no cache, so the last branch
        // runs instead of this one.
        if (mLastSecondUid != mSecondMicUid) { //和之前的uid不同, 需要重新请求数据
            MLog.info(TAG, "mLastSecondUid != mSecondMicUid")
            disposable.add(MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(mSecondMicUid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<MPPersonalCardUserInfo> { userInfo ->
                        UserInfo().let {
                            it.userId = userInfo.uid
                            it.iconUrl = userInfo.avatar
                            it.nickName = userInfo.nickname
                            mLastSecondUserInfo = it
                        }
                        nickName = parseName(mLastSecondUserInfo)
                        setFollowState(userInfo.subscribeStatus == 1)
                    }, Consumer<Throwable> { throwable ->
                        MLog.error(TAG, "requestData failed. error = $throwable")
                        // On failure a placeholder with the uid and "..." is shown and follow is
                        // reset to false; mLastSecondUserInfo is cleared, so the next call for
                        // this uid refetches.
                        mLastSecondUserInfo = null
                        val info = UserInfo().let {
                            it.userId = mSecondMicUid
                            it.iconUrl = ""
                            it.nickName = "..."
                            it
                        }
                        nickName = parseName(info)
                        setFollowState(false)
                    }))
            // This is updated before the response arrives, so a repeated call while the request is
            // pending takes the second or third branch.
            mLastSecondUid = mSecondMicUid
        } else if (mLastSecondUid == mSecondMicUid && mLastSecondUserInfo != null) {
            MLog.info(TAG, "mLastSecondUid == mSecondMicUid && mLastSecondUserInfo != null, lastUserInfo = $mLastSecondUserInfo")
            nickName = parseName(mLastSecondUserInfo)
            disposable.add(MeipaiSubscribeCore.requestFollowStatus(mSecondMicUid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Boolean> { followed ->
                        MLog.info(TAG, "requestData: follow status = $followed")
                        setFollowState(followed) }
                    , Consumer<Throwable> {
                        MLog.info(TAG, "requestData: requestFollowStatus error -> $it")
                    }))
        } else {
            // The uid is unchanged but there is no cache, either after onResume or after a failed
            // fetch. This repeats the full fetch; its failure path shows the same placeholder.
            MLog.error(TAG, "has LastUserInfo, but does not have last userinfo")
            disposable.add(MeiPaiUserInfoCore.requestMPPersonalCardUserInfo(mSecondMicUid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<MPPersonalCardUserInfo> { userInfo ->
                        UserInfo().let {
                            it.userId = userInfo.uid
                            it.iconUrl = userInfo.avatar
                            it.nickName = userInfo.nickname
                            mLastSecondUserInfo = it
                        }
                        nickName = parseName(mLastSecondUserInfo)
                        setFollowState(userInfo.subscribeStatus == 1)
                    }, Consumer<Throwable> { throwable ->
                        MLog.error(TAG, "requestData 2th failed. error = $throwable")
                        val info = UserInfo().let {
                            it.userId = mSecondMicUid
                            it.iconUrl = ""
                            it.nickName = "..."
                            it
                        }
                        nickName = parseName(info)
                        setFollowState(false)
                    }))
        }
    }

    override fun onDestroy() {
        // Disposing before super drops pending callbacks, which would otherwise set the name and
        // follow state on a destroyed view.
        disposable.clear()
        super.onDestroy()
    }

    protected open fun parseName(userInfo: UserInfo?): String {
        userInfo?.let {
            // reserve1 takes precedence over nickName. The UserInfo objects built in requestData
            // set only nickName.
            var name = userInfo.reserve1 ?: userInfo.nickName ?: ""
            // Length and cut are measured by EmojiReader. A plain 8-letter name such as "abcdefgh"
            // becomes "abcdef...", and a name of 6 or fewer is kept whole.
            if (EmojiReader.getTextLength(name)> 6) {
                name = "${EmojiReader.subSequence(name, 6)}..."
            }
            return name
        }
        return ""
    }

    open fun hideComponentLayout() {
        MLog.info(TAG, "hideComponentLayout:")
        // The name is cleared before hiding, so a later show does not briefly display the previous
        // anchor.
        nickName = ""
        hideRootView()
    }

    open fun showRootView() {
        // During arena live the window stays hidden even when lianmai or PK asks for it.
        if (AudienceMetadataManager.getInstance().isArenaLive){ //排位连麦时不显示小窗
            return
        }
        // It only acts on a change to visible; bringToFront keeps the bar above sibling views such
        // as the video.
        if (rootView != null && rootView?.visibility != View.VISIBLE) {
            rootView?.let {
                it.visibility = View.VISIBLE
                it.bringToFront()
                MLog.info(TAG, "showRootView:")
            }
        }
    }

}
