/*
 * Converts the medal list and medal operation bus events into LiveData for the UI. It binds to the
 * bus on construction through its generated binder and unbinds in onCleared. The medal list
 * handler builds one FansClubMedalBean per string map, parsing numbers from text. It then posts
 * the list together with the end marker and tips.
 */
package com.teldafen.mobile.meipai.fansclub.vm

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

import com.teldafen.mobile.meipai.fansclub.bean.FansClubMedalBean
import com.teldafen.mobile.meipai.fansclub.bean.MedalsBean
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserMedalsEvent
import com.teldafen.mobile.meipai.fansclub.event.FansClubUserOptMedalEvent
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.util.StringUtils
import com.yy.mobile.yyprotocol.core.Uint32

/**
 * desc   : FansClubMedalManagerViewModel 用来处理UI业务相关逻辑
 */
class FansClubMedalManagerViewModel : ViewModel(), EventCompat {
    companion object {
        const val TAG = "FansClubMedalManagerViewModel"
    }

    var mFansClubMedalsLiveData: MutableLiveData<MedalsBean> = MutableLiveData()

    var mFansClubOptMedalLiveData: MutableLiveData<FansClubUserOptMedalEvent> = MutableLiveData()

    private var mFansClubMedalManagerViewModelSniperEventBinder: EventBinder<FansClubMedalManagerViewModel>? = null

    // Bind after all properties are initialized, since sticky events may be delivered immediately
    init {
        onEventBind()
    }

    @BusEvent
    fun onFansClubUserMedalsEvent(event: FansClubUserMedalsEvent) {
        val medalsBean = MedalsBean()
        // The event's end value is wrapped in a Uint32 before being stored on the bean.
        medalsBean.end = Uint32(event.end)
        val beans = ArrayList<FansClubMedalBean>()
        event.medals.forEach {
            val item = FansClubMedalBean()
            // Keys are renamed here: "anchorid" becomes id, "nickname" becomes screen_name,
            // "score" becomes intimacy, "deadline" becomes expired_at and "live" becomes
            // living_id.
            item.id = StringUtils.safeParseLong(it["anchorid"])
            item.avatar = it["avatar"] ?: ""
            item.club_name = it["clubname"] ?: ""
            item.screen_name = it["nickname"] ?: ""
            item.intimacy = StringUtils.safeParseInt(it["score"])
            item.intimacy_level = StringUtils.safeParseInt(it["level"])
            item.expired_at = StringUtils.safeParseLong(it["deadline"])
            // The value is inverted. For example, orderable "0" gives validity_overlong 1, and "1"
            // gives 0.
            item.validity_overlong = if (StringUtils.safeParseInt(it["orderable"]) == 0) 1 else 0
            item.medal_status = StringUtils.safeParseInt(it["status"])
            item.living_id = StringUtils.safeParseInt(it["live"])
            item.prices = StringUtils.safeParseInt(it["price"])
            beans.add(item)
        }
        medalsBean.medalsData = beans
        medalsBean.tips = event.tips
        // Posted with setValue, so the handler must run on the main thread. Each event replaces
        // the whole list rather than adding to it.
        mFansClubMedalsLiveData.value = medalsBean
    }

    @BusEvent
    fun onFansClubUserOptMedalEvent(event: FansClubUserOptMedalEvent) {
        // The operation event is passed on unchanged.
        mFansClubOptMedalLiveData.value = event
    }

    override fun onCleared() {
        super.onCleared()
        onEventUnBind()
    }

    override fun onEventBind() {
        // Creates the binder only on first use. bindEvent itself ignores repeat calls while
        // already bound.
        if (mFansClubMedalManagerViewModelSniperEventBinder == null) {
            mFansClubMedalManagerViewModelSniperEventBinder =
                    `FansClubMedalManagerViewModel$$EventBinder`()
        }
        mFansClubMedalManagerViewModelSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        if (mFansClubMedalManagerViewModelSniperEventBinder != null) {
            mFansClubMedalManagerViewModelSniperEventBinder?.unBindEvent()
        }
    }

}
