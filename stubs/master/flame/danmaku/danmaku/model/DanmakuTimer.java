// Stand-in for DanmakuFlameMaster's play clock (the library is not served).
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;

    public long update(long curr) {
        long passed = curr - currMillisecond;
        currMillisecond = curr;
        return passed;
    }
}
