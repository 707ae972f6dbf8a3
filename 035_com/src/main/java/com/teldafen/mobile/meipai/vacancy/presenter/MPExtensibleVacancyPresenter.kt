package com.teldafen.mobile.meipai.vacancy.presenter

/**
 * 可扩展广告位的 presenter，随组件的 view 创建与销毁
 */
interface MPExtensibleVacancyPresenter {
    fun onCreate()

    fun onDestroy()
}
