/*
 * Tracks one vehicle effect resource: its url, its id, and a status from the enum's download and
 * decompress stages. status is volatile, so a write on one thread is seen by readers on other
 * threads.
 */
package com.teldafen.mobile.meipai.vehicle;

/**
 * 座驾特效资源：下载地址、座驾 id(解压目录名)与本地状态
 */
public class VehicleStickerItem {

    public enum VehicleStickerStatus {
        UNDOWNLOAD, DOWNLOADING, DECOMPRESSING, DECOMPRESSED
    }

    public String url;
    public String id;
    public volatile VehicleStickerStatus status;

    public VehicleStickerItem(String url, String id, VehicleStickerStatus status) {
        this.url = url;
        this.id = id;
        this.status = status;
    }

    /**
     * 下载文件名：地址最后一段(去掉参数)
     */
    public static String getFileNameByUrl(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // "h/a/car.zip?v=2" is cut at '?' to "h/a/car.zip", and "car.zip" is returned. With no
        // '/', lastIndexOf gives -1 and the whole path is returned.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public String toString() {
        return "VehicleStickerItem{url=" + url + ", id=" + id + ", status=" + status + "}";
    }
}
