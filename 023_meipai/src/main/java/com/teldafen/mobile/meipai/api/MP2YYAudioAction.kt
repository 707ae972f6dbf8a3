/*
 * Paired audio hooks: resumeAudio restores the state from before stopAudio, so call them in that
 * order.
 */
package com.teldafen.mobile.meipai.api

interface MP2YYAudioAction {

    /**
     * 当用户从美拍跳转到YY频道，会调用这个接口，
     * 美拍在此接口中停掉预览声音
     */
    fun stopAudio()

    /**
     * 当从YY频道页返回时，要调用这个函数，恢复原来的在美拍界面时的预览声音设置
     */
    fun resumeAudio()
}
