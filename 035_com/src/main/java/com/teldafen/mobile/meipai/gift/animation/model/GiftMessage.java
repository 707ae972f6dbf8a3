/*
 * Holds the data carried by one gift event as mutable fields with plain getters and setters. It
 * covers who sent the gift and to whom, which gift it is and where its local resource lives, combo
 * counts, weights, popularity figures, user display details and two nested messages of the same
 * type. Only the gift id and the local path are fixed at construction. Every other instance field
 * starts at its Java default, except intimacy, which starts at -1.
 */
package com.teldafen.mobile.meipai.gift.animation.model;

import android.support.annotation.NonNull;

/**
 * 礼物消息体
 */

public class GiftMessage {

    public static final int LEVEL_TOP = 0;
    public static final int LEVEL_BOTTOM = 1;

    //是否属于自己发的礼物
    private boolean isMyGift;

    private String userName;

    private String anchorName;

    /**
     * Starts equal to giftId but, unlike it, can be changed later through setGift_id, after which
     * the two may differ.
     */
    private String gift_id;

    /**
     * Kept apart from weight: the two have separate accessors, and setting one does not change the
     * other.
     */
    private int gift_weight;

    private int gift_type;

    /**
     * doublehitId and double_hit_id are two independent fields with separate accessors; setting
     * one leaves the other untouched.
     */
    private String doublehitId;

    /**
     * Not linked to comboFrom or comboTo; each of these values is stored only as it is set.
     */
    private int doubleHit;

    private String double_hit_id;

    /**
     * 连连击起始值
     */
    private int comboFrom;

    /**
     * 连连击目标值
     */
    private int comboTo;

    /**
     * 礼物id
     */
    private final String giftId;

    /**
     * 亲密度
     */
    private int intimacy = -1;

    /** 礼物重量 */
    private int weight;
    private String client_order_id;

    private String giverMedalID;

    private long uid;

    private String avatar;

    private boolean isVerified;

    /**
     * Fixed at construction from the path argument; there is no setter.
     */
    private final String giftLocalPath;

    /**
     * A nested message of the same type, stored as given; this class neither builds nor inspects
     * it.
     */
    private GiftMessage eggMessage;

    // 用户等级
    private int level;

    // 昵称x轴坐标
    private float screen_name_x;

    // 昵称y轴坐标
    private float screen_name_y;

    private String giftName;

    private long popularity;

    private long popularity_of_gift;

    private String resource_ar;

    /**
     * A second nested GiftMessage, independent of eggMessage and of this message's own fields.
     */
    private GiftMessage mWhenTypeIsLargeExtendAR;

    private long downCurrentChannelId;

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public int getGift_weight() {
        return gift_weight;
    }

    public void setGift_weight(int gift_weight) {
        this.gift_weight = gift_weight;
    }

    public GiftMessage getEggMessage() {
        return eggMessage;
    }

    public void setEggMessage(GiftMessage eggMessage) {
        this.eggMessage = eggMessage;
    }

    /**
     * The id goes through String.valueOf, so a null id is stored as the text "null" rather than as
     * null, and gift_id starts as that same string. The path is stored as given.
     */
    public GiftMessage(@NonNull String id, @NonNull String path) {
        this.giftId = String.valueOf(id);
        this.gift_id = giftId;
        this.giftLocalPath = path;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setAnchorName(String AnchorName) {
        this.anchorName = AnchorName;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getDoublehitId() {
        return doublehitId;
    }

    public void setDoublehitId(String doublehitId) {
        this.doublehitId = doublehitId;
    }

    /**
     * Stores the combo start exactly as given; nothing checks it against comboTo.
     */
    public void setComboFrom(int doublehit) {
        this.comboFrom = doublehit;
    }

    public int getComboFrom() {
        return comboFrom;
    }

    /**
     * Stores the combo target exactly as given; no ordering against comboFrom is enforced.
     */
    public void setComboTo(int doublehit) {
        this.comboTo = doublehit;
    }

    public int getComboTo() {
        return comboTo;
    }

    public String getGiftId() {
        return giftId;
    }

    public int getIntimacy() {
        return intimacy;
    }

    /**
     * Overwrites the -1 default; any int value is accepted.
     */
    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getClient_order_id() {
        return client_order_id;
    }

    public void setClient_order_id(String client_order_id) {
        this.client_order_id = client_order_id;
    }

    public boolean isMyGift() {
        return isMyGift;
    }

    public void setMyGift(boolean myGift) {
        isMyGift = myGift;
    }

    public void setGiverMedalID(String giverMedalID) {
        this.giverMedalID = giverMedalID;
    }

    public String getGiverMedalID() {
        return giverMedalID;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public String getGiftLocalPath() {
        return giftLocalPath;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getScreen_name_x() {
        return screen_name_x;
    }

    public void setScreen_name_x(float screen_name_x) {
        this.screen_name_x = screen_name_x;
    }

    public float getScreen_name_y() {
        return screen_name_y;
    }

    public void setScreen_name_y(float screen_name_y) {
        this.screen_name_y = screen_name_y;
    }

    public int getGift_type() {
        return gift_type;
    }

    public void setGift_type(int gift_type) {
        this.gift_type = gift_type;
    }

    public GiftMessage getWhenTypeIsLargeExtendAR() {
        return mWhenTypeIsLargeExtendAR;
    }

    /**
     * Stores the given message as it is, null included; getWhenTypeIsLargeExtendAR returns that
     * same reference.
     */
    public void setWhenTypeIsLargeExtendAR(GiftMessage giftMessage) {
        this.mWhenTypeIsLargeExtendAR = giftMessage;
    }

    public long getPopularity() {
        return popularity;
    }

    public void setPopularity(long popularity) {
        this.popularity = popularity;
    }

    public long getPopularity_of_gift() {
        return popularity_of_gift;
    }

    public void setPopularity_of_gift(long popularity_of_gift) {
        this.popularity_of_gift = popularity_of_gift;
    }

    public int getDoubleHit() {
        return doubleHit;
    }

    public void setDoubleHit(int doubleHit) {
        this.doubleHit = doubleHit;
    }

    public String getDouble_hit_id() {
        return double_hit_id;
    }

    public void setDouble_hit_id(String double_hit_id) {
        this.double_hit_id = double_hit_id;
    }

    public String getResource_ar() {
        return resource_ar;
    }

    public void setResource_ar(String resource_ar) {
        this.resource_ar = resource_ar;
    }

    public long getDownCurrentChannelId() {
        return downCurrentChannelId;
    }

    public void setDownCurrentChannelId(long downCurrentChannelId) {
        this.downCurrentChannelId = downCurrentChannelId;
    }
}
