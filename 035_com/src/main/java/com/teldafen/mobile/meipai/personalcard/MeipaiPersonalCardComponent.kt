/*
 * Shows one user's personal card as a full-width dialog anchored to the bottom of the screen, with
 * MeipaiPersonalCardPresenter bound to it. createPersonalCard packs the uid, an anchor flag, the
 * origin and an optional message into the arguments. onViewCreated asks the presenter for user
 * data, draws any cached basic info at once and then binds bus events. When the presenter calls
 * dataArrive, the card fills in fans and location, signature, the follow button, medals, name and
 * avatar, and starts the fan-club level row. onDestroy releases the line presenter, the
 * follow-click subscription and the event binder.
 */
package com.teldafen.mobile.meipai.personalcard

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.gyf.immersionbar.ImmersionBar
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.event.FansClubBasicInfoEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubClosePersonCard
import com.teldafen.mobile.meipai.lianmai.establish.presenter.MPLineInviteEntrancePresenter
import com.teldafen.mobile.meipai.lianmai.establish.presenter.MPLinePresenterFactory
import com.teldafen.mobile.meipai.lianmai.establish.ui.MPLineInviterEntranceUi
import com.teldafen.mobile.meipai.userinfo.entity.MPMedal
import com.teldafen.mobile.meipai.userinfo.entity.MPPersonalCardUserInfo
import com.teldafen.mobile.spdt.Spdt
import com.teldafen.mobile.spdt.annotation.MEIPAI
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.mvp.MvpDialogFragment
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.streamcompat.VideoStreamCompat
import com.yy.mobile.ui.likelamp.ui.HorizontalSpaceItemDecoration
import com.yy.mobile.ui.utils.clicks
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

/**
 * The presenter reaches this view through the overridden IPersonalCardView methods
 * updateSubscribeBtn, initFansAndLocation and dataArrive. Everything else is wired up from
 * onViewCreated.
 */
@DelegateBind(presenter = MeipaiPersonalCardPresenter::class)
class MeipaiPersonalCardComponent :
    MvpDialogFragment<MeipaiPersonalCardPresenter, IPersonalCardView>(), IPersonalCardView, EventCompat {
    /**
     * Assigned in onCreateView. Its context is used for spans, layout managers and adapters, so
     * reading it before the view exists throws.
     */
    internal lateinit var rootView: View
    /**
     * Holds the follow-button click subscription. initSubscribeBtn can run both from the cache and
     * on each dataArrive, so it disposes the old subscription before making a new one, and only
     * one click handler stays live.
     */
    private var disposable: Disposable? = null
    /**
     * Kept so updateMedals can remove the previous spacing before it adds a new one.
     */
    private var medalSpaceDecoration: RecyclerView.ItemDecoration? = null
    /**
     * Set in initLineBtn only when a FragmentActivity can be found. Otherwise it stays null, which
     * is why the click handler and onDestroy reach it through safe calls.
     */
    internal var linePresenter: MPLineInviteEntrancePresenter? = null

    companion object {
        const val TAG = "MeipaiPersonalCardComponent"
        /**
         * Keys of the arguments Bundle built by createPersonalCard. updateLevelRecycler reads
         * PERSONAL_CARD_UID back from it.
         */
        const val PERSONAL_CARD_UID = "PERSONAL_CARD_UID"
        const val PERSONAL_CARD_IS_ANCHOR = "PERSONAL_CARD_IS_ANCHOR"
        const val PERSONAL_CARD_FROM_WHO_TYPE = "PERSONAL_CARD_FROM_WHO_TYPE"
        const val PERSONAL_CARD_FROM_WHERE_AREA = "PERSONAL_CARD_FROM_WHERE_AREA"
        const val PERSONAL_CARD_MESSAGE_SEND = "PERSONAL_CARD_MESSAGE_SEND"

        /**
         * Only builds the fragment and its arguments; the caller must show it. The anchor flag is
         * computed once here, so later changes to the channel owner or to the second stream do not
         * update it.
         */
        fun createPersonalCard(builder: MeipaiPersonalCardBuilder): DialogFragment {
            val bundle = Bundle()
            bundle.putLong(PERSONAL_CARD_UID, builder.uid)
            // 频道主播或第二路视频流的主播都算作主播
            val isAnchor = builder.uid == ICoreManagerBase.getChannelLinkCore().channelOwUid || builder.uid == VideoStreamCompat.getInstance().secondVideoStreamUid
            bundle.putBoolean(PERSONAL_CARD_IS_ANCHOR, isAnchor)
            bundle.putSerializable(
                PERSONAL_CARD_FROM_WHO_TYPE,
                builder.fromType
            )
            bundle.putSerializable(
                PERSONAL_CARD_FROM_WHERE_AREA,
                builder.fromWhereArea
            )
            // An empty messageSend is not stored at all, so the key is absent rather than present
            // with no text.
            if (builder.messageSend.isNotEmpty()) {
                bundle.putString(PERSONAL_CARD_MESSAGE_SEND, builder.messageSend)
            }
            val personalCardDialog = MeipaiPersonalCardComponent()
            personalCardDialog.arguments = bundle
            return personalCardDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so that the fullscreen, no-title theme is already set when
        // super.onCreateDialog builds the dialog.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.meipai_layout_personal_card_meipai, container, false)
        return rootView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The transparent background lets the layout's own shape show. BOTTOM gravity with
        // MATCH_PARENT by WRAP_CONTENT sizing makes the card span the width and sit at the bottom
        // at its content height.
        val mDialog = super.onCreateDialog(savedInstanceState)
        mDialog.setCanceledOnTouchOutside(true)
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mDialog.window?.apply {
            (R.style.mp_slide_enter_animation).also { setWindowAnimations(it) }
            setBackgroundDrawableResource(R.color.transparent)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        return mDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts loading the full user data. assignViews meanwhile draws whatever basic info the
        // presenter has cached, and dataArrive later overwrites those fields with the full data.
        mPresenter.requestUserData(mPresenter.uid)
        assignViews()
        // The immersion bar is set up only for the MEIPAI flavor. Event binding comes last, once
        // the views are wired.
        if (Spdt.currentFlavor() is MEIPAI) {
            ImmersionBar.with(this).apply {
                init()
            }
        }
        onEventBind()
    }

    private fun assignViews() {
        initMoreBtnClick()
        initLineBtn()
        // With no cached info nothing is drawn here, and the follow button gets its click handler
        // only when dataArrive runs.
        mPresenter.basicInfoFromCache?.let {
            initSubscribeBtn(mPresenter.isSubscribe)
            initCircleImage(it.avatar)
            updateAnchorName(it.nickname)
        }
    }

    private fun initMoreBtnClick() {
        // On the user's own card the more button is INVISIBLE, which keeps its space in the
        // layout. For other users, tapping it asks for login first.
        if (mPresenter.uid == LoginUtil.getUid()) {
            view!!.findViewById<ImageView>(R.id.personal_card_left_top_corner).visibility = View.INVISIBLE
        }
        view!!.findViewById<ImageView>(R.id.personal_card_left_top_corner).setOnClickListener {
            if (!LoginUtil.isLogined()) {
                LoginUtil.showLoginDialog(context)
                return@setOnClickListener
            }
            val dialog = MeipaiMorePageComponent.createMorePageDialog(
                mPresenter.uid,
                mPresenter.isAnchor,
                mPresenter.fromWhoType,
                mPresenter.fromWhereArea
            )
            // The more dialog is shown only while the fragment manager's state is not saved, which
            // avoids showing a fragment after onSaveInstanceState. It reuses this dialog's tag.
            fragmentManager?.let {
                if (!it.isStateSaved) {
                    dialog.show(it, tag)
                }
            }
        }
    }

    private fun initLineBtn() {
        // Falls back to the current activity from YYActivityManager when this fragment has none.
        // If neither is a FragmentActivity, the method returns, so there is no line button wiring
        // and linePresenter stays null.
        val activity =
            activity
                ?: (YYActivityManager.INSTANCE.getCurrentActivity() as? FragmentActivity)
                ?: return

        // This object lets linePresenter show, hide and label the line button. uid is a getter, so
        // it reads the presenter's value on every call.
        val ui = object : MPLineInviterEntranceUi {
            override val uid: Long
                get() = mPresenter.uid
            override val context: FragmentActivity = activity

            override fun showEntrance(): View {
                view!!.findViewById<FrameLayout>(R.id.personal_card_line_btn_layout).visibility =
                    View.VISIBLE
                return view!!.findViewById<FrameLayout>(R.id.personal_card_line_btn_layout)
            }

            override fun hideEntrance(): View {
                view!!.findViewById<FrameLayout>(R.id.personal_card_line_btn_layout).visibility =
                    View.GONE
                return view!!.findViewById<FrameLayout>(R.id.personal_card_line_btn_layout)
            }

            // A disabled entrance is neither enabled nor clickable and gets grey text; an enabled
            // one gets dark text. The colors are ARGB Long literals narrowed to Int.
            override fun setEntranceState(text: CharSequence, enable: Boolean) {
                view!!.findViewById<TextView>(R.id.personal_card_line_btn).text = text
                view!!.findViewById<FrameLayout>(R.id.personal_card_line_btn_layout).isEnabled =
                    enable
                view!!.findViewById<FrameLayout>(R.id.personal_card_line_btn_layout).isClickable =
                    enable
                if (enable) {
                    view!!.findViewById<TextView>(R.id.personal_card_line_btn).setTextColor(0xff1D212C.toInt())
                } else {
                    view!!.findViewById<TextView>(R.id.personal_card_line_btn).setTextColor(0xffBBBBBB.toInt())
                }
            }
        }
        linePresenter = MPLinePresenterFactory.create(activity, ui)
        view!!.findViewById<FrameLayout>(R.id.personal_card_line_btn_layout)
            .setOnClickListener {
                linePresenter?.inviteOrCloseLine()
            }
    }

    private fun initSubscribeBtn(isSubscribed: Boolean) {
        // For the user's own uid the button is hidden. Its label is still updated and the click
        // subscription is still made.
        if (LoginUtil.getUid() == mPresenter.uid) {
            view!!.findViewById<TextView>(R.id.personal_card_subscribe_btn).visibility = View.GONE
        }
        updateSubscribeBtn(isSubscribed)
        disposable?.dispose()
        disposable = view!!.findViewById<FrameLayout>(R.id.personal_card_subscribe_btn_layout).clicks()
            .subscribe({
                MLog.info(TAG, "initSubscribeBtn")
                if (LoginUtil.isLogined()) {
                    // The follow action runs only for a logged-in user; otherwise the login dialog
                    // opens instead.
                    mPresenter.subscribeOperation()
                } else {
                    LoginUtil.showLoginDialog(context)
                }
            }, RxUtils.errorConsumer(TAG))
    }

    /**
     * Following shows the label "已关注" in grey with no icon. Not following shows "关注" in pink with
     * the follow prefix icon on the left.
     */
    override fun updateSubscribeBtn(isSubscribed: Boolean) {
        if (isSubscribed) {
            view!!.findViewById<TextView>(R.id.personal_card_subscribe_btn).text = "已关注"
            view!!.findViewById<TextView>(R.id.personal_card_subscribe_btn)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            view!!.findViewById<TextView>(R.id.personal_card_subscribe_btn)
                .setTextColor(Color.parseColor("#9198A4"))
        } else {
            view!!.findViewById<TextView>(R.id.personal_card_subscribe_btn).text = "关注"
            view!!.findViewById<TextView>(R.id.personal_card_subscribe_btn)
                .setCompoundDrawablesWithIntrinsicBounds(R.drawable.meipai_icon_follow_prefix, 0, 0, 0)
            view!!.findViewById<TextView>(R.id.personal_card_subscribe_btn)
                .setTextColor(Color.parseColor("#FE3FA2"))
        }
    }

    /**
     * The cached-info path passes no frame URL, and only dataArrive supplies avatarFrame. Tapping
     * the avatar opens the personal page when an activity is attached, and the card is dismissed
     * either way.
     */
    private fun initCircleImage(url: String, frameUrl: String = "") {
        Glide.with(view!!.findViewById<CircleCompatImageView>(R.id.personal_card_circle_image))
            .load(url)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.meipai_default_avatar_small)
                    .error(R.drawable.meipai_default_avatar_small)
            )
            .into(view!!.findViewById<CircleCompatImageView>(R.id.personal_card_circle_image))
        Glide.with(view!!.findViewById<ImageView>(R.id.personal_card_circle_image_frame))
            .load(frameUrl)
            .into(view!!.findViewById<ImageView>(R.id.personal_card_circle_image_frame))
        view!!.findViewById<CircleCompatImageView>(R.id.personal_card_circle_image).setOnClickListener {
            activity?.let { presenter.toPersonalPage(it) }
            dismiss()
        }
    }

    /**
     * A sex of 1 picks the male icon and any other value picks the female one, so sex 2 shows the
     * female icon. The cached-info path relies on the default of 1. Tapping the name behaves like
     * tapping the avatar.
     */
    private fun updateAnchorName(nickname: String, sex: Int = 1) {
        view!!.findViewById<TextView>(R.id.personal_card_username).text = nickname
        val sexDrawable = ResourcesCompat.getDrawable(
            resources,
            if (sex == 1)
                R.drawable.meipai_icon_personal_card_sex_man
            else
                R.drawable.meipai_icon_personal_card_sex_female,
            null
        )
        view!!.findViewById<TextView>(R.id.personal_card_username).setOnClickListener {
            activity?.let { presenter.toPersonalPage(it) }
            dismiss()
        }
        view!!.findViewById<ImageView>(R.id.personal_card_sex).setImageDrawable(sexDrawable)
    }

    /**
     * With no location only the fans text is shown. Otherwise the text is the fans text, four
     * spaces, then the location, and the icon replaces the second space. For example, fansNum 12
     * gives "粉丝: 12" of length 6, so the span covers index 7 to 8.
     */
    override fun initFansAndLocation(fansNum: Int, location: String) {
        if (location.isEmpty()) {
            view!!.findViewById<TextView>(R.id.personal_card_fans_and_location).text = "粉丝: $fansNum"
            return
        }
        val firstText = "粉丝: $fansNum"
        val spannable = SpannableString("$firstText    $location")
        val image =
            ImageSpan(rootView.context, R.drawable.meipai_icon_personal_card_location, ImageSpan.ALIGN_BOTTOM)
        spannable.setSpan(image, firstText.length + 1, firstText.length + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        view!!.findViewById<TextView>(R.id.personal_card_fans_and_location).text = spannable
    }

    /**
     * The level row is started first, and name and avatar are redrawn last with the full sex and
     * frame data. A subscribeStatus of 1 means the user is followed.
     */
    override fun dataArrive(data: MPPersonalCardUserInfo) {
        updateLevelRecycler()
        initFansAndLocation(data.fans, data.city)
        if (data.signature.isEmpty()) {
            // 没有签名的这时候特殊处理
            view!!.findViewById<TextView>(R.id.personal_card_desc).visibility = View.GONE
            // The dialog's wrap-content layout is applied again after the signature view is
            // hidden.
            dialog!!.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        } else {
            view!!.findViewById<TextView>(R.id.personal_card_desc).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.personal_card_desc).text = data.signature
        }
        initSubscribeBtn(data.subscribeStatus == 1)
        updateMedals(data.medalList)
        updateAnchorName(data.nickname, data.sex)
        initCircleImage(data.avatar, data.avatarFrame)
    }

    /**
     * The row is horizontal. Observable.zip waits for both the fan-club event and the level block
     * list before combining them. The subscription runs on the io scheduler, and the result is
     * handed on the main thread to MeipaiPersonalCardComponentUpdateLevelRecyclerClosure2, which
     * is built with this component; errors go to
     * MeipaiPersonalCardComponentUpdateLevelRecyclerClosure3.
     */
    @SuppressLint("CheckResult")
    private fun updateLevelRecycler() {
        view!!.findViewById<RecyclerView>(R.id.personal_card_recycler_view).layoutManager =
            LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
        Observable.zip(
            mPresenter.onFanclubBasicInfoRecevier(),
            mPresenter.createLevelBlockDataV2(),
            BiFunction { event: FansClubBasicInfoEvent, mDatas: MutableList<MeipaiPersonalCardLevelAdapter.LevelBlockData> ->
                RxBus.getDefault().post(event)
                // Anchor status here is checked against the current top mic id, not the flag
                // stored at creation. Missing arguments give a uid of 0.
                val uid = arguments?.getLong(PERSONAL_CARD_UID) ?: 0L
                val isAnchor: Boolean = uid == ICoreManagerBase.getChannelLinkCore().currentTopMicId
                // If the uid is the anchor's, the block always shows, using the member count, e.g.
                // member 35 gives "35人". If an empty club name, it falls back to "珍爱粉". For others
                // the block needs status 1 and a non-empty club name, e.g. level 4 gives "Lv4".
                // Otherwise no block is added.
                if (isAnchor || event.status == 1) {
                    // 主播自己的时候，正常显示，或者：自己或者主播没有加入粉丝团，不显示这个信息
                    if (isAnchor || event.clubName.isNotEmpty()) {
                        mDatas.add(
                            MeipaiPersonalCardLevelAdapter.LevelBlockData(
                                isAnchor.toString(),
                                event.clubName.ifEmpty { "珍爱粉" },
                                if (isAnchor) "${event.member}人" else "Lv${event.level}",
                                1
                            )
                        )
                    }
                }
                return@BiFunction mDatas
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                MeipaiPersonalCardComponentUpdateLevelRecyclerClosure2(this),
                MeipaiPersonalCardComponentUpdateLevelRecyclerClosure3
            )
    }

    private fun updateMedals(medals: List<MPMedal>) {
        // Only the first medal whose id is in levelMedalIds is drawn. If none matches, the level
        // image is left as it was.
        medals.firstOrNull { it.id in presenter.levelMedalIds }?.also {
            Glide.with(view!!.findViewById<ImageView>(R.id.personal_card_medal_level))
                .load(it.icon)
                .into(view!!.findViewById<ImageView>(R.id.personal_card_medal_level))
        }
        val bottomMedals = medals.filter { it.id in presenter.bottomMedalIds }
        // With no bottom medals the list is hidden, and the dialog's wrap-content layout is
        // applied again after it.
        if (bottomMedals.isEmpty()) {
            view!!.findViewById<RecyclerView>(R.id.personal_card_activity_medal_list).visibility = View.GONE
            dialog!!.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            return
        } else {
            view!!.findViewById<RecyclerView>(R.id.personal_card_activity_medal_list).visibility =
                View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.personal_card_activity_medal_list).layoutManager =
                LinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
            // Auto-measure lets the horizontal list take its height from its items.
            view!!.findViewById<RecyclerView>(R.id.personal_card_activity_medal_list).layoutManager!!.setAutoMeasureEnabled(
                true
            )
            view!!.findViewById<RecyclerView>(R.id.personal_card_activity_medal_list).adapter =
                MeipaiPersonalCardMedalAdapter(this.rootView.context, bottomMedals)
            // The spacing decoration replaces any earlier one on the medal list, so repeated data
            // arrivals keep the same gaps.
            medalSpaceDecoration?.let {
                view!!.findViewById<RecyclerView>(R.id.personal_card_activity_medal_list).removeItemDecoration(it)
            }
            // The gap is 8dp converted to pixels, so a density of 3 gives 24 px.
            medalSpaceDecoration = HorizontalSpaceItemDecoration(
                ResolutionUtils.convertDpToPixel(
                    8f,
                    rootView.context
                ).toInt()
            )
            view!!.findViewById<RecyclerView>(R.id.personal_card_activity_medal_list).addItemDecoration(
                medalSpaceDecoration!!
            )
            // A new adapter is set on each call, and this notify follows the swap of the item
            // decoration.
            view!!.findViewById<RecyclerView>(R.id.personal_card_activity_medal_list).adapter!!.notifyDataSetChanged()
        }

    }

    /**
     * The line presenter, the follow-click subscription and the bus binding are released before
     * the fragment itself is destroyed.
     */
    override fun onDestroy() {
        linePresenter?.destroy()
        disposable?.dispose()
        onEventUnBind()
        super.onDestroy()
    }

    /**
     * Created on the first onEventBind and reused for later binds.
     */
    private var mMeipaiPersonalCardComponentSniperEventBinder: EventBinder<MeipaiPersonalCardComponent>? = null

    override fun onEventBind() {
        if (mMeipaiPersonalCardComponentSniperEventBinder == null) {
            mMeipaiPersonalCardComponentSniperEventBinder = `MeipaiPersonalCardComponent$$EventBinder`()
        }
        mMeipaiPersonalCardComponentSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        // Unbinding is a no-op if onEventBind never ran.
        mMeipaiPersonalCardComponentSniperEventBinder?.unBindEvent()
    }

    /**
     * Delivered through the event binder while the card is bound. The card closes only when the
     * event's isClose is true.
     */
    @BusEvent
    fun closeDialog(event: FansClubClosePersonCard) {
        if (event.isClose)
            dismiss()
    }
}
