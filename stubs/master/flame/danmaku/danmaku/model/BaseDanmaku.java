// Stand-in for DanmakuFlameMaster's danmaku item (the library is not served): what it shows, when,
// for how long, and the measured size the cache stuffer gives it.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public final int type;
    public CharSequence text;
    public Object tag;
    public long duration;
    public float paintWidth;
    public float paintHeight;
    private long time;

    public BaseDanmaku(int type, long duration) {
        this.type = type;
        this.duration = duration;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    /** Shown while the play clock is within [time, time + duration). */
    public boolean isShown(long now) {
        return now >= time && now < time + duration;
    }

    @Override
    public String toString() {
        return "BaseDanmaku(type=" + type + ", time=" + time + ", duration=" + duration + ", text=" + text + ")";
    }
}
