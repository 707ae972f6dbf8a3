// Stand-in for the host's audience room view model: the view drawn behind the room's video.
package com.duowan.mobile.basemedia.watchlive;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class AudienceLiveViewModule extends ViewModel {
    public final MutableLiveData<View> backgroundView = new MutableLiveData<>();

    public static AudienceLiveViewModule get(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(AudienceLiveViewModule.class);
    }
}
