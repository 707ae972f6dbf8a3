/*
 * A full-screen fragment that shows a horizontal strip of radio-button tabs above a ViewPager of
 * web-view pages. Tab labels come from the presenter when the view is created, and page URLs
 * arrive later through fillData, which installs the adapter. Each button's id equals its position,
 * so a checked tab maps straight to a page index, and a selected page re-checks its tab and
 * scrolls the strip to centre it. The tabs must exist before setTab runs, because it looks up
 * strip children by index.
 */
package com.teldafen.mobile.meipai.entrance.hourlist

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import com.teldafen.mobile.meipai.R
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.mvp.MvpFragment
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi

/**
 * 小时榜组件
 *
 */
@DelegateBind(presenter = HourlistMainPresenter::class)
class HourlistMainComponent : MvpFragment<HourlistMainPresenter, IHourlistMainView>(), ViewPager.OnPageChangeListener, IHourlistMainView {

    lateinit var vp: ViewPager
    lateinit var rg: RadioGroup
    lateinit var hv: HorizontalScrollView
    /**
     * Index of the tab and page that are shown when fillData installs the adapter; it defaults to
     * 0.
     */
    var firstTabIndx: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.meipai_fragment_hourlist_main, container, false)
        rg = v.findViewById(R.id.rgChannel) as RadioGroup
        vp = v.findViewById(R.id.vpNewsList) as ViewPager
        hv = v.findViewById(R.id.hvChannel) as HorizontalScrollView
        rg.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // checkedId is the tab's position because initTab sets each id to its index;
                // checking the third button selects page 2.
                vp.setCurrentItem(checkedId)
            }
        })
        // Registering this fragment lets swiping pages drive setTab, which keeps the strip in step
        // with the pager.
        vp.setOnPageChangeListener(this)
        (v.findViewById(R.id.ivBack) as ImageView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View?) {
                activity?.finish()
            }
        })
        initTab()
        return v
    }

    /**
     * Adds one button per label, in list order, with id equal to its index; the checked-change
     * listener depends on this id to pick the page.
     */
    private fun initTab() {
        val channelList = mPresenter.tabData()
        val length = channelList.size
        for (i in 0..length - 1) {
            // The tab is inflated without a parent, so its layout params are supplied when it is
            // added to the group.
            val view = LayoutInflater.from(activity).inflate(R.layout.meipai_fragment_hourlist_main_tab, null)
            val rb = view as RadioButton
            rb.id = i
            rb.text = channelList.get(i)
            val params: RadioGroup.LayoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.MATCH_PARENT)
            params.gravity = Gravity.CENTER_VERTICAL
            rg.addView(rb, params)
        }
    }

    /**
     * Checks the tab at idx and scrolls the strip so the tab's centre sits at the screen's centre.
     * Example: left 600, width 200, screen 1080 gives 600 + 100 - 540 = 160; the first tab gives a
     * negative value, and the scroll view keeps the strip at its start.
     */
    private fun setTab(idx: Int) {
        // Returns early once detached, because the screen width is read from the activity's
        // window.
        if (activity == null) {
            return;
        }
        val rb = rg.getChildAt(idx) as RadioButton
        rb.isChecked = true
        val left = rb.left
        val width = rb.measuredWidth
        val metrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        val screenWidth = metrics.widthPixels
        val len = left + width / 2 - screenWidth / 2
        hv.smoothScrollTo(len, 0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 2 applies only when there is no arguments bundle; a bundle without the key reads 0. Any
        // value except 1 takes the plain load.
        var mp = arguments?.getInt("mp") ?: 2
        if (mp == 1) {
            var anchorId = arguments?.getLong("anchorId")
            var liveId = arguments?.getString("liveId")
            // This path needs liveId in the bundle, or the non-null assertion throws; a missing
            // anchorId reads as 0.
            mPresenter.loadData(anchorId!!, liveId!!)
        } else {
            mPresenter.loadData()
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        setTab(position)
    }

    /**
     * Pages follow the URL order, so URL i belongs to the tab with id i. The adapter must be set
     * before the current item is chosen.
     */
    override fun fillData(urls: List<String>) {
        vp.adapter = HourlistSubFragmentPagerAdapter(childFragmentManager, urls)
        setTab(firstTabIndx)
        vp.setCurrentItem(firstTabIndx)
    }

    /**
     * Creates one web-view fragment per URL on demand, and the page count equals the number of
     * URLs.
     */
    private class HourlistSubFragmentPagerAdapter(fm: FragmentManager, val urls: List<String>) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return CoreApiManager.getInstance().getApi(WebViewFragmentApi::class.java)!!.createWebViewFragment(urls[position], true, null, false)
        }

        override fun getCount(): Int {
            return urls.size
        }
    }

    companion object {
        val TAG = "HourlistMainComponent"
        /**
         * The bundle carries the "mp", "anchorId" and "liveId" keys that onViewCreated reads.
         */
        fun createComponent(bundle: Bundle): Fragment {
            val f = HourlistMainComponent();
            f.arguments = bundle
            return f;
        }
    }
}
