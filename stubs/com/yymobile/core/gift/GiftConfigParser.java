// Stand-in for the host's gift config: the gifts of the config (put in by the host's config pull).
package com.yymobile.core.gift;

import com.yymobile.core.gift.config.bean.GiftConfigBean;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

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
    }

    public static class FreeGiftConfigItem extends GiftConfigItemBase {
        public enum Business { normal, first_charge, first_send }

        public Business business = Business.normal;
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

    public boolean isArGift(int type) {
        return arGifts.contains(type);
    }
}
