// Stand-in for the host's media framework: the face points of one frame handed to the effects.
package com.yy.mediaframework.facedetection;

import com.orangefilter.OrangeFilter;

public class FacePointInfo {
    public OrangeFilter.OF_FrameData mFrameData;
    public int mFaceCount;
    public float[][] mFacePoints;
}
