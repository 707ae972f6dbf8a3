// Stand-in for the Meitu AI engine: which detections one run makes.
package com.meitu.mtlab.MTAiInterface.common;

public class MTAiEngineEnableOption {
    public byte enableDetectFace;
}
