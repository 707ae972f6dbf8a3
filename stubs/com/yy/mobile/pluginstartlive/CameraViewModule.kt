// Stand-in for the host's camera view model: whether the anchor's camera picture is mirrored.
package com.yy.mobile.pluginstartlive

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

class CameraViewModule : ViewModel() {
    val mirrorOpen = MutableLiveData<Boolean>()
}
