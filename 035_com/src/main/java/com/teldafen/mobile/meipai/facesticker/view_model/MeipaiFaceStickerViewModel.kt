/*
 * Loads the sticker groups once, as soon as the view model is constructed, and delivers them to
 * mEmotionList on the main thread. The selected page and the current sticker id are kept alongside
 * for the panel's views.
 */
package com.teldafen.mobile.meipai.facesticker.view_model

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.teldafen.mobile.meipai.facesticker.entity.MeipaiFaceStickerGroupEntity
import com.teldafen.mobile.meipai.facesticker.repository.MeipaiFaceStickerRepository
import com.yy.mobile.util.RxUtils
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Function: 贴纸面板的数据：分组（第一组为“我的”）、选中的页和正在使用的贴纸
 */
class MeipaiFaceStickerViewModel(repository: MeipaiFaceStickerRepository) : ViewModel() {

    val mEmotionList = MutableLiveData<List<MeipaiFaceStickerGroupEntity>>()

    val mPageSelected = MutableLiveData<Int>()

    /** 正在使用的贴纸 id，"" 为没有使用贴纸 */
    var mCurrentSticker: String? = ""

    /**
     * The subscription starts during construction. On error, only the error consumer runs and
     * mEmotionList stays unset.
     */
    private val disposable = repository.requestFaceStickerData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mEmotionList.value = it }, RxUtils.errorConsumer("MeipaiFaceStickerViewModel"))

    fun onTabSelectPosition(position: Int) {
        mPageSelected.value = position
    }

    override fun onCleared() {
        // Disposing stops a pending load from writing to LiveData after the view model is cleared.
        disposable.dispose()
    }
}
