/*
 * Shows a user's fan-club medals as a paged list inside a SmartRefreshLayout, loading ten medals
 * per request. The host must call wrapperFragmentActivity first to build the list, adapter and
 * load-more handler, then onCreateDataListener to observe the view model, then getMedalInfo to
 * request the first page through the fans-club core. Replies arrive through the view model's medal
 * LiveData, which advances the shared `start` offset and `canLoadMore` flag that the load-more
 * listener reads. A second LiveData turns medal wear or remove results into toasts.
 */
package com.teldafen.mobile.meipai.fansclub.common

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.bean.FansClubInfo
import com.teldafen.mobile.meipai.fansclub.bean.MedalsBean
import com.teldafen.mobile.meipai.fansclub.common.adpater.FansclubMedalsAdpater
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserOptMedalEvent
import com.teldafen.mobile.meipai.fansclub.vm.FansClubMedalManagerViewModel
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yymobile.core.ICoreManagerBase

class FansClubMedalsManagerView : FrameLayout {
    var mImageBack: ImageView? = null
    private var mEmptyContent: TextView? = null
    private var mClubInfo: FansClubInfo? = null
    private var mAnchorId: String? = null

    internal lateinit var mRefreshLayout: SmartRefreshLayout
    private lateinit var mListView: RecyclerView
    private lateinit var mFansclubMedalsAdpater: FansclubMedalsAdpater
    /**
     * Holds only the most recently delivered page; the adapter keeps the accumulated list.
     */
    private var mModalBeans: List<IFansclubMedalItem> = ArrayList()
    lateinit var mViewModel: FansClubMedalManagerViewModel
    /**
     * Offset of the next page request. It grows by PAGESIZE only when a reply reports end == 0,
     * and clearData resets it to 0.
     */
    internal var start = 0
    /**
     * Set by a reply with end == 0 and cleared as soon as a load-more request is sent, so repeated
     * pulls before the reply cannot request the same page twice.
     */
    internal var canLoadMore = false
    /**
     * Bound to the main looper so the delayed toast runs on the UI thread.
     */
    internal var mHandler: Handler = Handler(Looper.getMainLooper())

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attri: AttributeSet) : super(context, attri) {
        init(context)
    }

    constructor(context: Context, attri: AttributeSet, deftype: Int) : super(context, attri, deftype) {
        init(context)
    }

    /**
     * Inflating with this view as parent attaches the layout here, so the lookups find the child
     * views inside it.
     */
    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.meipai_live_audience_fans_club_manager, this)
                .run {
                    mImageBack = findViewById(R.id.image_back)
                    mEmptyContent = findViewById(R.id.text_empty)
                    mListView = findViewById(R.id.medal_list_view)
                    mRefreshLayout = findViewById(R.id.refresh_layout)
                }

        // Consume all touches so they don't fall through to views underneath
        setOnTouchListener { _, event ->
            return@setOnTouchListener true
        }

    }

    /**
     * This must run before clearData or any medal reply, because both use the lateinit adapter.
     */
    fun wrapperFragmentActivity(actvity: FragmentActivity) {
        var linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mListView.layoutManager = linearLayoutManager
        mFansclubMedalsAdpater = FansclubMedalsAdpater(actvity)
        mListView.adapter = mFansclubMedalsAdpater
        // Example: the first reply has end == 0, so start becomes 10 and canLoadMore becomes true;
        // the next pull then requests offset 10 and clears the flag until the following reply.
        mRefreshLayout.setOnLoadmoreListener { it ->
            if (canLoadMore) {
                canLoadMore = false
                (ICoreManagerBase.getCore(IMPFansclubCore::class.java) as IMPFansclubCore).run {
                    onPMpQryUserMedalsReq(start, PAGESIZE)
                }
            } else {
                // With no further page, a toast is shown after one second and the load-more
                // animation closes after the same delay.
                mHandler.postDelayed(object : Runnable {
                    override fun run() {
                        ToastCompat.makeText(context!!, "亲，没有更多加载了", Toast.LENGTH_SHORT).show()
                    }
                }, 1000)
                mRefreshLayout.finishLoadmore(1000)
            }
        }
    }

    /**
     * Pending delayed toasts are cancelled here; canLoadMore keeps its value.
     */
    fun clearData() {
        start = 0
        mFansclubMedalsAdpater.clealDatas()
        mHandler.removeCallbacksAndMessages(null)
    }

    fun onCreateDataListener(fragment: Fragment) {
        // The view model is scoped to the fragment, and both observers stop when the fragment's
        // lifecycle ends.
        mViewModel = ViewModelProviders.of(fragment).get(FansClubMedalManagerViewModel::class.java)
        mViewModel.run {
            mFansClubMedalsLiveData.observe(fragment, Observer<MedalsBean> {
                it?.let {
                    var end = it.end
                    end?.let {
                        // An end value of 0 means more pages exist; any other value leaves start
                        // and canLoadMore unchanged.
                        if (it.toInt() == 0) {
                            canLoadMore = true
                            start += FansClubMedalsManagerView.PAGESIZE
                        }
                    }
                }
                // Throws if the reply or its medal list is null.
                mModalBeans = it?.medalsData!!
                // An empty page after earlier pages keeps the list visible; the empty text shows
                // only when both are empty.
                if (mModalBeans.isNotEmpty() || mFansclubMedalsAdpater.mModalBeans.isNotEmpty()) {
                    mRefreshLayout.visibility = View.VISIBLE
                    mEmptyContent?.visibility = View.GONE
                    mRefreshLayout.finishLoadmore()
                    // Appends the page to the items already in the adapter.
                    mFansclubMedalsAdpater.addMoreDatas(mModalBeans)
                } else {
                    mRefreshLayout.visibility = View.GONE
                    mEmptyContent?.visibility = View.VISIBLE
                }

            })

            // A result of 0 toasts only for opt 0 or 1; any other result toasts retmsg, which
            // reads "null" for a null event.
            mFansClubOptMedalLiveData.observe(fragment, Observer<FansClubUserOptMedalEvent> {
                if (it != null && it.result == 0) {
                    if (it.opt == 0) {
                        ToastCompat.makeText(context, "取消成功", Toast.LENGTH_SHORT).show()
                    } else if (it.opt == 1) {
                        ToastCompat.makeText(context, "佩戴成功", Toast.LENGTH_SHORT).show()

                    }
                } else {
                    ToastCompat.makeText(context, it?.retmsg.toString(), Toast.LENGTH_SHORT).show()
                }

            })
        }

    }

    /**
     * The request uses the current start, so after clearData it asks for the first page again.
     */
    fun getMedalInfo(anchorUserId: String, clubInfo: FansClubInfo) {
        mClubInfo = clubInfo
        mAnchorId = anchorUserId
        (ICoreManagerBase.getCore(IMPFansclubCore::class.java) as IMPFansclubCore).run {
            onPMpQryUserMedalsReq(start, PAGESIZE)
        }
    }

    companion object {
        const val TAG = "FansClubMedalsManagerView"
        const val PAGESIZE = 10
    }
}
