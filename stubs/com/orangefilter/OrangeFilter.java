// Stand-in for the OrangeFilter effects SDK: the face data of a frame handed to the effects.
package com.orangefilter;

public class OrangeFilter {
    public static class OF_FrameData {
        public OF_FaceFrameData[] faceFrameDataArr;
    }

    public static class OF_FaceFrameData {
        public float[] facePoints;
    }
}
