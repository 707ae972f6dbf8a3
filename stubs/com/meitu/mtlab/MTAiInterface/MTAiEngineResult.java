// Stand-in for the Meitu AI engine: the result of one detection run.
package com.meitu.mtlab.MTAiInterface;

import com.meitu.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;

public class MTAiEngineResult {
    public MTFaceResult faceResult;
}
