// Stand-in for DanmakuFlameMaster's list of danmakus (the library is not served), in time order.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    @Override
    public void addItem(BaseDanmaku item) {
        int i = items.size();
        // Equal times keep insertion order, and the same item can be added twice, unlike the
        // library's time-sorted set.
        while (i > 0 && items.get(i - 1).getTime() > item.getTime()) {
            i--;
        }
        items.add(i, item);
    }

    @Override
    public boolean removeItem(BaseDanmaku item) {
        return items.remove(item);
    }

    @Override
    public BaseDanmaku first() {
        return items.isEmpty() ? null : items.get(0);
    }

    @Override
    public BaseDanmaku last() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public void clear() {
        items.clear();
    }

    public List<BaseDanmaku> items() {
        return items;
    }
}
