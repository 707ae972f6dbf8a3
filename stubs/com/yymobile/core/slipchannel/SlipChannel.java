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

        /** The channel the room shows, and the one swiped away from. */
        SlipChannelInfo indexItem;
        SlipChannelInfo prev;

        public SlipChannelInfo getIndexItem() {
            return indexItem;
        }

        public SlipChannelInfo getNext() {
            return items.isEmpty() ? null : items.get(0);
        }

        public SlipChannelInfo getPrev() {
            return prev;
        }

        /** A swipe to the next channel, or back to the previous one. */
        public void moveTo(SlipChannelInfo target) {
            if (target == prev) {
                prev = null;
                if (indexItem != null) items.add(0, indexItem);
            } else {
                items.remove(target);
                prev = indexItem;
            }
            indexItem = target;
        }

        public List<SlipChannelInfo> getNextXElement(int x) {
            return new ArrayList<>(items.subList(0, Math.min(x, items.size())));
        }
    }

    /** The channel the room was opened with, and how its list is asked for. */
    protected com.yymobile.core.channel.slipchannel.SlipChannelInfo slipChannelInfo;
    protected com.yymobile.core.channel.slipchannel.SlipParam slipParam;
    /** The sids already in the list. */
    protected final java.util.Set<Long> checkDuplicatedSet = new java.util.concurrent.CopyOnWriteArraySet<>();

    public SlipChannel() {
    }

    public SlipChannel(com.yymobile.core.channel.slipchannel.SlipChannelInfo slipChannelInfo, com.yymobile.core.channel.slipchannel.SlipParam slipParam) {
        this.slipChannelInfo = slipChannelInfo;
        this.slipParam = slipParam;
        infoShareStack.indexItem = slipChannelInfo;
    }

    /** The recommended channels (the host's own list is not rebuilt: none). */
    public io.reactivex.Observable<List<SlipChannelInfo>> requestData(String requestUrl, com.yy.mobile.http.RequestParam param) {
        return io.reactivex.Observable.just(new ArrayList<SlipChannelInfo>());
    }

    public void filterDuplicated(List<SlipChannelInfo> datas) {
    }

    /** The host's load of the next channels: the list, less the duplicates, becomes the data set. */
    public io.reactivex.disposables.Disposable loadData() {
        return requestData(slipParam == null ? null : slipParam.requestUrl, new com.yy.mobile.http.RequestParam())
                .subscribe(list -> {
                    filterDuplicated(list);
                    setData(list);
                }, e -> com.yy.mobile.util.log.MLog.error("SlipChannel", e));
    }

    /** Drops the channels that ended from the list. */
    public void removeUnUsedItem() {
        for (SlipChannelInfo item : infoShareStack.items) {
            if (item.ended) infoShareStack.items.remove(item);
        }
    }

    /** The one callback told when the list arrives. */
    public void setDataSetNotifyCallback(DataSetNotifyCallback callback) {
        callbacks.clear();
        callbacks.add(callback);
    }
}
