// Stand-in for the host's audience room view model: the view drawn behind the room's video and the
// room's current stream behaviour (normal, or co-hosting).
package com.duowan.mobile.basemedia.watchlive

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity
import android.view.View
import com.yymobile.core.media.LiveConfigType

class AudienceLiveViewModule : ViewModel() {
    val backgroundView = MutableLiveData<View>()
    val curBehave = MutableLiveData<LiveConfigType>()

    companion object {
        @JvmStatic
        operator fun get(activity: FragmentActivity): AudienceLiveViewModule =
                ViewModelProviders.of(activity).get(AudienceLiveViewModule::class.java)
    }
}
