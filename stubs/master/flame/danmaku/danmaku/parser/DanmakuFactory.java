// Stand-in for DanmakuFlameMaster's item factory (the library is not served).
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    public static final long MIN_DANMAKU_DURATION = 4000;
    public long MAX_DANMAKU_DURATION = MIN_DANMAKU_DURATION;

    public BaseDanmaku createDanmaku(int type) {
        return new BaseDanmaku(type, MAX_DANMAKU_DURATION);
    }
}
