/*
 * Loads the invitable anchors for one list type, page by page, into a single cached adapter. Page
 * 1 clears the adapter and later pages append to it. pageIndex advances only after a page arrives.
 * Each load, successful or not, sets dataArrive so the list can stop its loading state.
 */
package com.teldafen.mobile.translianmai.viewmodel

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.content.Context
import android.os.Bundle
import com.teldafen.mobile.translianmai.adapter.YiQiBoInviteListAdapter
import com.teldafen.mobile.translianmai.core.ITransLianmaiCore
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase
import io.reactivex.disposables.CompositeDisposable

/**
 * 可邀请主播列表：分页加载（页号从 1 开始），第一页替换列表，之后的页追加
 */
class YiQiBoInviteListViewModel : ViewModel() {
    companion object {
        const val TAG = "YiQiBoInviteListViewModel"
        const val PAGE_SIZE = 20
        private const val YIQIBO_INVITE_LIST_TYPE = "yiqibo_invite_list_type"
    }

    /**
     * List type, 2 unless the Bundle overrides it; it is passed to the adapter and to each
     * request.
     */
    private var listType = 2
    private var pageIndex = 0
    private var adapter: YiQiBoInviteListAdapter? = null
    private val lastPage = MutableLiveData<Boolean>()
    private val disposable = CompositeDisposable()

    val dataArrive = MutableLiveData<Boolean>()
    val footerStr = MutableLiveData<String>()

    fun initialFromBundle(bundle: Bundle) {
        listType = bundle.getInt(YIQIBO_INVITE_LIST_TYPE, listType)
    }

    /**
     * Created on the first call and reused; later calls ignore the context.
     */
    fun getAdapter(context: Context): YiQiBoInviteListAdapter =
        adapter ?: YiQiBoInviteListAdapter(context, listType).also { adapter = it }

    fun isLastPage(): LiveData<Boolean> = lastPage

    fun loadPageData() = load(1)

    fun loadNextPageData() = load(pageIndex + 1)

    private fun load(page: Int) {
        disposable.add(ICoreManagerBase.getCore(ITransLianmaiCore::class.java).getInvitableList(listType, page, PAGE_SIZE)
            .subscribe({
                if (page == 1) adapter?.clear()
                adapter?.addData(it)
                pageIndex = page
                // The page is the last once loaded rows reach the total. Page 3 at size 20 covers
                // up to 60 rows, so a total of 55 makes it last and a total of 61 does not.
                lastPage.value = page * PAGE_SIZE >= it.totalNum
                footerStr.value = if (lastPage.value == true) "已关注 ${it.totalNum} 位主播" else ""
                dataArrive.value = true
            }, {
                RxUtils.errorConsumer(TAG).accept(it)
                SingleToastUtil.showToast("加载失败，请稍后重试")
                dataArrive.value = true
            }))
    }

    override fun onCleared() {
        disposable.dispose()
        // The adapter is released together with the view model.
        adapter?.release()
    }
}
