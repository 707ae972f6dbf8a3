/*
 * Shows a two-page dialog, a followed-user invite list and a search page, as a 375dp panel on the
 * right in landscape or a 300dp sheet at the bottom in portrait. onCreate sets the tab titles,
 * onCreateDialog sizes the window, and onCreateView inflates the layout, attaches the decor touch
 * handler, view model, tab strip, keyboard listener and pager adapter. The adapter's page count
 * follows the title array, while the pages come from a fixed list in the inner adapter. Keyboard
 * callbacks flip a shared flag and resize the portrait sheet; the touch handler, page switches and
 * dismissal use the flag or hide the search page's keyboard.
 */
package com.teldafen.mobile.translianmai.component

import android.app.Dialog
import android.arch.lifecycle.ViewModelProviders
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import com.teldafen.mobile.translianmai.R
import com.teldafen.mobile.translianmai.help.YiQiBoUtil
import com.teldafen.mobile.translianmai.viewmodel.YiQiBoInvitePageViewModel
import com.yy.mobile.mvp.MvpDialogFragment
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.utils.SoftKeyboardStateHelper
import com.yy.mobile.ui.widget.ControlTouchViewPager
import com.yy.mobile.ui.widget.PagerSlidingTabStrip
import com.yy.mobile.util.DimenConverter
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog

class YiQiBoInvitePageComponent : MvpDialogFragment<MvpPresenter<MvpView>, MvpView>(), SoftKeyboardStateHelper.SoftKeyboardStateListener {

    private var mRootView : View? = null

    private var backBtn: ImageView? = null

    private var mPagerSliding: PagerSlidingTabStrip? = null
    private var mViewPager: ControlTouchViewPager? = null
    private var mAdapter: FilterStickerPagerAdapter? = null
    /**
     * Tab titles; getCount reads their size, so they must be set before setNavList attaches the
     * adapter.
     */
    private var navList: Array<String>? = null

    private var mScrollToHeadCallBack: PagerSlidingTabStrip.OnClickCallBack? = null

    private var mViewModel: YiQiBoInvitePageViewModel? = null

    /**
     * Written only by the keyboard callbacks; the decor touch handler reads it to decide whether
     * to swallow a touch.
     */
    private var mSoftKeyboardShowing = false

    private var mSoftKeyboardStateHelper: SoftKeyboardStateHelper? = null

    private val mPageListener = object : PagerSlidingTabStrip.SlidingTabListener {
        override fun onPageScrollStateChanged(position: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(preposition: Int, position: Int) {
            MLog.debug(TAG, "onPageSelected position = $position")
            val selectedFragment = mViewPager?.let { mAdapter?.instantiateItem(it, position) }
            // instantiateItem returns the fragment the pager already holds, so the refresh
            // reaches the page that is on screen.
            if (selectedFragment!= null && selectedFragment is YiQiBoInviteListComponent) {
                selectedFragment.refreshList()
            }
            // Any page change also closes the search page's keyboard, whichever page is now
            // selected.
            searchPage()?.hideIme()
        }
    }

    companion object {
        const val TAG = "YiQiBoInvitePageComponent"

        /**
         * With only two pages, a limit of one keeps the page next to the current one alive too.
         */
        private const val OFFSCREEN_LIMIT = 1

        /**
         * Argument key and values telling YiQiBoInviteListComponent which list to show; the
         * adapter here passes only the followed value.
         */
        private const val YIQIBO_INVITE_LIST_TYPE = "yiqibo_invite_list_type"

        private const val YIQIBO_INVITE_LIST_TYPE_FRIEND = 1

        private const val YIQIBO_INVITE_LIST_TYPE_FOLLOWED = 2

    }


    override fun onCreate(savedInstanceState: Bundle?) {

        setStyle(DialogFragment.STYLE_NO_TITLE, 16973838)

        // Filled here, before onCreateView, because the pager adapter takes its page count and
        // titles from this array.
        navList = arrayOf("关注", "搜索主播")

        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onCreateDialog")
        }

        val dialog: Dialog = super.onCreateDialog(savedInstanceState)

        // Orientation is read once for the initial size; the keyboard callbacks check it again
        // each time they run.
        val isLandScape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        with(dialog) {
            // 点击外部是否能取消
            setCanceledOnTouchOutside(true)
            // 去掉Dialog默认的Title
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // 设置背景
            window.setBackgroundDrawableResource(R.color.transparent)
            // 设置弹出软键盘的模式
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

            // Clearing dim-behind leaves the screen behind the dialog undimmed.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

            if (isLandScape) {
                window.setGravity(Gravity.RIGHT)

                // 默认固定动画
                window.setWindowAnimations(R.style.DialogAnimationRightSlide)
                // Landscape: a 375dp-wide, full-height panel pinned to the right edge.
                window.setLayout(ResolutionUtils.convertDpToPixel(375f, this@YiQiBoInvitePageComponent.context).toInt(),
                        WindowManager.LayoutParams.MATCH_PARENT)

            } else {
                window.setGravity(Gravity.BOTTOM)
                // 默认固定动画
                window.setWindowAnimations(R.style.DialogAnimation)
                // Portrait: a full-width sheet 300dp tall at the bottom; onSoftKeyboardClosed
                // restores this same height.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        ResolutionUtils.convertDpToPixel(300f, this@YiQiBoInvitePageComponent.context).toInt()
                )
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.mobile_live_yiqibo_invite_pager, container, false)
        backBtn = mRootView?.findViewById(R.id.yiqibo_pager_title_back)
        // Back reopens YiQiBoEntryComponent, on YiQiBoUtil's child fragment manager when it
        // returns one and otherwise on the activity's, then drops this dialog without saving
        // state.
        backBtn?.setOnClickListener {
            val component = YiQiBoEntryComponent()
            component.show(YiQiBoUtil.getComponentChildFragmentManager() ?: activity?.supportFragmentManager, "YiQiBoEntryComponent")
            dismissAllowingStateLoss()
        }
        // DialogFragment builds the dialog before inflating the view, so its window exists when
        // the touch handler is attached here.
        initSoftKeyBoardListener()
        // Must run before setNavList, which reads the view model's defaultPosition.
        initViewModel()
        mRootView?.let {
            initPagerSlidingTab(it)
        }
        registerSoftKeyboardListener()
        setNavList()
        return mRootView
    }

    private fun initViewModel() {
        activity?.apply {
            // Scoped to this fragment rather than the activity, and seeded from this fragment's
            // arguments when there are any.
            mViewModel = ViewModelProviders.of(this@YiQiBoInvitePageComponent).get(YiQiBoInvitePageViewModel::class.java)
            arguments?.let {
                mViewModel?.initData(it)
            }
        }

    }

    private fun initPagerSlidingTab(it : View) {
        mViewPager = it.findViewById(R.id.pager)
        mPagerSliding = it.findViewById(R.id.tabs)
        mPagerSliding?.setTypeface(null, 0)
        mPagerSliding?.setShouldExpand(true)
        mPagerSliding?.setUseFadeEffect(true)
        mPagerSliding?.setFadeEnabled(true)
        mPagerSliding?.setZoomMax(0.1f)
        mPagerSliding?.setTextColor(resources.getColor(R.color.social_color_9_transparent_30))
        mPagerSliding?.setPressTextColor(resources.getColor(R.color.yiqibo_FFFC4545))
        mPagerSliding?.setUnderlineColor(resources.getColor(R.color.yiqibo_FFFC4545))
        mPagerSliding?.setTextSize(DimenConverter.sp2px(activity!!, 16f))
        mScrollToHeadCallBack = object : PagerSlidingTabStrip.OnClickCallBack {
            override fun notifyScrollToHead(position: Int) {
            }
        }
        mPagerSliding?.setOnClickCallBack(mScrollToHeadCallBack)
    }

    fun setNavList() {
        // The child fragment manager makes the pages children of this dialog, so they go away with
        // it.
        val fragmentManager = childFragmentManager
        mAdapter = FilterStickerPagerAdapter(fragmentManager)
        mViewPager?.adapter = mAdapter
        mViewPager?.currentItem = mViewModel?.defaultPosition ?: 0
        // Pager and strip start on the same index, defaultPosition or 0, so the highlighted tab
        // matches the shown page.
        mPagerSliding?.initSelectedPosition(mViewModel?.defaultPosition ?: 0)
        mViewPager?.apply {
            setCanScroll(false)
        }
        mPagerSliding?.setViewPager(mViewPager)
        mViewPager?.offscreenPageLimit = OFFSCREEN_LIMIT
        mPagerSliding?.setOnPageChangeListener(mPageListener)
    }

    fun initSoftKeyBoardListener() {
        // While the keyboard is showing, a touch above the dialog hides it instead of passing through
        dialog?.window?.decorView?.setOnTouchListener { v, event ->
            MLog.debug(TAG, "view x = ${v.left}, y = ${v.top}, event x = ${event.rawX}, y = ${event.rawY}")
            // rawY is screen-based; with a 2000px screen and a 1000px dialog window, a touch at
            // rawY 900 lies above the dialog and is consumed, while one at 1200 passes on.
            if (mSoftKeyboardShowing &&
                event.rawY < ResolutionUtils.getScreenHeight(activity) - v.height) {
                MLog.info(TAG, "i click outside")
                searchPage()?.hideIme()
                true
            } else {
                false
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        super.onDismiss(dialog)
        // Closing the dialog also closes any keyboard the search page had open.
        searchPage()?.hideIme()
    }

    /** The search page that the pager holds at index 1. */
    private fun searchPage() = mViewPager?.let { mAdapter?.instantiateItem(it, 1) } as? YiQiBoSearchComponent

    override fun onDestroy() {
        super.onDestroy()
        mViewPager?.removeAllViews()
        // The helper watches the activity's decor view, which outlives this dialog, so the
        // listener is removed here.
        mSoftKeyboardStateHelper?.removeSoftKeyboardStateListener(this)
    }

    private fun registerSoftKeyboardListener() {
        activity?.let {
            mSoftKeyboardStateHelper = SoftKeyboardStateHelper(it.window.decorView)
            mSoftKeyboardStateHelper?.addSoftKeyboardStateListener(this)
        }
    }

    /**
     * Holds the two pages in a list built once per adapter: index 0 is the followed invite list
     * and index 1 the search page that searchPage looks up. getCount follows navList, so the
     * titles and this list need the same length.
     */
    inner class FilterStickerPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

        private val fragments: List<Fragment> = listOf(
                YiQiBoInviteListComponent().apply {
                    arguments = Bundle().apply {
                        putInt(YIQIBO_INVITE_LIST_TYPE, YIQIBO_INVITE_LIST_TYPE_FOLLOWED)
                    }
                },
                YiQiBoSearchComponent()
        )

        override fun getItem(position: Int): Fragment? {
            return if (position < fragments.size) fragments[position] else null
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Falls back to an empty title when navList is unset.
            return navList?.get(position) ?: ""
        }

        override fun getCount(): Int {
            // Zero pages when navList is unset, so the pager shows nothing.
            return navList?.size ?: 0
        }

    }
    override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
        MLog.info(TAG, "onSoftKeyboardOpened: keyboardHeightInPx = $keyboardHeightInPx")
        // The flag is set before the landscape return, so touch handling sees the open keyboard in
        // either orientation.
        mSoftKeyboardShowing = true
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) return
        // In portrait, grows the dialog while the keyboard is open: 300dp + 120dp = 420dp tall, at full width.
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                ResolutionUtils.convertDpToPixel(300f, context).toInt() + ResolutionUtils.convertDpToPixel(120f, context).toInt())
    }

    override fun onSoftKeyboardClosed() {
        MLog.info(TAG, "onSoftKeyboardClosed")
        // Cleared before the orientation check so both orientations stop swallowing touches;
        // portrait then goes back to 300dp.
        mSoftKeyboardShowing = false
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) return
        dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                ResolutionUtils.convertDpToPixel(300f, context).toInt())
    }

}
