package com.teldafen.mobile.meipai.preview.utils

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.teldafen.mobile.meipai.facesticker.repository.MeipaiFaceStickerRepository
import com.teldafen.mobile.meipai.facesticker.view_model.MeipaiFaceStickerViewModel

/**
 * 各页面 ViewModel 的工厂
 */
object InjectorUtils {

    fun provideMeipaiFaceStickerViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                MeipaiFaceStickerViewModel(MeipaiFaceStickerRepository.getInstance()) as T
    }
}
