package com.teldafen.mobile.meipai.api

import android.content.Context

import com.teldafen.mobile.meipai.verify.FaceInputData
import com.teldafen.mobile.meipai.verify.FaceVerifyResultListener

/*
  Description: 美拍调用X端
*/
interface MP2YYWebankAction {
    /**
     * 启动人脸核身SDK
     * @param inputData 人脸核身的输入数据
     * @param listener 业务侧请带入FaceVerifyResultListener的实现类
     */
    fun startWbFaceVerifySdk(ctx: Context, inputData: FaceInputData, listener: FaceVerifyResultListener, extendInfo: Map<String, String>)
}
