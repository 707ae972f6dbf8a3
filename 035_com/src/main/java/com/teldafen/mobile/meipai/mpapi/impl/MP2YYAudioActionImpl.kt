/*
 * Audio action whose stop and resume only write an info log; no playback state is touched.
 */
package com.teldafen.mobile.meipai.mpapi.impl

import com.teldafen.mobile.meipai.api.MP2YYAudioAction
import com.yy.mobile.util.log.MLog

class MP2YYAudioActionImpl : MP2YYAudioAction {
    override fun stopAudio() = MLog.info("MP2YYAudioActionImpl", "stopAudio")

    override fun resumeAudio() = MLog.info("MP2YYAudioActionImpl", "resumeAudio")
}
