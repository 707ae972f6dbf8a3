// Stand-in for the host's gift core: an AR gift sticker (effect pack) and its download state.
package com.yymobile.core.gift;

public class GiftStickerItem {
    public enum GiftStickerStatus { UNDOWNLOAD, DOWNLOADING, DECOMPRESSING, DECOMPRESSED }

    public String id;
    public String url;
    public String filePath;
    public int grade;
    private volatile GiftStickerStatus status = GiftStickerStatus.UNDOWNLOAD;

    public GiftStickerStatus getGiftStickerStatus() {
        return status;
    }

    public void setGiftStickerStatus(GiftStickerStatus status) {
        this.status = status;
    }

    /** The pack's file name: the last part of its url. */
    public static String getFileNameByUrl(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    @Override
    public String toString() {
        return "GiftStickerItem{id=" + id + ", url=" + url + ", status=" + status + "}";
    }
}
