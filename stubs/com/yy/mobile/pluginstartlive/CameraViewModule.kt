// Stand-in for the host's camera view model: whether the anchor's camera picture is mirrored, which
// camera is used and the flash.
package com.yy.mobile.pluginstartlive

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

class CameraViewModule : ViewModel() {
    val mirrorOpen = MutableLiveData<Boolean>()

    /** The camera device's state: front camera (null counts as front) and the rear camera's flash. */
    val cameraFront = MutableLiveData<Boolean>()
    val flashOpen = MutableLiveData<Boolean>()

    fun onSwitchCamera() {
        cameraFront.value = cameraFront.value == false
        if (cameraFront.value == true) {
            flashOpen.value = false
        }
    }

    fun onSwitchFlash() {
        flashOpen.value = flashOpen.value != true
    }

    fun onSwitchMirror() {
        mirrorOpen.value = mirrorOpen.value != true
    }

    /** The front camera's picture starts mirrored. */
    fun initMirror() {
        if (mirrorOpen.value == null) {
            mirrorOpen.value = true
        }
    }
}
