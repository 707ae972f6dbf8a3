/*
 * Supplies gift pages to a ViewPager with eight items per page. mType picks the source: 0 uses
 * paid gifts, 2 uses privilege data, and any other value uses the gift core's free gifts. Each
 * page is a HeyTapGiftPageViewFragment that gets the matching selection recorder and passes
 * selections to the callback set through onGiftSelectCallBack.
 */
package com.teldafen.mobile.heytap.gift

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.PagerAdapter
import android.util.SparseArray
import android.view.ViewGroup
import com.yy.mobile.util.log.MLog
import com.yymobile.core.CoreFactory
import com.yymobile.core.gift.GiftConfigItemBase
import com.yymobile.core.gift.IGiftCore

class OPViewPagerAdapter(fragmentManager: FragmentManager, private var mType: Int, private var mAdapterId: Int) : FragmentPagerAdapter(fragmentManager) {
    /**
     * Multiplier that places each adapter's item ids in its own range.
     */
    private     val ADAPTER_ID_OFFSET = 10000
    private var pageCounts : Int
    companion object {
        const val TAG = "OPViewPagerAdapter"
    }

    init {
        // The page count is computed at construction. Because isInit is true, observers are
        // notified here too.
        pageCounts = refreshPage(true)
    }

    var fragments = SparseArray<HeyTapGiftPageViewFragment>()

    /**
     * lateinit: a page selection before onGiftSelectCallBack is called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mCallBack : (GiftConfigItemBase, Int) -> Unit

    fun onGiftSelectCallBack(callBack : com.teldafen.mobile.oppo.gift.OPGiftSelectCallBack) {
        mCallBack = callBack::onSelect
    }
    fun refreshPage(isInit: Boolean): Int {
        var listSize: Int = if(mType == 0){
            Middleware2OPGiftMgr.instances.getPaidGiftDataList().size
        }else if(mType == 2){
            Middleware2OPGiftMgr.instances.getPrivilegeDataList().size
        }else {
            CoreFactory.getCore(IGiftCore::class.java).giftContainer.freeGift.size
        }
        val pageSize = 8
        // Ceiling division: 17 items give 2 + 1 = 3 pages, 16 give 2, and 0 give 0.
        pageCounts = listSize / pageSize +
                (if (listSize % pageSize > 0) 1 else 0)
        // Observers are notified only when isInit is true. Otherwise the caller must notify after
        // the count changes.
        if(isInit){
            notifyDataSetChanged()
        }
        return pageCounts
    }

    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE makes the ViewPager treat every page as changed on notify, so pages are
        // rebuilt.
        return PagerAdapter.POSITION_NONE
    }

    override fun getItemId(position: Int): Long {
      // For mType 1 the id is mAdapterId*10000+position: adapter 3, page 2 gives 30002. This keeps
      // fragment tags of different adapters apart.
      return if(mType == 1) ((mAdapterId* ADAPTER_ID_OFFSET + position)).toLong()
                  else super.getItemId(position)
    }

    override fun getItem(position: Int): Fragment {
        MLog.info(TAG, "position = $position")
        val defaultGiftFragment = HeyTapGiftPageViewFragment.newInstance(mType, position)
        defaultGiftFragment.mType=mType
        defaultGiftFragment.onGiftSelectCallBack {  giftItem, pageIndex ->
            mCallBack(giftItem, pageIndex)
        }
        // The recorder follows the same mType mapping as the data list in refreshPage.
        if(mType==0){
            defaultGiftFragment.mGiftSelectRecorder=(Middleware2OPGiftMgr.instances.getMGiftSelectRecorder())
        }else if(mType == 2){
            defaultGiftFragment.mGiftSelectRecorder=(Middleware2OPGiftMgr.instances.getMPrivilegeRecorder())
        }else{
            defaultGiftFragment.mGiftSelectRecorder=(Middleware2OPGiftMgr.instances.getMPackageRecorder())
        }
        //放进fragments
        fragments.put(position, defaultGiftFragment)
        return defaultGiftFragment
    }

    override fun getCount(): Int {
        return pageCounts
    }


    override fun finishUpdate(container: ViewGroup) {
        try {
            // Any exception from the base finishUpdate is swallowed.
            super.finishUpdate(container);
        } catch (e: Exception) {
            //do nothing
        }
    }
}
