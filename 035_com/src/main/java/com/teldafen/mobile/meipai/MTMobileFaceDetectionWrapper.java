/*
 * Runs face landmark detection on camera preview frames on a dedicated handler thread and hands
 * results to consumers through a small pool of reusable FacePointInfo objects. onPreviewFrame
 * copies each 4:2:0 YUV frame into mImageData under nv21Lock, returns the camera buffer, and posts
 * one MESSAGE_PROCESS_IMAGE, first removing any still-pending one so only the newest frame is
 * analysed. On the worker thread, processCameraData snapshots that frame into mTmpBuffer, derives
 * orientation values from the direction reported by AccelerDirection and the camera facing, runs
 * the engine, and remaps each face into a 212-float layout. It then publishes the result in the
 * single slot mLastUpdateFacePointInfo. Consumers take that slot with getCurrentFacePointInfo and
 * hand it back with releaseFacePointInfo, and objects pushed out of the slot go back to
 * mFacePointInfoQueue. init must run before any frame is processed, and
 * setPreviewCallbackWithBuffer must supply sizes before any frame is accepted.
 */
package com.teldafen.mobile.meipai;

import android.content.Context;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.meitu.mtlab.MTAiInterface.MTAiEngineResult;
import com.meitu.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.meitu.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.meitu.mtlab.MTAiInterface.MeituAiEngine;
import com.meitu.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.meitu.mtlab.MTAiInterface.common.MTAiEngineFrame;
import com.meitu.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.orangefilter.OrangeFilter;
import com.orangefilter.OrangeFilterApi;
import com.yy.mediaframework.CameraInterface;
import com.yy.mediaframework.CameraUtils;
import com.yy.mediaframework.facedetection.AccelerDirection;
import com.yy.mediaframework.facedetection.FacePointInfo;
import com.yy.mediaframework.facedetection.FacePoints;
import com.yy.mediaframework.facedetection.MobileFaceDetection;
import com.yy.mediaframework.facedetection.PreviewFrameCallback;
import com.yy.mediaframework.utils.YMFLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Inherits mAcc, mCallback and getNeedFaceDetected from the base class and serves as the camera's
 * preview callback once setPreviewCallbackWithBuffer registers it.
 */
public class MTMobileFaceDetectionWrapper extends MobileFaceDetection implements Camera.PreviewCallback {
    private static final String TAG = "MTMobileFaceDetectionWrapper";

    private Context mContext;
    /**
     * Set true only at the end of initMTFace, after the worker thread and handler exist. Frame
     * posting and processing both check it, so neither runs before init or after deInit.
     */
    private AtomicBoolean mInited = new AtomicBoolean(false);

    /**
     * Engine input for the latest frame, rebuilt on each processCameraData call around either
     * mTmpBuffer or mScaleBuffer.
     */
    private MTAiEngineImage image;
    /**
     * Preview size with the longer side as width. It is zero until setPreviewCallbackWithBuffer
     * runs and again after deInit, and a zero makes onPreviewFrame drop frames.
     */
    private int mImageWidth;
    private int mImageHeight;

    /**
     * Preview size divided by scaleFactor. With scaleFactor 1 it equals the preview size, and the
     * engine reads mTmpBuffer instead of mScaleBuffer.
     */
    private int mScaleWidth;
    private int mScaleHeight;
    /**
     * Number of FacePointInfo objects the constructor puts into the pool.
     */
    private final int mMaxFace = 5;

    /**
     * Divisor for downsampling before detection, where 1 skips downsampling. For example, 2 on a
     * 1280x720 preview gives 640x360 and a 345600-byte mScaleBuffer.
     */
    private int scaleFactor = 1;

    /**
     * Latest copied preview frame. onPreviewFrame writes it and processCameraData reads it, both
     * while holding nv21Lock; reset and deInit set it to null.
     */
    private byte[] mImageData;
    // 临时存放buffer的数组
    private byte[] mTmpBuffer;
    private byte[] mScaleBuffer; // 用于存放downscale的buffer

    /**
     * Holds only the first face's 212 landmark values, together with the face count and a score.
     * getFacePoint returns it, and updateFacePoint overwrites it on the worker thread.
     */
    private FacePoints mFacePoints = new FacePoints(0, 0.f, null);

    /**
     * Gate checked by the worker's handleMessage and by processCameraData. It is set once the
     * detection module is registered, and resetFacePointInfo recomputes it from whether a worker
     * handler exists.
     */
    private boolean mIsCreateFaceDetectionHandleSucceeded = false;
    /**
     * When true, the worker ignores every message and addCurrentFaceDetectionFrameData publishes
     * nothing.
     */
    private boolean mIsPaused = false;
    /**
     * When true, processCameraData reallocates mTmpBuffer on every frame and
     * addCurrentFaceDetectionFrameData publishes nothing.
     */
    private boolean mCameraChanging = false;
    private int mFaceID = -1;

    /**
     * Faces found in the latest frame. A new list is made on each run, and it is only read on the
     * same worker thread by addCurrentFaceDetectionFrameData and updateFacePoint.
     */
    private ArrayList<MTFace> mFaceFeatures;
    /**
     * Message codes for the worker handler. MESSAGE_PROCESS_IMAGE carries a Boolean in obj, and
     * MESSAGE_RESET_FACE carries nothing.
     */
    private static final int MESSAGE_PROCESS_IMAGE = 100;
    private static final int MESSAGE_RESET_FACE = 104;

    private HandlerThread mProcessImageThread;
    private Handler mProcessImageHandler;

    /**
     * mMTFaceHandleLock guards the engine, handler and init state, nv21Lock guards frame buffers
     * and sizes, and mLastUpdateLock guards the published slot. Wherever two are held at once,
     * mMTFaceHandleLock is taken first: in setPreviewCallbackWithBuffer with nv21Lock, and during
     * publishing with mLastUpdateLock.
     */
    private final Object mMTFaceHandleLock = new Object();
    private final Object nv21Lock = new Object();
    private final Object mLastUpdateLock = new Object();
    /**
     * Single slot holding the newest published result, swapped only under mLastUpdateLock. Taking
     * it leaves null until the next result arrives.
     */
    private FacePointInfo mLastUpdateFacePointInfo;
    /**
     * Pool of spare result objects. A producer polls one, fills it and publishes it. Objects come
     * back when pushed out of the slot or when handed back by releaseFacePointInfo or
     * resetFacePointInfo. If the pool is empty, that frame's result is dropped.
     */
    private ConcurrentLinkedQueue<FacePointInfo> mFacePointInfoQueue = null;
    private MeituAiEngine mMeituAiEngine;

    private static int STRIDE_MULTIPLE = 4;

    private String resDir = Environment.getExternalStorageDirectory().getPath();

    /**
     * Fills the pool with mMaxFace objects, each already holding empty frame data, so
     * setFaceDetectData can write faceFrameDataArr directly.
     */
    public MTMobileFaceDetectionWrapper(Context context) {
        mContext = context.getApplicationContext();
        mFacePointInfoQueue = new ConcurrentLinkedQueue<FacePointInfo>();
        mAcc = new AccelerDirection(context);
        for (int i = 0; i < mMaxFace; i++) {
            FacePointInfo pointInfo = new FacePointInfo();
            pointInfo.mFrameData = new OrangeFilter.OF_FrameData();
            mFacePointInfoQueue.add(pointInfo);
        }
        YMFLog.info(this, "MTMobileFaceDetectionWrapper construct");
    }

    /**
     * initMTFace does nothing when already initialised, so a repeated call only reaches mAcc.start
     * again.
     */
    public void init() {
        YMFLog.info(TAG, "MT init enter");
        initMTFace();
        mAcc.start();
        YMFLog.info(TAG, "MT init exit");
    }

    /**
     * Once the sizes are zeroed, frames that still arrive are handed back to the camera by the
     * zero-size check in onPreviewFrame without being copied.
     */
    public void deInit() {
        YMFLog.info(this, "[Preprocess][face] MT deInit enter");
        deInitMTFace();
        mAcc.stop();
        YMFLog.info(this, "[Preprocess][face] MT deInit exit");
    }

    /**
     * Everything is built under mMTFaceHandleLock. If the native library or engine classes fail to
     * load, it logs and returns with mInited still false, so no frame is ever posted and
     * isFaceDetectionInitiated reports false.
     */
    private void initMTFace() {
        synchronized (mMTFaceHandleLock) {
            if (!mInited.get()) {
                YMFLog.info(TAG, "[Preprocess][face] MTMobileWrapper initMTMobile begin");
                try {
                    mMeituAiEngine = new MeituAiEngine(mContext, 1);
                } catch (UnsatisfiedLinkError ule) {
                    YMFLog.error(TAG, "MTFaceDetector：" + ule);
                    return;
                } catch (NoClassDefFoundError ncd) {
                    YMFLog.error(TAG, "MTFaceDetector：" + ncd);
                    return;
                }
                mMeituAiEngine.setModelDirectory("MTAiModel");

                YMFLog.info(TAG, "initMTFace success");
                // The mode and option values go to the engine as they stand. Module id 0 is the
                // same id that deInitMTFace unregisters.
                MTFaceOption faceDetectorOption = new MTFaceOption();
                faceDetectorOption.mode = 8;
                faceDetectorOption.option = 12582913;
                mMeituAiEngine.registerModule(0, faceDetectorOption);
                mIsCreateFaceDetectionHandleSucceeded = true;

                // A separate looper thread runs detection so the camera callback only copies data
                // and returns.
                mProcessImageThread = new HandlerThread("MT handle thread");
                mProcessImageThread.start();

                mProcessImageHandler = new Handler(mProcessImageThread.getLooper()) {

                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            // Messages that arrive while paused, or while the handle flag is
                            // false, are dropped without any work.
                            if (mIsPaused || !mIsCreateFaceDetectionHandleSucceeded) {
                                return;
                            }
                            switch (msg.what) {
                                case MESSAGE_PROCESS_IMAGE:
                                    // onPreviewFrame always posts true, so every
                                    // MESSAGE_PROCESS_IMAGE it sends runs a detection pass.
                                    boolean bYUVData = (Boolean) msg.obj;
                                    if (bYUVData) {
                                        processCameraData();
                                    }
                                    break;
                                case MESSAGE_RESET_FACE:
                                    // Runs the reset on the worker thread, between detection
                                    // passes.
                                    resetFacePointInfo();
                                    break;
                                default:
                                    break;

                            }
                        } catch (Exception e) {
                            // Exceptions are logged rather than thrown, so the looper thread keeps
                            // serving later frames.
                            YMFLog.error(TAG, "handleMessage  " + msg.what + " :" + YMFLog.stackTraceOf(e));
                        }
                    }
                };
                // Set last, so other threads see init as complete only once the handler can take
                // messages.
                mInited.set(true);
            }
        }
    }


    /**
     * Stops the worker and releases the engine under mMTFaceHandleLock, then frees the buffers and
     * zeroes the sizes under nv21Lock. mInited is cleared and the engine check runs even when init
     * had failed, which leaves the engine null and logs an error.
     */
    private void deInitMTFace() {
        synchronized (mMTFaceHandleLock) {
            if (mInited.get()) {
                YMFLog.info(TAG, "[Preprocess][face] VMTMobileWrapper deInitVenus begin");
                mFaceID = -1;
                if (mProcessImageHandler != null) {
                    // Pending frame and reset messages are discarded before the looper is told to
                    // quit.
                    mProcessImageHandler.removeCallbacksAndMessages(null);
                    // quitSafely exists only from API 18 on; older devices fall back to quit,
                    // which also drops messages that are already due.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        mProcessImageThread.quitSafely();
                    } else {
                        mProcessImageThread.quit();
                    }
                    mProcessImageHandler = null;
                    mProcessImageThread = null;
                }
                YMFLog.info(TAG, "[Preprocess][face] VenusMobileWrapper deInitVenus end");
            }
            mInited.set(false);
            if(mMeituAiEngine != null) {
                mMeituAiEngine.unregisterModule(0);
                mMeituAiEngine = null;
            } else {
                YMFLog.error(TAG, "[Preprocess][face] deInit MTEngine is null");
            }

        }

        // Zero sizes make onPreviewFrame hand buffers back without copying until
        // setPreviewCallbackWithBuffer runs again.
        synchronized (nv21Lock) {
            mImageData = null;
            mTmpBuffer = null;
            mScaleBuffer = null;

            mImageWidth = 0;
            mImageHeight = 0;
        }

    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Copies the frame, forwards it to the inherited callback, returns the buffer to the
        // camera, and only then queues detection if the base class asks for it.
        if (data == null || camera == null) {
            YMFLog.error(TAG, "[Camera]onPreviewFrame error, data: " + data + " ,camera: " + camera);
            return;
        }

        synchronized (nv21Lock) {

            // Sizes come from setPreviewCallbackWithBuffer; until then, or after deInit zeroes
            // them, frames are ignored. The buffer is still returned to the camera.
            if (0 == mImageWidth || 0 == mImageHeight) {
                YMFLog.warn(TAG, "[Camera]onPreviewFrame error mImageWidth or mImageHeight is 0 !!");
                CameraInterface.getInstance().addCallbackBuffer(data);
                return;
            }

            // A frame is width*height*3/2 bytes; for 1280x720 that is 1382400. The array is
            // reallocated only when that size no longer matches.
            if (mImageData == null || mImageData.length != (mImageHeight * mImageWidth * 3 / 2)) {
                mImageData = new byte[mImageWidth * mImageHeight * 3 / 2];
            }

            // A private snapshot is needed because data goes back to the camera below and will be
            // overwritten by later frames.
            System.arraycopy(data, 0, mImageData, 0, data.length);
        }

        if (mCallback != null && mCallback.get() != null) {
            ((PreviewFrameCallback) mCallback.get()).onPreviewFrameAvailable(data, camera);
        }

        // The buffer is returned before detection is queued, so the camera never waits on
        // detection.
        CameraInterface.getInstance().addCallbackBuffer(data);

        // When the base class reports no need, frames are still copied and forwarded but not
        // analysed.
        if (!getNeedFaceDetected()) {
            return;
        }

        synchronized (mMTFaceHandleLock) {
            if (mProcessImageHandler != null && mInited.get()) {
                // Removing any unhandled frame message first keeps at most one queued, so a slow
                // detector skips stale frames instead of falling behind.
                mProcessImageHandler.removeMessages(MESSAGE_PROCESS_IMAGE);
                Message msg = Message.obtain();
                msg.what = MESSAGE_PROCESS_IMAGE;
                msg.obj = true;
                mProcessImageHandler.sendMessage(msg);
            }
        }

    }

    /**
     * Reorders the engine's landmarks into the 212-float x,y layout consumers read. Source points
     * 0 to 32 copy straight across, and the rest are picked by index up to 105. The input
     * therefore needs at least 106 points and pointF at least 212 floats. Source points 60 and 70
     * are each written twice, at output points 74 and 104 and at 77 and 105.
     */
    private void mapMTLabFace2Sense(PointF stPoints[], float pointF[]) {
        for (int i = 0; i <= 32; i++) {
            pointF[i * 2 + 0] = stPoints[i].x;
            pointF[i * 2 + 1] = stPoints[i].y;
        }

        // From output point 33 on, the order follows the target layout, not the source order;
        // output point 33 takes source 33, but point 38 takes source 42.
        pointF[66] = stPoints[33].x;
        pointF[67] = stPoints[33].y;
        pointF[68] = stPoints[34].x;
        pointF[69] = stPoints[34].y;
        pointF[70] = stPoints[35].x;
        pointF[71] = stPoints[35].y;
        pointF[72] = stPoints[36].x;
        pointF[73] = stPoints[36].y;
        pointF[74] = stPoints[37].x;
        pointF[75] = stPoints[37].y;
        pointF[76] = stPoints[42].x;
        pointF[77] = stPoints[42].y;
        pointF[78] = stPoints[43].x;
        pointF[79] = stPoints[43].y;
        pointF[80] = stPoints[44].x;
        pointF[81] = stPoints[44].y;
        pointF[82] = stPoints[45].x;
        pointF[83] = stPoints[45].y;
        pointF[84] = stPoints[46].x;
        pointF[85] = stPoints[46].y;
        pointF[86] = stPoints[71].x;
        pointF[87] = stPoints[71].y;
        pointF[88] = stPoints[72].x;
        pointF[89] = stPoints[72].y;
        pointF[90] = stPoints[73].x;
        pointF[91] = stPoints[73].y;
        pointF[92] = stPoints[74].x;
        pointF[93] = stPoints[74].y;
        pointF[94] = stPoints[78].x;
        pointF[95] = stPoints[78].y;
        pointF[96] = stPoints[79].x;
        pointF[97] = stPoints[79].y;
        pointF[98] = stPoints[80].x;
        pointF[99] = stPoints[80].y;
        pointF[100] = stPoints[81].x;
        pointF[101] = stPoints[81].y;
        pointF[102] = stPoints[82].x;
        pointF[103] = stPoints[82].y;
        pointF[104] = stPoints[51].x;
        pointF[105] = stPoints[51].y;
        pointF[106] = stPoints[52].x;
        pointF[107] = stPoints[52].y;
        pointF[108] = stPoints[54].x;
        pointF[109] = stPoints[54].y;
        pointF[110] = stPoints[55].x;
        pointF[111] = stPoints[55].y;
        pointF[112] = stPoints[56].x;
        pointF[113] = stPoints[56].y;
        pointF[114] = stPoints[58].x;
        pointF[115] = stPoints[58].y;
        pointF[116] = stPoints[61].x;
        pointF[117] = stPoints[61].y;
        pointF[118] = stPoints[62].x;
        pointF[119] = stPoints[62].y;
        pointF[120] = stPoints[64].x;
        pointF[121] = stPoints[64].y;
        pointF[122] = stPoints[65].x;
        pointF[123] = stPoints[65].y;
        pointF[124] = stPoints[66].x;
        pointF[125] = stPoints[66].y;
        pointF[126] = stPoints[68].x;
        pointF[127] = stPoints[68].y;
        pointF[128] = stPoints[41].x;
        pointF[129] = stPoints[41].y;
        pointF[130] = stPoints[40].x;
        pointF[131] = stPoints[40].y;
        pointF[132] = stPoints[39].x;
        pointF[133] = stPoints[39].y;
        pointF[134] = stPoints[38].x;
        pointF[135] = stPoints[38].y;
        pointF[136] = stPoints[50].x;
        pointF[137] = stPoints[50].y;
        pointF[138] = stPoints[49].x;
        pointF[139] = stPoints[49].y;
        pointF[140] = stPoints[48].x;
        pointF[141] = stPoints[48].y;
        pointF[142] = stPoints[47].x;
        pointF[143] = stPoints[47].y;
        pointF[144] = stPoints[53].x;
        pointF[145] = stPoints[53].y;
        pointF[146] = stPoints[57].x;
        pointF[147] = stPoints[57].y;
        pointF[148] = stPoints[60].x;
        pointF[149] = stPoints[60].y;
        pointF[150] = stPoints[63].x;
        pointF[151] = stPoints[63].y;
        pointF[152] = stPoints[67].x;
        pointF[153] = stPoints[67].y;
        pointF[154] = stPoints[70].x;
        pointF[155] = stPoints[70].y;
        pointF[156] = stPoints[75].x;
        pointF[157] = stPoints[75].y;
        pointF[158] = stPoints[85].x;
        pointF[159] = stPoints[85].y;
        pointF[160] = stPoints[76].x;
        pointF[161] = stPoints[76].y;
        pointF[162] = stPoints[84].x;
        pointF[163] = stPoints[84].y;
        pointF[164] = stPoints[77].x;
        pointF[165] = stPoints[77].y;
        pointF[166] = stPoints[83].x;
        pointF[167] = stPoints[83].y;

        // Source points 86 to 103 map one to one onto output points 84 to 101.
        pointF[168] = stPoints[86].x;
        pointF[169] = stPoints[86].y;
        pointF[170] = stPoints[87].x;
        pointF[171] = stPoints[87].y;
        pointF[172] = stPoints[88].x;
        pointF[173] = stPoints[88].y;
        pointF[174] = stPoints[89].x;
        pointF[175] = stPoints[89].y;
        pointF[176] = stPoints[90].x;
        pointF[177] = stPoints[90].y;
        pointF[178] = stPoints[91].x;
        pointF[179] = stPoints[91].y;
        pointF[180] = stPoints[92].x;
        pointF[181] = stPoints[92].y;
        pointF[182] = stPoints[93].x;
        pointF[183] = stPoints[93].y;
        pointF[184] = stPoints[94].x;
        pointF[185] = stPoints[94].y;
        pointF[186] = stPoints[95].x;
        pointF[187] = stPoints[95].y;
        pointF[188] = stPoints[96].x;
        pointF[189] = stPoints[96].y;
        pointF[190] = stPoints[97].x;
        pointF[191] = stPoints[97].y;
        pointF[192] = stPoints[98].x;
        pointF[193] = stPoints[98].y;
        pointF[194] = stPoints[99].x;
        pointF[195] = stPoints[99].y;
        pointF[196] = stPoints[100].x;
        pointF[197] = stPoints[100].y;
        pointF[198] = stPoints[101].x;
        pointF[199] = stPoints[101].y;
        pointF[200] = stPoints[102].x;
        pointF[201] = stPoints[102].y;
        pointF[202] = stPoints[103].x;
        pointF[203] = stPoints[103].y;

        // The last four output points reuse sources 104, 105, 60 and 70, which ends the array at
        // index 211.
        pointF[204] = stPoints[104].x;
        pointF[205] = stPoints[104].y;
        pointF[206] = stPoints[105].x;
        pointF[207] = stPoints[105].y;
        pointF[208] = stPoints[60].x;
        pointF[209] = stPoints[60].y;
        pointF[210] = stPoints[70].x;
        pointF[211] = stPoints[70].y;
    }

    /**
     * Maps a direction from 0 to 3 to the orientation code stored in the engine image, using
     * separate tables for the front and back cameras. Any other direction gives 0. For example,
     * back camera with direction 1 gives 7, and front camera with direction 1 gives 6.
     */
    private int mapSTDirectionToMT(boolean isFrontCamera, int direction) {
        int orientationMT = 0;
        if (isFrontCamera) {
            switch (direction) {
                case 0:
                    orientationMT = 1;
                    break;
                case 1:
                    orientationMT = 6;
                    break;
                case 2:
                    orientationMT = 3;
                    break;
                case 3:
                    orientationMT = 8;
                    break;
            }
        } else {
            switch (direction) {
                case 0:
                    orientationMT = 4;
                    break;
                case 1:
                    orientationMT = 7;
                    break;
                case 2:
                    orientationMT = 2;
                    break;
                case 3:
                    orientationMT = 5;
                    break;
            }
        }
        return orientationMT;
    }

    /**
     * Rotates each landmark in mFaceFeatures in place about the centre (0.5, 0.5) of normalised
     * coordinates by the given degrees. It mirrors x, y or both depending on camera facing,
     * portrait state and rotation. For example, back camera, landscape and 90 degrees maps (1,
     * 0.5) to (0.5, 1).
     */
    private void processFacePoint(boolean isPortrait, boolean isFrontCamera, double degrees, int rotation) {
        float xx = 0;
        float yy = 0;
        if (mFaceFeatures != null) {
            int nFaceSize = mFaceFeatures.size();

            for (int i = 0; i < nFaceSize; i++) {

                for (int j = 0; j < mFaceFeatures.get(i).facePoints.length; j++) {
                    xx = mFaceFeatures.get(i).facePoints[j].x;
                    yy = mFaceFeatures.get(i).facePoints[j].y;
                    if (!isFrontCamera) {
                        if (!isPortrait) {
                            mFaceFeatures.get(i).facePoints[j].x =
                                    (xx - 0.5f) * (float) Math.cos(Math.PI * degrees / 180) - (yy - 0.5f) * (float) Math.sin(Math.PI * degrees / 180) + 0.5f;
                            mFaceFeatures.get(i).facePoints[j].y =
                                    (xx - 0.5f) * (float) Math.sin(Math.PI * degrees / 180) + (yy - 0.5f) * (float) Math.cos(Math.PI * degrees / 180) + 0.5f;
                        } else {
                            mFaceFeatures.get(i).facePoints[j].x =
                                    1.0f - ((xx - 0.5f) * (float) Math.cos(Math.PI * degrees / 180) - (yy - 0.5f) * (float) Math.sin(Math.PI * degrees / 180) + 0.5f);
                            mFaceFeatures.get(i).facePoints[j].y =
                                    (xx - 0.5f) * (float) Math.sin(Math.PI * degrees / 180) + (yy - 0.5f) * (float) Math.cos(Math.PI * degrees / 180) + 0.5f;
                        }
                    } else {
                        if (!isPortrait) {
                            mFaceFeatures.get(i).facePoints[j].x =
                                    1.0f - ((xx - 0.5f) * (float) Math.cos(Math.PI * degrees / 180) + (yy - 0.5f) * (float) Math.sin(Math.PI * degrees / 180) + 0.5f);
                            mFaceFeatures.get(i).facePoints[j].y =
                                    (xx - 0.5f) * (float) Math.sin(Math.PI * degrees / 180) + (yy - 0.5f) * (float) Math.cos(Math.PI * degrees / 180) + 0.5f;
                        } else {

                            if (rotation == 0) {
                                mFaceFeatures.get(i).facePoints[j].x =
                                        (xx - 0.5f) * (float) Math.cos(Math.PI * degrees / 180) + (yy - 0.5f) * (float) Math.sin(Math.PI * degrees / 180) + 0.5f;
                                mFaceFeatures.get(i).facePoints[j].y =
                                        1.0f - ((xx - 0.5f) * (float) Math.sin(Math.PI * degrees / 180) - (yy - 0.5f) * (float) Math.cos(Math.PI * degrees / 180) + 0.5f);
                                return;
                            } else {
                                mFaceFeatures.get(i).facePoints[j].x =
                                        1.0f - ((xx - 0.5f) * (float) Math.cos(Math.PI * degrees / 180) + (yy - 0.5f) * (float) Math.sin(Math.PI * degrees / 180) + 0.5f);
                                mFaceFeatures.get(i).facePoints[j].y =
                                        1.0f - ((xx - 0.5f) * (float) Math.sin(Math.PI * degrees / 180) + (yy - 0.5f) * (float) Math.cos(Math.PI * degrees / 180) + 0.5f);

                            }
                        }
                    }
                }


            }
        }
    }

    // 每帧调用该函数输入相机数据，进行人脸点检测以及udpate给users的人脸点数据
    private void processCameraData() {
        // The frame is copied into mTmpBuffer under nv21Lock and the lock is then released, so
        // onPreviewFrame can keep writing mImageData while detection works on the snapshot.
        synchronized (nv21Lock) {
            if (mInited.get()) {
                // mCameraChanging forces a fresh buffer; otherwise the buffer is reused while its
                // length matches the preview size.
                if (mTmpBuffer == null || mCameraChanging || mTmpBuffer.length != (mImageHeight * mImageWidth * 3 / 2)) {
                    mTmpBuffer = new byte[mImageWidth * mImageHeight * 3 / 2];
                }
                // After a reset or deInit, mImageData can be null or sized differently, so the
                // frame is skipped rather than copied with mismatched lengths.
                if (mTmpBuffer != null && mImageData != null && mTmpBuffer.length == mImageData.length) {
                    System.arraycopy(mImageData, 0, mTmpBuffer, 0, mImageData.length);
                } else {
                    YMFLog.error(TAG, "mTmpBuffer or mImageData null");
                    return;
                }
            } else {
                return;
            }
        }

        // Facing and direction are read before the engine lock is taken, so the lock covers only
        // the engine work.
        boolean isFrontCamera = (CameraInterface.getInstance().getCameraFacing() == CameraUtils.CameraFacing.FacingFront);

        // 获取当前屏幕方向
        int dir = AccelerDirection.getDirection();
        int orgDir = dir;

        // For the back camera, directions 0 and 2 swap while 1 and 3 stay, so direction 0 becomes
        // 2.
        if (!isFrontCamera) {
            if (dir == 0) {
                dir = 2;
            } else if (dir == 2) {
                dir = 0;
            }
        }

        // For cameras mounted at 90 or 270 degrees, an odd direction has bit 1 flipped, which
        // turns 1 into 3 and 3 into 1. For example, front camera at 270 with direction 1 ends as
        // dir 3.
        if ((CameraInterface.getInstance().getCameraInfo().orientation == 270 && ((dir & 0x01) == 1))
                || (CameraInterface.getInstance().getCameraInfo().orientation == 90 && ((dir & 0x01) == 1))) {
            dir = dir ^ 0x02;
        }
        synchronized (mMTFaceHandleLock) {

            // deInit may have run after the snapshot was taken. Checking again under the engine
            // lock keeps the engine from being used after deInit drops it.
            if (!mIsCreateFaceDetectionHandleSucceeded || !mInited.get()) {
                YMFLog.error(TAG, "processCameraData while mSTMobileHumanActionNative is null, just return");
                return;
            }

            if (mFaceFeatures != null)
                mFaceFeatures.clear();
            // With downsampling on, the snapshot is shrunk into mScaleBuffer, and the engine is
            // then given the scaled size instead of the preview size.
            if (scaleFactor != 1) {
                OrangeFilterApi.nv12DownSample(mTmpBuffer, mScaleBuffer, mImageHeight, mImageWidth, mScaleHeight, mScaleWidth);
            }

            int orientation = mapSTDirectionToMT(isFrontCamera, dir);
            // Only face detection is enabled for this run.
            MTAiEngineEnableOption enableOption = new MTAiEngineEnableOption();
            enableOption.enableDetectFace = (byte) (1);
            if (scaleFactor != 1) {
                image = MTAiEngineImage.createImageFromFormatByteBuffer(mScaleWidth, mScaleHeight,
                        ByteBuffer.wrap(mScaleBuffer), 4, orientation, mScaleWidth);
            } else {
                image = MTAiEngineImage.createImageFromFormatByteBuffer(mImageWidth, mImageHeight,
                        ByteBuffer.wrap(mTmpBuffer), 4, orientation, mImageWidth);
            }
            // A fresh list for each frame means faces from the previous frame never carry into
            // this result.
            mFaceFeatures = new ArrayList<MTFace>();
            MTAiEngineFrame frame = new MTAiEngineFrame();
            frame.colorImage = image;

            // The run call takes a second rotation value, which comes from the same adjusted dir
            // as the image orientation above.
            int rotate = getOrientation(isFrontCamera, dir);

            MTAiEngineResult detectorResult = mMeituAiEngine.run(frame, enableOption, rotate);
            // A missing result or face array leaves the list empty, which still publishes a
            // zero-face result.
            if (detectorResult != null
                    && detectorResult.faceResult != null
                    && detectorResult.faceResult.faces != null) {
                MTFace faceFeatures[] = detectorResult.faceResult.faces;
                if (faceFeatures != null && faceFeatures.length > 0)
                    for (MTFace faceFeature : faceFeatures) {
                        mFaceFeatures.add(faceFeature);
                    }
            }

            // The list was just assigned, so a result is published for every processed frame
            // unless the code is paused, the camera is changing, or the pool is empty.
            if (mFaceFeatures != null)
                addCurrentFaceDetectionFrameData(isFrontCamera, dir);
        }


    }

    /**
     * Maps dir to the rotation value passed to the engine run. Direction 3, or anything outside 0
     * to 2, keeps the default of 2. Front and back differ only in swapping 0 and 2: front dir 0
     * gives 7, while back dir 0 gives 5.
     */
    private int getOrientation(boolean isFrontCamera, int dir){
        int rotate = 2;
        if (isFrontCamera) {
            switch (dir) {
                case 0:
                    rotate = 7;
                    break;
                case 1:
                    rotate = 4;
                    break;
                case 2:
                    rotate = 5;
                    break;
            }
        } else {
            switch (dir) {
                case 0:
                    rotate = 5;
                    break;
                case 1:
                    rotate = 4;
                    break;
                case 2:
                    rotate = 7;
                    break;
            }
        }
        return rotate;
    }

    /**
     * Fills a pooled result from mFaceFeatures and swaps it into the published slot. Exceptions
     * are caught and logged, so one bad frame does not stop later publishing.
     */
    private void addCurrentFaceDetectionFrameData(boolean isFrontCamera, int dir) {
        try {
            if (mCameraChanging || mIsPaused || mFaceFeatures == null)
                return;

            FacePointInfo pointInfo = null;

            // An empty pool means every object is held by a consumer or the slot, so this frame is
            // dropped.
            pointInfo = mFacePointInfoQueue.poll();
            if (pointInfo == null) {
                YMFLog.error(TAG, "[Preprocess][face] not point info in queue!!!");
                return;
            }

            boolean isPortrait = CameraInterface.getInstance().getDisplayRotation() == 0 ? true : false;



            int nFaceCount = mFaceFeatures.size();

            if (nFaceCount > 0) {

                // Arrays are reused while the face count matches the count the pooled object last
                // held, and a change reallocates them. For example, going from 1 face to 2
                // replaces a 1x212 array with a 2x212 one.
                if (nFaceCount != pointInfo.mFaceCount || pointInfo.mFrameData == null) {
                    pointInfo.mFrameData = new OrangeFilter.OF_FrameData();
                }

                if (nFaceCount != pointInfo.mFaceCount || pointInfo.mFacePoints == null) {
                    pointInfo.mFacePoints = new float[nFaceCount][212];
                }

                if (nFaceCount != pointInfo.mFaceCount || pointInfo.mFrameData.faceFrameDataArr == null) {
                    // 人脸数变化时重新申请每张脸的帧数据
                    pointInfo.mFrameData.faceFrameDataArr = new OrangeFilter.OF_FaceFrameData[nFaceCount];
                    for (int i = 0; i < nFaceCount; i++) {
                        pointInfo.mFrameData.faceFrameDataArr[i] = new OrangeFilter.OF_FaceFrameData();
                    }
                }


                pointInfo.mFaceCount = nFaceCount;
                // Each face's row is filled in place and the same array is linked into the frame
                // data, so both views share storage.
                float mTempFacePoints[][] = pointInfo.mFacePoints;
                for (int i = 0; i < nFaceCount; i++) {
                    float temp[] = mTempFacePoints[i];
                    mapMTLabFace2Sense(mFaceFeatures.get(i).facePoints, temp);
                    pointInfo.mFrameData.faceFrameDataArr[i].facePoints = temp;
                }
            } else {
                // A zero-face result is still published, with the per-face array removed, so
                // consumers learn that faces are gone.
                pointInfo.mFaceCount = 0;
                if (pointInfo.mFrameData != null)
                    pointInfo.mFrameData.faceFrameDataArr = null;
            }

            // mFacePoints is refreshed before the slot swap.
            updateFacePoint(pointInfo);

            FacePointInfo orgPoint = null;
            // The swap happens under mLastUpdateLock. If the consumer had not yet taken the older
            // result, that object goes back to the pool.
            synchronized (mLastUpdateLock) {
                orgPoint = mLastUpdateFacePointInfo;
                mLastUpdateFacePointInfo = pointInfo;
            }
            if (orgPoint != null) {
                mFacePointInfoQueue.add(orgPoint);
            }

        } catch (Exception e) {
            YMFLog.error(TAG, "[face] exception:" + e.toString());
        }
    }

    /**
     * Copies the first face's 212 values into mFacePoints together with the total face count and
     * the first face's score, and an empty result clears it. A new 1x212 array goes to
     * updateFacePoints before the copy, so only one row is ever filled.
     */
    private void updateFacePoint(FacePointInfo pointInfo) {
        if (mFacePoints != null) {
            if (pointInfo.mFaceCount > 0) {
                float score = 0;
                if (mFaceFeatures != null && mFaceFeatures.get(0) != null)
                    score = mFaceFeatures.get(0).score;
                mFacePoints.updateFacePoints(pointInfo.mFaceCount, score, new float[1][212]);
                System.arraycopy(pointInfo.mFacePoints[0], 0, mFacePoints.mFacePoints[0], 0, 212);
            } else {
                mFacePoints.updateFacePoints(0, 0, null);
            }
        }
        return;
    }

    @Override
    public void setPreviewCallbackWithBuffer(int width, int height) {
        YMFLog.info(TAG, "[Preprocess][sjc]setPreviewCallbackWithBuffer,previewWidth: " + width + " ,previewHeight: " + height);
        synchronized (mMTFaceHandleLock) {
            synchronized (nv21Lock) {
                if (width < height) {
                    mImageWidth = height;
                    mImageHeight = width;
                } else {
                    mImageWidth = width;
                    mImageHeight = height;
                }
                mScaleWidth = mImageWidth / scaleFactor;
                mScaleHeight = mImageHeight / scaleFactor;
                // Sizes and buffers change under both mMTFaceHandleLock and nv21Lock, so neither
                // the frame copy nor the engine sees them half-updated.
                mImageData = new byte[mImageWidth * mImageHeight * 3 / 2];
                mTmpBuffer = new byte[mImageWidth * mImageHeight * 3 / 2];
                mScaleBuffer = new byte[mScaleWidth * mScaleHeight * 3 / 2];
            }
        }

        // Registration comes after the buffers exist, so the first delivered frame finds nonzero
        // sizes.
        CameraInterface.getInstance().setPreviewCallbackWithBuffer(this);
    }

    @Override
    public FacePoints getFacePoint() {
        // Returns the shared object itself, which the worker thread keeps overwriting.
        return mFacePoints;
    }


    @Override
    public FacePointInfo getCurrentFacePointInfo() {

        // Once deInit has run, the held result is emptied before it is handed out, so consumers
        // see no faces.
        if (!mInited.get() && mLastUpdateFacePointInfo != null) {
            mLastUpdateFacePointInfo.mFaceCount = 0;
            mLastUpdateFacePointInfo.mFacePoints = null;
        }

        FacePointInfo pointInfo = null;

        // Taking the result empties the slot, and the caller keeps the object until
        // releaseFacePointInfo.
        synchronized (mLastUpdateLock) {
            pointInfo = mLastUpdateFacePointInfo;
            mLastUpdateFacePointInfo = null;
        }

        return pointInfo;
    }

    @Override
    public void releaseFacePointInfo(FacePointInfo facePoint) {
        // A returned object refills an empty slot so it can be handed out again. If a newer result
        // has already arrived, the returned one goes back to the pool instead.
        FacePointInfo orgPoint = null;
        synchronized (mLastUpdateLock) {
            if (mLastUpdateFacePointInfo == null)
                mLastUpdateFacePointInfo = facePoint;
            else
                orgPoint = facePoint;
        }
        if (orgPoint != null)
            mFacePointInfoQueue.add(orgPoint);
    }

    public void resetFacePointInfo() {
        // Drops the current frame, so processCameraData skips frames until a new preview arrives.
        // It also returns the published result to the pool, cancels pending detection, and
        // re-derives the handle flag from whether the worker handler exists.
        synchronized (nv21Lock) {
            mImageData = null;
        }
        synchronized (mLastUpdateLock) {
            FacePointInfo orgPoint = mLastUpdateFacePointInfo;
            mLastUpdateFacePointInfo = null;
            if (orgPoint != null)
                mFacePointInfoQueue.add(orgPoint);
            if (mProcessImageHandler != null) {
                mProcessImageHandler.removeMessages(MESSAGE_PROCESS_IMAGE);
            }
            if (mProcessImageHandler != null) {
                mIsCreateFaceDetectionHandleSucceeded = true;
            } else {
                mIsCreateFaceDetectionHandleSucceeded = false;
            }
        }
    }

    /**
     * Both face-limit methods ignore their input and change nothing.
     */
    @Override
    public void resetFaceLimit() {
        return;
    }

    @Override
    public void setFaceLimit(int limit) {
        return;
    }

    @Override
    public boolean isFaceDetectionInitiated() {
        return mInited.get();
    }

    /**
     * Publishes caller-supplied landmark rows instead of engine output, through the same pool and
     * slot swap the worker uses. Arrays are reallocated only when the face count differs from the
     * pooled object's last count. Each row is copied at its own length, so a row must hold at most
     * 212 floats.
     */
    public void setFaceDetectData(float[][] faceDetectData) {

        FacePointInfo pointInfo = null;

        pointInfo = mFacePointInfoQueue.poll();
        if (pointInfo == null) {
            YMFLog.warn(this, "[Preprocess][sjc] not point info in queue!!!");
            return;
        }


        // 拷贝
        if (faceDetectData != null && faceDetectData.length > 0) {
            int nFaceCount = faceDetectData.length;
            if (nFaceCount > 0) {

                if (nFaceCount != pointInfo.mFaceCount) {
                    pointInfo.mFacePoints = new float[nFaceCount][212];
                    // Relies on the constructor having given every pooled object non-null frame
                    // data.
                    pointInfo.mFrameData.faceFrameDataArr = new OrangeFilter.OF_FaceFrameData[nFaceCount];
                    for (int i = 0; i < nFaceCount; i++) {
                        pointInfo.mFrameData.faceFrameDataArr[i] = new OrangeFilter.OF_FaceFrameData();
                        pointInfo.mFrameData.faceFrameDataArr[i].facePoints = new float[212];
                    }
                }
                pointInfo.mFaceCount = nFaceCount;
                for (int i = 0; i < nFaceCount; i++) {
                    System.arraycopy(faceDetectData[i], 0, pointInfo.mFrameData.faceFrameDataArr[i].facePoints, 0, faceDetectData[i].length);
                }
            }
        } else {
            // Null or empty input publishes a zero-face result but keeps the pooled object's
            // existing frame data arrays.
            pointInfo.mFaceCount = 0;
        }

        FacePointInfo orgPoint = null;
        synchronized (mLastUpdateLock) {
            orgPoint = mLastUpdateFacePointInfo;
            mLastUpdateFacePointInfo = pointInfo;
        }
        if (orgPoint != null) {
            mFacePointInfoQueue.add(orgPoint);
        }
    }
}
