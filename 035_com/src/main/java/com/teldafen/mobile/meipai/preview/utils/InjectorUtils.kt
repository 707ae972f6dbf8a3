/*
 * Supplies ViewModel factories whose repositories come from each repository's getInstance. The two
 * anonymous factories ignore modelClass and always build their one ViewModel, cast unchecked to T,
 * so the returned object is that ViewModel whatever class is requested.
 */
package com.teldafen.mobile.meipai.preview.utils

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import com.teldafen.mobile.meipai.facesticker.repository.MeipaiFaceStickerRepository
import com.teldafen.mobile.meipai.facesticker.view_model.MeipaiFaceStickerViewModel
import com.teldafen.mobile.meipai.liveover.repository.LiveOverRepository
import com.teldafen.mobile.meipai.liveover.view_model.LiveOverViewModelFactory
import com.teldafen.mobile.meipai.program.repository.MeipaiProgramInfoRepository
import com.teldafen.mobile.meipai.program.view_model.MeiPaiProgramInfoViewModel

/**
 * 为各页面的 ViewModel 提供工厂，仓库用单例
 */
object InjectorUtils {

    /**
     * Live-over uses its own factory class, built around the LiveOverRepository instance rather
     * than an anonymous factory.
     */
    fun provideLiveOverViewModelFactory() = LiveOverViewModelFactory(LiveOverRepository.getInstance())

    fun provideMeipaiFaceStickerViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                MeipaiFaceStickerViewModel(MeipaiFaceStickerRepository.getInstance()) as T
    }

    fun provideProgramInfoViewModelFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                MeiPaiProgramInfoViewModel(MeipaiProgramInfoRepository.getInstance()) as T
    }
}
