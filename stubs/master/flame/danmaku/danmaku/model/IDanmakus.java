// Stand-in for DanmakuFlameMaster's danmaku collection (the library is not served).
package master.flame.danmaku.danmaku.model;

public interface IDanmakus {
    void addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    BaseDanmaku first();

    BaseDanmaku last();

    int size();

    boolean isEmpty();

    void clear();
}
