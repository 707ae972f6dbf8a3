package com.teldafen.mobile.meipai.preview.utils

import com.teldafen.mobile.meipai.liveover.repository.LiveOverRepository
import com.teldafen.mobile.meipai.liveover.view_model.LiveOverViewModelFactory

/**
 * 为各页面的 ViewModel 提供工厂，仓库用单例
 */
object InjectorUtils {

    fun provideLiveOverViewModelFactory() = LiveOverViewModelFactory(LiveOverRepository.getInstance())
}
