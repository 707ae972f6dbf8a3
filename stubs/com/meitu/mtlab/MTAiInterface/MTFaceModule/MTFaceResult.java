// Stand-in for the Meitu AI engine: the faces found in a frame.
package com.meitu.mtlab.MTAiInterface.MTFaceModule;

public class MTFaceResult {
    public MTFace[] faces;
}
