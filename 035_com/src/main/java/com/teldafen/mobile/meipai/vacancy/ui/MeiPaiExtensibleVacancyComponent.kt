/*
 * Hosts up to three numbered slots of swipeable pagers plus a diamond contribution fragment, and
 * positions them around the live video. A lazily built presenter drives it: it calls fillVacancy
 * with a slot number and a config list, and this component finds that slot's ViewPager and
 * indicator, sets an adapter that maps each config's showType to a child fragment, and may start
 * auto-scrolling. The presenter also calls the two layout-switch methods, which recompute top
 * margins in pixels for the normal or lianmai video layout. onViewCreated binds bus events, starts
 * the presenter and shows the diamond fragment, and onDestroyView undoes these steps in reverse.
 */
package com.teldafen.mobile.meipai.vacancy.ui

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.gyf.immersionbar.ImmersionBar
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig
import com.teldafen.mobile.meipai.entrance.fanlist.FanlistEntranceComponent
import com.teldafen.mobile.meipai.entrance.hourlist.HourlistEntranceComponent
import com.teldafen.mobile.meipai.entrance.recharge.FirstChargeEntranceComponent
import com.teldafen.mobile.meipai.entrance.weeklist.WeeklistEntranceComponent
import com.teldafen.mobile.meipai.popularity.view.CallVacancyFragment
import com.teldafen.mobile.meipai.task.ui.MeiPaiLiveTaskEntryComponent
import com.teldafen.mobile.meipai.vacancy.presenter.MPExtensibleVacancyPresenter
import com.teldafen.mobile.meipai.vacancy.presenter.MeiPaiExtensibleVacancyPresenter
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.meidabasicvideoview.compat.mixlayout.layoutparser.VideoLayoutConstants
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory

/**
 * Open so subclasses can override the presenter, the adapter and the pager inflation hooks.
 */
open class MeiPaiExtensibleVacancyComponent :
        Component<MvpPresenter<MvpView>, MvpView>(), MPExtensibleVacancyUi {

    companion object {
        private const val TAG = "MeiPaiExtensibleVacancyComponent"

        private const val DIAMOND_COMPONENT: String = "FanlistEntranceComponent"
    }

    /**
     * Injected by ARouter; it must be set before the presenter is first used, because the lazy
     * presenter reads it once when it is created.
     */
    @Autowired(name = "isAudience", desc = "false表示开播端，true表示观众端")
    var isAudience: Boolean = true

    /**
     * Created on first access, which is the onCreate call in onViewCreated, and kept for the
     * fragment's whole life across view recreations.
     */
    private val presenter by lazy(LazyThreadSafetyMode.NONE) {
        createExtensibleVacancyPresenter()
    }
    /**
     * This is set in onDestroyView and cleared in onViewCreated. Callbacks from the presenter can arrive after that, so
     * the layout methods check it before using view!!.
     */
    private var viewDestroyed = false

    protected open fun createExtensibleVacancyPresenter(): MPExtensibleVacancyPresenter {
        return MeiPaiExtensibleVacancyPresenter(this, isAudience)
    }

    protected open fun createPagerAdapter(config: List<MPExtensibleComponentConfig>): PagerAdapter {
        return MeiPaiExtensibleVacancyAdapter(this.childFragmentManager, config)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // With a null parent, the layout root's own layout_ attributes are not turned into
        // LayoutParams.
        return inflater.inflate(R.layout.meipai_fragment_extensible_component, null)
    }

    private var mMeiPaiExtensibleVacancyComponentSniperEventBinder: EventBinder<MeiPaiExtensibleVacancyComponent>? = null

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (mMeiPaiExtensibleVacancyComponentSniperEventBinder == null) {
            // The binder is created once and reused; bindEvent routes @BusEvent methods such as
            // onChatInputSwitch to this instance until unBindEvent.
            mMeiPaiExtensibleVacancyComponentSniperEventBinder = `MeiPaiExtensibleVacancyComponent$$EventBinder`()
        }
        mMeiPaiExtensibleVacancyComponentSniperEventBinder?.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
        // Cleared before presenter.onCreate so that layout callbacks made during start-up are not
        // skipped.
        viewDestroyed = false
        presenter.onCreate()
        // Adds the diamond fragment the first time; if the child fragment manager already holds
        // one under the tag, it is shown instead, so no duplicate is added.
        setDiamondComponentVisibility(true)
    }

    override fun onDestroyView() {
        // The presenter is stopped before the flag is set and the view goes away.
        presenter.onDestroy()
        viewDestroyed = true
        // Pairs with the autoScroll call in inflateViewPager, which registers the pager under this
        // same component.
        AutoScrollViewPagerHelper.onDestroy(this)
        super.onDestroyView()
        mMeiPaiExtensibleVacancyComponentSniperEventBinder?.unBindEvent()
    }

    override fun fillVacancy(pos: Int, config: List<MPExtensibleComponentConfig>, autoScrollInterval: Long) {
        val vp = inflateViewPager(pos, config, autoScrollInterval)
        if (vp != null) {
            // A non-null pager means view was non-null moments earlier, which is why view!! is
            // used here; the root stays hidden when the slot number is unknown or the slot has no
            // pager.
            view!!.findViewById<RelativeLayout>(R.id.root_extensible_vacancy).visibility = View.VISIBLE
        }
    }

    protected open fun inflateViewPager(pos: Int, config: List<MPExtensibleComponentConfig>, autoScrollInterval: Long): ViewPager? {
        val rootView = view ?: return null
        // Only slot numbers 1, 2 and 3 map to containers; any other value returns null.
        return when (pos) {
            1 -> inflateViewPager(rootView.findViewById<ViewGroup>(R.id.extensible_vacancy1), config, autoScrollInterval)
            2 -> inflateViewPager(rootView.findViewById<ViewGroup>(R.id.extensible_vacancy2), config, autoScrollInterval)
            3 -> inflateViewPager(rootView.findViewById<ViewGroup>(R.id.extensible_vacancy3), config, autoScrollInterval)
            else -> null
        }
    }

    protected open fun inflateViewPager(parent: ViewGroup, config: List<MPExtensibleComponentConfig>, autoScrollInterval: Long): ViewPager? {
        var vp: ViewPager? = null
        var indicator: ViewPagerIndicator? = null
        // Scans only direct children; if there are several pagers or indicators, the last one
        // found wins.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child is ViewPager) {
                vp = child
            } else if (child is ViewPagerIndicator) {
                indicator = child
            }
        }

        if (vp != null) {
            // FragmentPagerAdapter adds its pages to the container by id, so a pager with NO_ID
            // would fail.
            if (vp.id == View.NO_ID) {
                vp.id = ViewCompat.generateViewId()
            }
            // Checked before the adapter is replaced: scrolling starts only on the first fill of
            // this pager (no adapter yet), with an interval over 1000 ms and at least one page.
            // Refills never start a second scroller.
            val needStartScroll = vp.adapter == null && autoScrollInterval > 1000 && config.isNotEmpty()
            if (config.isEmpty()) {
                // An empty list clears the pages but leaves the pager in place.
                vp.adapter = null
            } else {
                vp.adapter = createPagerAdapter(config)
            }

            // A single page needs no indicator, so it is shown only for two or more configs.
            if (config.size > 1) {
                indicator?.visibility = View.VISIBLE
                indicator?.setViewPager(vp)
            } else {
                indicator?.visibility = View.GONE
            }
            if (needStartScroll) {
                AutoScrollViewPagerHelper.autoScroll(this, vp, autoScrollInterval, AutoScrollViewPagerHelper.ReverseStrategy())
            }
        }
        return vp
    }

    private fun setDiamondComponentVisibility(isShow: Boolean) {
        // The tag lookup finds a fragment already added to or restored in the child fragment
        // manager.
        val f = childFragmentManager.findFragmentByTag(DIAMOND_COMPONENT)
        if (f != null) {
            val bt = childFragmentManager.beginTransaction()
            if (isShow) {
                bt.show(f).commit()
            } else {
                bt.hide(f).commit()
            }
        } else {
            if (isShow) {
                val fragment = FanlistEntranceComponent.createComponent()
                childFragmentManager.beginTransaction().add(R.id.meipai_diamond_contribution, fragment, DIAMOND_COMPONENT).commit()
            }
        }
    }

    override fun changeVacancyLayoutToNormal() {
        MLog.info(TAG, "changeVacancyLayoutToNormal, viewDestroyed:$viewDestroyed, isAudience:$isAudience")
        if (!viewDestroyed) {
            // Resources.getSystem() gives the system display density, e.g. 3.0 turns 58 dp into
            // 174 px for the audience or 84 dp into 252 px for the streamer.
            val diamondMarginTop: Float = if (isAudience) {
                58f * Resources.getSystem().displayMetrics.density
            } else {
                84f * Resources.getSystem().displayMetrics.density
            }
            setMarginTop(diamondMarginTop, view!!.findViewById<FrameLayout>(R.id.meipai_diamond_contribution))
            // In the normal layout, slot 1 sits a fixed 16 dp below the diamond view.
            val vacancy1MarginTop = 16f * Resources.getSystem().displayMetrics.density
            setMarginTop(vacancy1MarginTop, view!!.findViewById<View>(R.id.extensible_vacancy1))
        }
    }

    override fun changeVacancyLayoutToLianMai() {
        MLog.info(TAG, "changeVacancyLayoutToLianMai, viewDestroyed:$viewDestroyed, isAudience:$isAudience")
        if (!viewDestroyed) {
            val diamondMarginTop: Float = if (isAudience) {
                58f * Resources.getSystem().displayMetrics.density
            } else {
                84f * Resources.getSystem().displayMetrics.density
            }
            setMarginTop(diamondMarginTop, view!!.findViewById<FrameLayout>(R.id.meipai_diamond_contribution))
            // Unlike the normal layout, slot 1's margin here depends on where the lianmai video
            // sits.
            val vacancy1MarginTop = calcVacancyMarginTop()
            setMarginTop(vacancy1MarginTop, view!!.findViewById<View>(R.id.extensible_vacancy1))
        }
    }

    /**
     * 左侧广告位1的 marginTop 根据视频布局位置自适应，由以下几个因素组成：
     * 1. 广告位1距离下方视频的距离
     * 2. 视频距离顶部的距离
     * 3. 钻石贡献榜view的高度
     * 4. 钻石贡献榜view的marginTop
     */
    private fun calcVacancyMarginTop(): Float {
        // Fallback result, returned unchanged when the diamond view's params carry no margins.
        var vacancy1MarginTop = if (isAudience) {
            59f * Resources.getSystem().displayMetrics.density
        } else {
            111f * Resources.getSystem().displayMetrics.density
        }
        val diamondInfo: FrameLayout = view!!.findViewById(R.id.meipai_diamond_contribution)
        val diamondParams: ViewGroup.LayoutParams? = diamondInfo.layoutParams
        if (diamondParams is ViewGroup.MarginLayoutParams) {

            //钻石贡献榜 原始高度
            val realDiamondHeight = diamondParams.height
            //钻石贡献榜 原始距离顶部区域高度
            var realDiamondTopMargin = diamondParams.topMargin
            //视频距离顶部的默认距离
            var videoTopMargin = (VideoLayoutConstants.DEFAULT_VIDEO_TOP.toFloat() * Resources.getSystem().displayMetrics.density).toInt()
            //左侧广告位距离下方视频的布局距离
            val adapter1MarginVideo = if (isAudience) {
                10f * Resources.getSystem().displayMetrics.density
            } else {
                37f * Resources.getSystem().displayMetrics.density
            }
            // The streamer side takes the video top from the lianmai scale of the current
            // activity; the audience side adds the status bar height to the diamond's top margin
            // instead. Without an activity, both keep their defaults.
            if (!isAudience) {
                activity?.let {
                    videoTopMargin = CoreFactory.getCore(ILianmaiCore::class.java).getLianmaiScale(it).marginTop
                }
            } else {
                activity?.let {
                    realDiamondTopMargin = diamondParams.topMargin + ImmersionBar.getStatusBarHeight(it)
                }
            }

            // Example at density 2 for an audience: 20 px gap + 400 px video top − 120 px diamond
            // height − 164 px diamond top margin = 136 px, logged as 68 dp.
            vacancy1MarginTop = adapter1MarginVideo + videoTopMargin - realDiamondHeight - realDiamondTopMargin
            val vacancy1MarginTopDp = vacancy1MarginTop / Resources.getSystem().displayMetrics.density
            MLog.info(TAG, "calcVacancyMarginTop: $vacancy1MarginTop pix, $vacancy1MarginTopDp dp")
            MLog.info(TAG, "calcVacancyMarginTop videoMarginTop: $videoTopMargin pix, $realDiamondHeight pix,$realDiamondTopMargin pix ")
        } else {
            MLog.error(TAG, "[bug] calcVacancyMarginTop: please re adapter lp")
        }

        return vacancy1MarginTop
    }

    private fun setMarginTop(marginTopPix: Float, view: View) {
        val lp: ViewGroup.LayoutParams? = view.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            // Converts to whole pixels by truncation, so 136.7 becomes 136.
            lp.topMargin = marginTopPix.toInt()
            // Setting the params again makes the view lay itself out with the new margin.
            view.layoutParams = lp
        } else {
            MLog.error(TAG, "[bug] setMarginTop: please re adapter lp")
        }
    }

    //当键盘弹起的时候，广告位3需要隐藏
    @BusEvent
    fun onChatInputSwitch(eventArgs: IChatEmotionClient_onChatInputSwitch_EventArgs) {
        MLog.info(TAG, "onChatInputSwitch: mChatInputSwitch = ${eventArgs.chatInputSwitch}")
        // true hides slot 3 with GONE, so it takes no space; false shows it again.
        if (eventArgs.chatInputSwitch) {
            view!!.findViewById<View>(R.id.extensible_vacancy3).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.extensible_vacancy3).visibility = View.VISIBLE
        }
    }

    /**
     * Each page is a fragment chosen from its config; the page count is the size of the config
     * list.
     */
    private class MeiPaiExtensibleVacancyAdapter(fm: FragmentManager,
                                                 private val configs: List<MPExtensibleComponentConfig>)
        : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            val config = configs[position]
            // Types 1 to 5 map to fixed entrance fragments; any other value, including 0, gets a
            // default fragment that holds its config.
            return when (config.showType) {
                1 -> MeiPaiLiveTaskEntryComponent()
                2 -> HourlistEntranceComponent.createComponent()
                3 -> FirstChargeEntranceComponent.createComponent()
                4 -> WeeklistEntranceComponent.createComponent()
                5 -> CallVacancyFragment()
                else -> MeiPaiDefaultVacancyFragment().apply {
                    this.config = config
                }
            }
        }

        override fun getCount(): Int {
            return configs.size
        }

        override fun getItemId(position: Int): Long {
            // The low bit marks which rule built the id: 0 for a unique showType, 1 for a shared
            // one, so ids from the two rules never collide.
            val singleSHowTypeMask = 0L
            val multiShowTypeMask = 1L
            val currentShowType = configs[position].showType

            // 支持多个 showType 相同的项
            val count = configs.count {
                it.showType == currentShowType
            }

            // FragmentPagerAdapter uses the item id in the fragment tag, so equal ids would reuse
            // one fragment. For example, a unique showType 3 gives (3 shl 1) or 0 = 6, while two
            // configs of type 2 each get their hashCode shifted left with the low bit set.
            return if (count > 1) {
                // 多项按 config 的 hashCode 区分 itemId
                (configs[position].hashCode().toLong() shl 1) or multiShowTypeMask
            } else {
                // 单项按 showType 生成 itemId
                (configs[position].showType.toLong() shl 1) or singleSHowTypeMask
            }
        }
    }

}
