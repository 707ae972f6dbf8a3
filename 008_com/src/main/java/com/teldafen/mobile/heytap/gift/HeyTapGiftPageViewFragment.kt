/*
 * Shows one page of a gift picker as a four-column grid and tracks which gift on that page is
 * selected. A pager creates each page through newInstance with a type and page index; onCreate
 * reads them and builds the grid adapter, and onCreateView attaches that adapter to the grid.
 * After the view is created, the page restores the last sent or last selected gift from
 * mGiftSelectRecorder if that gift falls on this page. Selection goes through select and
 * setSelect, which redraw the old and new cells and report the gift and page index to the callback
 * set by onGiftSelectCallBack. For type 1, a once-per-second refresh runs while the page is
 * visible.
 */
package com.teldafen.mobile.heytap.gift

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.teldafen.mobile.heytap.R
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.gift.GiftConfigItemBase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class HeyTapGiftPageViewFragment : Fragment() {
    companion object {
        const val TAG = "HeyTapGiftPageViewFragment"
        const val PAGE_MAX_GIFT_COUNT = 8
        const val COLUMNS = 4
        const val mPageMaxCount = 8
        const val GRID_ITEM_RATIO = 0.7627119f

        const val PAGE_INDEX = "page_index"
        const val KEY_TYPE = "key_type"
        const val KEY_PACKAGE = "key_package"

        @JvmStatic
        fun newInstance(type: Int, pageIndex: Int): HeyTapGiftPageViewFragment {
            return HeyTapGiftPageViewFragment().also {
                it.arguments = Bundle().apply {
                    putInt(PAGE_INDEX, pageIndex)
                    putSerializable(KEY_TYPE, type)
                }
            }
        }
    }

    private var pageIndex = 0
    var mType = 0
    private var mGridView: RecyclerView? = null
    private var mGridAdapter: OPGridAdapter? = null
    var mGiftSelectRecorder: OPGiftSelectRecorder? = null
    private var isActionFirstEnterSelect: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // A retained instance keeps pageIndex, selectItem and the adapter when the activity is
        // recreated.
        retainInstance = true
        super.onCreate(savedInstanceState)
        arguments?.let {
            pageIndex = it.getInt(PAGE_INDEX)
            mType = it.getInt(KEY_TYPE)
        }
        mGridAdapter = OPGridAdapter(this, context!!, pageIndex, mType)
    }

    private lateinit var mCallBack: (GiftConfigItemBase, Int) -> Unit
    fun onGiftSelectCallBack(callBack: (GiftConfigItemBase, Int) -> Unit) {
        mCallBack = callBack
    }

    var selectItem: GiftConfigItemBase? = null
    private var updateDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.op_live_live_gift_pager_view, container, false).also {
            mGridView = it.findViewById(R.id.op_live_gift_selector_gridview)
            mGridView?.run {
                (this.itemAnimator as? SimpleItemAnimator)?.run {
                    supportsChangeAnimations = false
                }
                setHasFixedSize(true)
                // Dropping the animator lets the per-second range refresh redraw cells without
                // change animations.
                this.itemAnimator = null
                adapter = mGridAdapter
                layoutManager = GridLayoutManager(BasicConfig.getInstance().appContext, COLUMNS)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectFirstEnter(false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        MLog.info(TAG, "$this isVisibleToUser = $isVisibleToUser, mType = $mType")
        // Only type 1 pages run the timer. The old subscription is disposed first, so at most one
        // timer runs, and hiding the page stops it.
        if (mType == 1) {
            updateDisposable?.dispose()
            if (isVisibleToUser) {
                // Refresh every visible item once per second while this page is shown
                updateDisposable = Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            mGridAdapter?.let { adapter ->
                                adapter.notifyItemRangeChanged(0, adapter.itemCount)
                            }
                        }, RxUtils.errorConsumer(TAG))
            }
        }
    }

    override fun onPause() {
        MLog.info(TAG, "onPause")
        super.onPause()
    }

    override fun onStop() {
        MLog.info(TAG, "onStop")
        super.onStop()
    }

    private fun selectFirstEnter(isLast: Boolean) {
        var send = isLast
        mGiftSelectRecorder?.run {
            // A previous send counts unless both its page index and position are zero, which is
            // also the record before any send. Otherwise the last selection is used.
            if (!send
                    && (lastSendPageIndex > 0
                    || lastSendPosition > 0)
            ) {
                send = true
            }

            if (Middleware2OPGiftMgr.getInstances().isAssignGift) {
                send = !Middleware2OPGiftMgr.getInstances().isAssignGift
            }

            val pageCount = if (send) lastSendPagerCount else lastSelectPagerCount

            val index = if (send) lastSendPageIndex else lastSelectIndex
            var pos = if (send) lastSendPosition else lastSelectPosition

            // Turns the recorded page and position into a flat index and back into this grid's
            // eight-per-page layout. Example: index 1, pageCount 8, pos 3 gives savePos 11,
            // pageIdx ceil(12/8 - 1) = 1 and pos 11 % 8 = 3.
            val savePos = index * pageCount + pos

            var pageIdx = Math.ceil((savePos + 1) / mPageMaxCount.toDouble() - 1).toInt()
            pos = savePos % PAGE_MAX_GIFT_COUNT

            // A negative savePos from -8 to -1 yields -1, which is clamped to the first page.
            if (pageIdx == -1) {
                pageIdx = 0
            }
            // Only the page that holds the saved gift selects it, and only once per fragment
            // instance.
            if (pageIdx == pageIndex && !isActionFirstEnterSelect) {
                isActionFirstEnterSelect = true
                select(pos)
            }
        }
    }

    private fun selectFirstWhenRefresh() {
        if (pageIndex == 0) { //更新后默认选中第一页的第一项
            select(0)
        }
    }

    fun select(position: Int) {
        mGridAdapter?.let {
            val item = it.getItem(position)
            // A placeholder cell is not selectable, so selection falls back to the first cell. The
            // recursion ends there because position 0 is never retried.
            if (item != it.EMPTY_GIFT_MATERIAL_BEAN) {
                val temp = it.getItem(position) as GiftConfigItemBase
                if (temp != selectItem) {
                    setSelect(temp)
                }
            } else if (position != 0) {
                select(0)
            }
        }
    }

    fun setSelect(item: GiftConfigItemBase?) {
        if (selectItem != item
                && mGridAdapter != null) {
            val data = Middleware2OPGiftMgr.getInstances().getGiftsData(mType)
            if (this.selectItem != null) {
                // The cell index is the gift's position in the type's full list modulo 8. Example:
                // index 10 redraws cell 2. A gift missing from the list gives -1, which the check
                // below skips.
                val updatePosition = data.indexOf(this.selectItem!!) % 8
                this.selectItem = null
                if (updatePosition >= 0) {
                    mGridAdapter?.notifyItemChanged(updatePosition)
                }
            }

            this.selectItem = item
            if (item != null) {
                // onGiftSelectCallBack must have been called before any gift is selected;
                // otherwise the lateinit callback throws.
                mCallBack.invoke(item, pageIndex)

                val updatePosition = data.indexOf(item) % 8
                if (updatePosition >= 0) {
                    mGridAdapter?.notifyItemChanged(updatePosition)
                }
            }
        }
    }

    /**
     * Calling setUserVisibleHint(true) again on a type 1 page starts a new timer.
     */
    fun stopUpdateTimer() = updateDisposable?.dispose()

    override fun onDestroy() {
        updateDisposable?.dispose()
        super.onDestroy()
        // Count-down work in the adapter is cancelled along with the refresh timer when the
        // fragment is destroyed.
        mGridAdapter?.run {
            cancelCountDown()
        }
    }
}
