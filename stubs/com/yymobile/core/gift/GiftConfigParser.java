// Stand-in for the host's gift config: the gifts of the config (put in by the host's config pull).
package com.yymobile.core.gift;

import com.yymobile.core.gift.config.bean.GiftConfigBean;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the gift config in concurrent maps keyed by gift type: the items, their beans (only when
 * one is given) and the set of AR types, filled by putGiftConfigItem and emptied by clear. The
 * list getters pick items by subclass and sort them by type; an unconfigured type gives null, or
 * an empty icon path.
 */
public class GiftConfigParser {
    private static final GiftConfigParser INSTANCE = new GiftConfigParser();
    private final Map<Integer, GiftConfigItemBase> items = new ConcurrentHashMap<>();
    private final Map<Integer, GiftConfigBean> beans = new ConcurrentHashMap<>();
    private final Set<Integer> arGifts = ConcurrentHashMap.newKeySet();

    public static GiftConfigParser getInstance() {
        return INSTANCE;
    }

    public static class PaidGiftConfigItem extends GiftConfigItemBase {
        public int price;
        public boolean isBig;
        public int grade;
    }

    public static class FreeGiftConfigItem extends GiftConfigItemBase {
        public enum Business { normal, first_charge, first_send }

        public Business business = Business.normal;
        public int num;
        public int grade;
        public Integer price;
        public String dueDate;
    }

    public static class FolwerFreeGiftConfigItem extends FreeGiftConfigItem {
    }

    public static class PrePaidGiftConfigItem extends FreeGiftConfigItem {
        public int price;
    }

    public void putGiftConfigItem(GiftConfigItemBase item, GiftConfigBean bean, boolean isAr) {
        items.put(item.type, item);
        if (bean != null) {
            beans.put(item.type, bean);
        }
        if (isAr) {
            arGifts.add(item.type);
        }
    }

    public GiftConfigItemBase getGiftConfigItemByType(int type) {
        return items.get(type);
    }

    public FreeGiftConfigItem getFreeGiftConfigByType(int type) {
        GiftConfigItemBase item = items.get(type);
        return item instanceof FreeGiftConfigItem ? (FreeGiftConfigItem) item : null;
    }

    public GiftConfigBean getGiftConfigBeanById(int id) {
        return beans.get(id);
    }

    /** The paid gifts of the config, by type. */
    public java.util.List<GiftConfigItemBase> getPaidPropsList(String group) {
        java.util.List<GiftConfigItemBase> list = new java.util.ArrayList<>();
        for (GiftConfigItemBase item : items.values()) {
            if (item instanceof PaidGiftConfigItem) list.add(item);
        }
        list.sort((a, b) -> Integer.compare(a.type, b.type));
        return list;
    }

    /** The free gifts the user holds (num above 0). */
    public java.util.List<GiftConfigItemBase> getOwnedFreeGifts() {
        java.util.List<GiftConfigItemBase> list = new java.util.ArrayList<>();
        for (GiftConfigItemBase item : items.values()) {
            if (item instanceof FreeGiftConfigItem && ((FreeGiftConfigItem) item).num > 0) list.add(item);
        }
        list.sort((a, b) -> Integer.compare(a.type, b.type));
        return list;
    }

    public boolean isArGift(Integer type) {
        return type != null && isArGift(type.intValue());
    }

    public boolean isArGift(int type) {
        return arGifts.contains(type);
    }

    /** Forgets the config (the host reloads it on a new config pull). */
    public void clear() {
        items.clear();
        beans.clear();
        arGifts.clear();
    }

    /** The icon of the gift type, empty when the type is not configured. */
    public String getGiftIconPath(int type) {
        GiftConfigItemBase item = getGiftConfigItemByType(type);
        return item == null ? "" : item.iconPath;
    }
}
