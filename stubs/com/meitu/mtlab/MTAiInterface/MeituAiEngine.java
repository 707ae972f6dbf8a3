// Stand-in for the Meitu AI engine (a face-detection device, not rebuilt): the registered face
// module "detects" the faces that the run put in front of the camera (FACES_IN_VIEW).
package com.meitu.mtlab.MTAiInterface;

import android.content.Context;

import com.meitu.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.meitu.mtlab.MTAiInterface.MTFaceModule.MTFaceOption;
import com.meitu.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.meitu.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.meitu.mtlab.MTAiInterface.common.MTAiEngineFrame;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class MeituAiEngine {
    /** The faces in front of the camera. */
    public static final List<MTFace> FACES_IN_VIEW = new CopyOnWriteArrayList<>();

    private final Map<Integer, MTFaceOption> modules = new ConcurrentHashMap<>();
    private String modelDirectory;

    public MeituAiEngine(Context context, int mode) {
    }

    public void setModelDirectory(String directory) {
        modelDirectory = directory;
    }

    public int registerModule(int type, MTFaceOption option) {
        modules.put(type, option);
        return 0;
    }

    public int unregisterModule(int type) {
        modules.remove(type);
        return 0;
    }

    public MTAiEngineResult run(MTAiEngineFrame frame, MTAiEngineEnableOption option, int rotate) {
        MTAiEngineResult result = new MTAiEngineResult();
        if (modelDirectory != null && modules.containsKey(0) && option.enableDetectFace != 0 && frame.colorImage != null) {
            result.faceResult = new MTFaceResult();
            result.faceResult.faces = FACES_IN_VIEW.toArray(new MTFace[0]);
        }
        return result;
    }
}
