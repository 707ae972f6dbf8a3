// Stand-in for the Meitu AI engine: a face, its landmark points (0..1 of the frame) and score.
package com.meitu.mtlab.MTAiInterface.MTFaceModule;

import android.graphics.PointF;

public class MTFace {
    public PointF[] facePoints;
    public float score;
}
