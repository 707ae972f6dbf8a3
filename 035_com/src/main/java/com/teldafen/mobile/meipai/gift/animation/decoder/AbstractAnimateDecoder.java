/*
 * Reads a gift's rule file from a resource directory and parses its JSON into a GiftRule with
 * Gson. A cache hit returns at once without touching the file. A null path, a missing file or a
 * parse failure gives null, and a parse failure is logged. Only non-null rules are cached, so a
 * failing gift is read again on the next call.
 */
package com.teldafen.mobile.meipai.gift.animation.decoder;

import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.live.basedata.BaseNetDataUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Map;

/**
 * 礼物特效资源的解码：读取资源目录下的规则文件
 */
public abstract class AbstractAnimateDecoder {
    private static final String TAG = "AbstractAnimateDecoder";

    /**
     * @param cache 已读过的规则(以礼物 id 为键)，可为 null
     * @return 规则文件不存在或读不出时为 null
     */
    public static GiftRule commonLoadGiftRule(String giftId, String path, String ruleName, Map<String, GiftRule> cache) {
        if (cache != null && cache.containsKey(giftId)) {
            return cache.get(giftId);
        }
        if (path == null) {
            return null;
        }
        File file = new File(path, ruleName);
        if (!file.exists()) {
            return null;
        }
        GiftRule rule = null;
        // try-with-resources closes the stream even when parsing throws.
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            rule = BaseNetDataUtil.getMGson().fromJson(reader, GiftRule.class);
        } catch (Exception e) {
            MLog.error(TAG, "load rule of gift " + giftId + " failed", e);
        }
        if (cache != null && rule != null) {
            cache.put(giftId, rule);
        }
        return rule;
    }
}
