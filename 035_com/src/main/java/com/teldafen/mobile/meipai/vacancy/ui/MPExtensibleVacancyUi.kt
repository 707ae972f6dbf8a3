/*
 * View contract for the extensible vacancy slots: fill one position with its configs and
 * auto-scroll interval, switch between normal and co-host layouts, and reach the host activity,
 * which may be null.
 */
package com.teldafen.mobile.meipai.vacancy.ui

import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.meipai.config.data.MPExtensibleComponentConfig

/**
 * 可扩展广告位的界面：按位置（1-3）填充配置，PK 时调整布局
 */
interface MPExtensibleVacancyUi {
    fun fillVacancy(pos: Int, config: List<MPExtensibleComponentConfig>, autoScrollInterval: Long)

    fun changeVacancyLayoutToNormal()

    fun changeVacancyLayoutToLianMai()

    fun getActivity(): FragmentActivity?
}
