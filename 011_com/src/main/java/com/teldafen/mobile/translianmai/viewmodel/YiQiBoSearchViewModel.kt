/*
 * Looks up an anchor by numeric yyid through the trans-lianmai core and publishes the outcome into
 * two LiveData fields. The request runs on an IO thread and its result is handled on the main
 * thread. A successful lookup goes into anchorInfo, and any other outcome sets noResult to true.
 * All subscriptions are kept in one CompositeDisposable that onCleared disposes, so a pending
 * search stops delivering once the ViewModel is cleared.
 */
package com.teldafen.mobile.translianmai.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.teldafen.mobile.translianmai.core.ITransLianmaiCore
import com.teldafen.mobile.translianmai.data.SearchTransAnchorInfo
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class YiQiBoSearchViewModel  : ViewModel() {
    companion object {
        const val TAG = "YiQiBoSearchViewModel"
    }


    /**
     * Holds every search subscription so that onCleared can cancel in-flight requests together.
     */
    private val disposable = CompositeDisposable()

    var noResult = MutableLiveData<Boolean>()

    var anchorInfo = MutableLiveData<SearchTransAnchorInfo>()


    init {
        noResult.value = false
        anchorInfo.value = null
    }

    fun searchAnchor(yyid :Long) {
        // Reset so a failing search gives observers a fresh false-to-true change; anchorInfo is
        // not reset, so an earlier hit stays set after a later failure.
        noResult.value = false

        disposable.add(
            ICoreManagerBase.getCore(ITransLianmaiCore::class.java).searchLianmaiAnchor(yyid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(
                        TAG, "searchAnchor: searchAnchorInfo = $it"
                    )
                    // searchResult 1 stores the result, 2 only sets noResult, and 3 or any other
                    // value sets noResult and shows a toast.
                    when (it.searchResult) {
                        1 -> {
                            // 只有搜索到主播后，才把值赋给 anchorInfo
                            anchorInfo.value = it
                        }

                        2 -> {
                            noResult.value = true
                        }

                        3 -> {
                            noResult.value = true
                            SingleToastUtil.showToast("搜索太频繁，请稍后重试")
                        }

                        else -> {
                            noResult.value = true
                            SingleToastUtil.showToast("未知错误")
                        }
                    }

                }, Consumer {
                    // A failed request is logged and reported like an empty search, leaving
                    // anchorInfo untouched.
                    MLog.error(TAG, "searchAnchor error = ", it)
                    noResult.value = true
                }))
    }

    override fun onCleared() {
        super.onCleared()
        // Stops late results from writing into the LiveData of a cleared ViewModel.
        disposable.dispose()
    }
}
