// Stand-in for the host's media framework: the latest detected face points and score.
package com.yy.mediaframework.facedetection;

public class FacePoints {
    public int mFaceCount;
    public float mScore;
    public float[][] mFacePoints;

    public FacePoints(int faceCount, float score, float[][] facePoints) {
        updateFacePoints(faceCount, score, facePoints);
    }

    public void updateFacePoints(int faceCount, float score, float[][] facePoints) {
        mFaceCount = faceCount;
        mScore = score;
        mFacePoints = facePoints;
    }
}
