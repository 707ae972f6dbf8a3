// Stand-in for the host's slip channel: the recommended channels of the room (put in by the host's
// recommendation list) and the callbacks waiting for them.
package com.yymobile.core.slipchannel;

import com.yymobile.core.channel.slipchannel.SlipChannelInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SlipChannel {
    public final InfoShareStack infoShareStack = new InfoShareStack();
    private final List<DataSetNotifyCallback> callbacks = new CopyOnWriteArrayList<>();

    public interface DataSetNotifyCallback {
        void whenDataReady();
    }

    public void addDataSetNotifyCallback(DataSetNotifyCallback callback) {
        callbacks.add(callback);
    }

    public InfoShareStack getInfoShareStack() {
        return infoShareStack;
    }

    /** The host's recommendation list arrived. */
    public void setData(List<SlipChannelInfo> list) {
        infoShareStack.items.clear();
        infoShareStack.items.addAll(list);
        for (DataSetNotifyCallback callback : callbacks) {
            callback.whenDataReady();
        }
    }

    public static class InfoShareStack {
        final List<SlipChannelInfo> items = new CopyOnWriteArrayList<>();

        public List<SlipChannelInfo> getNextXElement(int x) {
            return new ArrayList<>(items.subList(0, Math.min(x, items.size())));
        }
    }
}
