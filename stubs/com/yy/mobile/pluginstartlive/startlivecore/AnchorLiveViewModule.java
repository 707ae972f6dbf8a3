// Stand-in for the host's anchor live view module: the current stream behaviour (normal, or mixed
// with another anchor's stream while co-streaming).
package com.yy.mobile.pluginstartlive.startlivecore;

import android.arch.lifecycle.MutableLiveData;

import com.yymobile.core.media.LiveConfigType;

public class AnchorLiveViewModule {
    private final MutableLiveData<LiveConfigType> curBehave = new MutableLiveData<>();

    public MutableLiveData<LiveConfigType> getCurBehave() {
        return curBehave;
    }
}
