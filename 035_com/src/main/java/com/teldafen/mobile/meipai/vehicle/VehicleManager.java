/*
 * Shows car entrance effects. Each request from startVehicle waits in showBean while its car's
 * resource pack is found by car id in mVehicleStickeritems. When needed, the pack is downloaded as
 * a zip into STICKER_PATH and unzipped into a folder named by that id. Once the folder holds
 * files, an EventMountCarUserIn is posted on RxBus for every waiting request with that id. Items
 * move between UNDOWNLOAD, DOWNLOADING, DECOMPRESSING and DECOMPRESSED. A digest of the unzipped
 * files is stored in SharedPreferences and checked again at startup and before each show; a
 * mismatch deletes the folder and sends the item back to UNDOWNLOAD, while checks, unzips and
 * follow-ups run on RxJava io or computation threads.
 */
package com.teldafen.mobile.meipai.vehicle;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.teldafen.mobile.meipai.gift.data.bean.Medals;
import com.teldafen.mobile.meipai.gift.data.bean.MountCar;
import com.teldafen.mobile.meipai.gift.data.bean.UserIn;
import com.teldafen.mobile.meipai.gift.event.EventMountCarUserIn;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.mobilelive.MobileLiveFileUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * desc: 座驾 Ar 展示逻辑
 *
 */
public class VehicleManager {
    private final static String TAG = "VehicleManager";

    private static final String PREFERENCE_NAME = "VehicleManagerPreferences";
    /**
     * Prefix of the preference key that holds an id's stored digest, so car 12 uses the key
     * res_md5_12.
     */
    private static final String PREFERENCE_KEY_RES_MD5_PRE_FIX = "res_md5_";
    /**
     * Marker entry that the constructor keeps on disk when it purges unverified entries from the
     * sticker directory.
     */
    private static final String NOMEDIA = ".nomedia";
    public static final String STICKER_DIR = "vehiclestickers";
    /**
     * Ends with a separator, so a car id or a zip file name is appended directly to form a folder
     * or file path.
     */
    public static final String STICKER_PATH =
            BasicConfig.getInstance().getRootDir() + File.separator +
                    "config" + File.separator +
                    STICKER_DIR + File.separator;

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully built
     * manager.
     */
    private static volatile VehicleManager instance;

    private SharedPreferences mVehicleManagerPreferences;

    /**
     * 封装AR消息,
     */
    private Vector<VehicleManagerBean> showBean = new Vector<>();

    /**
     * Items are added by the constructor for verified folders and by checkDownLoad only when
     * containId finds no item with that id. Items are never removed; only their status changes.
     */
    private List<VehicleStickerItem> mVehicleStickeritems = Collections.synchronizedList(new ArrayList<VehicleStickerItem>());
    /**
     * Items waiting for an unzip to finish. Each openFaceStickerWithInfo call may add the same
     * item again, and decompressStickResourceAndExecuteQueue removes those whose folder now has
     * files.
     */
    private List<VehicleStickerItem> mArWhenDowning = java.util.Collections.synchronizedList(new ArrayList<VehicleStickerItem>());

    public static VehicleManager getInstance() {
        if (instance == null) {
            synchronized (VehicleManager.class) {
                if (instance == null) {
                    instance = new VehicleManager();
                }
            }
        }
        return instance;
    }

    /**
     * 清理本地垃圾
     */
    @SuppressLint("CheckResult")
    public VehicleManager() {
        try {
            mVehicleManagerPreferences = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(), PREFERENCE_NAME, 0);
            File file = new File(STICKER_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            // Each direct entry is treated as a car folder. If listing gives null, the loop throws
            // and the catch below leaves the cache without those entries.
            File[] fs = file.listFiles();
            /**
             *@mVehicleStickeritems 缓存本地文件
             * */
            for (File f : fs) {
                String id = f.getName();
                String verifyMd5 = getPreferenceResourceMd5(id);
                String cacheMd5 = cacheMd5(id);
                // Both the stored and the fresh digest must be non-empty and equal; anything else
                // counts as an unverified leftover.
                if (TextUtils.isEmpty(verifyMd5) || TextUtils.isEmpty(cacheMd5) || !verifyMd5.equals(cacheMd5)) {
                    // An entry with an empty name or the .nomedia marker is skipped but kept on
                    // disk.
                    if (!TextUtils.isEmpty(id) && !NOMEDIA.equals(id)) {
                        FileUtil.delete(STICKER_PATH + id);
                    }
                    continue;
                }
                // A verified folder is taken as ready with an empty URL; checkDownLoad fills in the
                // real URL when the car is shown again, so a later UNDOWNLOAD reset can fetch it.
                VehicleStickerItem item = new VehicleStickerItem("", id, VehicleStickerItem.VehicleStickerStatus.DECOMPRESSED);
                mVehicleStickeritems.add(item);
            }
        } catch (Exception e) {
            // The error is only logged, so the manager still works with whatever was cached before
            // the failure.
            MLog.info(TAG, "VehicleManager: " + e, new Object[0]);
        }

	}

    /**
     * 开始ar播放动画
     *
     * @param vehicle
     */
    public void startVehicle(VehicleManagerBean vehicle) {
        if (vehicle == null || vehicle.vehicleBean == null) {
            MLog.info(TAG, "VehicleManagerBean= null", new Object[0]);
            return;
        }
        // Queued before the resource check so that showArGift can find this request by car id once
        // the folder is ready.
        this.showBean.add(vehicle);
        this.checkDownLoad(vehicle.vehicleBean);
        // Uses the same string form of the id that checkDownLoad stores, so car 12 is looked up as
        // "12".
        this.openFaceStickerWithInfo(vehicle.vehicleBean.userCarId + "");
    }

    /**
     * 清楚实例
     */
    public void clear() {
        // Drops pending show requests only; cached items, waiting items and running downloads stay
        // as they are.
        this.showBean.clear();
    }

    /**
     * 同步全部座驾到本地cache
     */
    private synchronized void downloadAllWhatNeed() {
        // Synchronized on the manager, so two passes cannot both see the same item as UNDOWNLOAD
        // and start two downloads for it.
        for (int i = 0; i < mVehicleStickeritems.size(); i++) {
            VehicleStickerItem item = mVehicleStickeritems.get(i);
            if (item.status == VehicleStickerItem.VehicleStickerStatus.UNDOWNLOAD) {
                // Marked before the request starts, so later passes and the check in
                // removeInaccuracyStickerFileCache skip the item.
                item.status = VehicleStickerItem.VehicleStickerStatus.DOWNLOADING;
                downloadStickerFile(item.url, new ResponseListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onResponse(Object response) {
                        MLog.info(TAG, "downloadAllWhatNeed() download succeeded: " + item.url, new Object[0]);
                        // The unzip and the drain of the waiting queue run on an io thread, not on
                        // the download callback's thread.
                        Observable.just(item).subscribeOn(Schedulers.io())
                                .subscribe(new Consumer<VehicleStickerItem>() {
                                    @Override
                                    public void accept(VehicleStickerItem vehicleStickerItem) {
                                        decompressStickResourceAndExecuteQueue(vehicleStickerItem);
                                    }
                                });

                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        MLog.info(TAG, "downloadAllWhatNeed() download failed: " + item.url, new Object[0]);
                        // Reset so that a later pass retries. Items already waiting in
                        // mArWhenDowning stay there until some later unzip drains the queue.
                        item.status = VehicleStickerItem.VehicleStickerStatus.UNDOWNLOAD;
                    }
                }, new ProgressListener() {
                    @Override
                    public void onProgress(ProgressInfo progressinfo) {
                    }
                });
            }
        }
    }

    /**
     * 未缓存的座驾加入列表并开始下载
     *
     * @param vehicle
     */
    @SuppressLint({"CheckResult", "Rx#subscribe使用"})
    private void checkDownLoad(BroadcastVehicleBean vehicle) {
        // A known id only gets its empty URL filled in. A new id gets an UNDOWNLOAD item, followed
        // by a check and download pass over all items.
        if (containId(String.valueOf(vehicle.userCarId))) {
            //数据里已经包含，不需要再下载
            fillCachedItemUrl(vehicle);
            return;
        } else {
            //不包含 则下载
            final VehicleStickerItem item = new VehicleStickerItem(vehicle.userCarUrl, vehicle.userCarId + "", VehicleStickerItem.VehicleStickerStatus.UNDOWNLOAD);
            mVehicleStickeritems.add(item);

            // 检测下载队列中的资源缓存是否准确有效
            Observable.just(mVehicleStickeritems).subscribeOn(Schedulers.computation())
                    .subscribe(new Consumer<List<VehicleStickerItem>>() {
                        @Override
                        public void accept(List<VehicleStickerItem> vehicleStickerItems) {
                            // Checks a snapshot array of the items, so items added meanwhile are
                            // left for a later pass. Any folder that fails the check becomes
                            // UNDOWNLOAD and is fetched by downloadAllWhatNeed.
                            removeInaccuracyStickerFileCache(vehicleStickerItems.toArray(new VehicleStickerItem[0]));
                            downloadAllWhatNeed();
                        }
                    });

        }
    }

    /**
     * Gives items created by the constructor, whose URL is empty, this car's URL. An item that
     * already has a URL keeps it.
     */
    private void fillCachedItemUrl(BroadcastVehicleBean vehicle) {
        String id = String.valueOf(vehicle.userCarId);
        // Iterating a synchronizedList requires holding its lock.
        synchronized (mVehicleStickeritems) {
            for (int i = 0; i < mVehicleStickeritems.size(); i++) {
                VehicleStickerItem item = mVehicleStickeritems.get(i);
                if (id.equals(item.id) && TextUtils.isEmpty(item.url)) {
                    item.url = vehicle.userCarUrl;
                }
            }
        }
    }

    private boolean containId(String id) {
        for (VehicleStickerItem item : mVehicleStickeritems) {
            if (id.equals(item.id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据id查询该座驾是否下载完毕
     *
     * @param userCarId 座驾id
     */
    @SuppressLint("CheckResult")
    private void openFaceStickerWithInfo(String userCarId) {
        VehicleStickerItem item = null;
        for (VehicleStickerItem i : mVehicleStickeritems) {
            if (userCarId.equals(i.id)) {
                item = i;
                break;
            }
        }
        if (item == null) {
            return;
        }

        // Copied into a final local so that the anonymous callbacks below can use it.
        final VehicleStickerItem mVehicleStickerItem = item;
        // 检测下载队列中的资源缓存是否准确有效
        Observable.just(mVehicleStickerItem).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<VehicleStickerItem>() {
                    @Override
                    public void accept(VehicleStickerItem vehicleStickerItem) {
                        // Only this item is checked. If its folder is missing or fails the digest
                        // check, it becomes UNDOWNLOAD and downloadAllWhatNeed starts its download
                        // right away, so the switch usually sees DOWNLOADING.
                        removeInaccuracyStickerFileCache(vehicleStickerItem);
                        downloadAllWhatNeed();

                        // In every state except DECOMPRESSED, the item joins the waiting queue; in
                        // DECOMPRESSED, the requests in showBean are shown immediately.
                        switch (vehicleStickerItem.status) {
                            case UNDOWNLOAD:
                                // 加入等待队列并开始下载
                                mArWhenDowning.add(vehicleStickerItem);
                                vehicleStickerItem.status = VehicleStickerItem.VehicleStickerStatus.DOWNLOADING;
                                downloadStickerFile(vehicleStickerItem.url, new ResponseListener() {
                                    @Override
                                    public void onResponse(Object response) {
                                        MLog.info(TAG, "openFaceStickerWithInfo() download succeeded: " + mVehicleStickerItem.url, new Object[0]);
                                        Observable.just(mVehicleStickerItem).subscribeOn(Schedulers.io())
                                                .subscribe(new Consumer<VehicleStickerItem>() {
                                                    @Override
                                                    public void accept(VehicleStickerItem vehicleStickerItem) {
                                                        decompressStickResourceAndExecuteQueue(vehicleStickerItem);
                                                    }
                                                });

                                    }
                                }, new ResponseErrorListener() {
                                    @Override
                                    public void onErrorResponse(RequestError error) {
                                        MLog.info(TAG, "openFaceStickerWithInfo() download failed: " + mVehicleStickerItem.url, new Object[0]);
                                        mVehicleStickerItem.status = VehicleStickerItem.VehicleStickerStatus.UNDOWNLOAD;
                                    }
                                }, new ProgressListener() {
                                    @Override
                                    public void onProgress(ProgressInfo progressinfo) {
                                    }
                                });
                                break;

                            case DOWNLOADING:
                                // The running download's unzip will drain the queue and show this
                                // item.
                                mArWhenDowning.add(vehicleStickerItem);
                                break;

                            case DECOMPRESSING:
                                mArWhenDowning.add(vehicleStickerItem);
                                break;

                            case DECOMPRESSED:
                                // The result is ignored here, so if the folder has no files the
                                // request stays in showBean without being queued.
                                showArGift(vehicleStickerItem);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Resets an item to UNDOWNLOAD when its folder is missing, cannot be listed or fails the
     * digest check, and deletes the folder in the last two cases. An exception ends the whole pass
     * after logging.
     */
    private synchronized void removeInaccuracyStickerFileCache(VehicleStickerItem... vehileItems) {
        if (vehileItems == null) return;
        try {
            for (VehicleStickerItem item : vehileItems) {
                // An item that is being downloaded or unzipped is skipped, because its folder is
                // missing or half-written and its MD5 would not match yet.
                if (item.status == VehicleStickerItem.VehicleStickerStatus.DECOMPRESSING
                        || item.status == VehicleStickerItem.VehicleStickerStatus.DOWNLOADING) {
                    continue;
                }

                File stickerFileDir = new File(STICKER_PATH + item.id);
                File[] resourceFiles = stickerFileDir.listFiles();
                if (!stickerFileDir.exists()) {
                    item.status = VehicleStickerItem.VehicleStickerStatus.UNDOWNLOAD;
                    MLog.info(TAG, "stickerFileDir is not exists. " + item, new Object[0]);
                    continue;
                }

                // The path exists but listing failed, for example because it is a plain file and
                // not a folder.
                if (resourceFiles == null) {
                    item.status = VehicleStickerItem.VehicleStickerStatus.UNDOWNLOAD;
                    MLog.info(TAG, "resourceFiles is not exists. " + item, new Object[0]);
                    FileUtil.delete(stickerFileDir);
                    continue;
                }

                String verifyMd5 = getPreferenceResourceMd5(item.id);
                String cacheMd5 = cacheMd5(item.id);
                // An empty stored digest means no successful unzip recorded one for this id, so
                // the folder is rebuilt.
                if (TextUtils.isEmpty(verifyMd5) || !verifyMd5.equals(cacheMd5)) {
                    item.status = VehicleStickerItem.VehicleStickerStatus.UNDOWNLOAD;
                    MLog.info(TAG, "Md5 verify failed. " + item, new Object[0]);
                    FileUtil.delete(stickerFileDir);
                    continue;
                }
            }
        } catch (Exception e) {
            MLog.error(TAG, e);
        }
    }

    private void downloadStickerFile(String stickerUrl, ResponseListener responseListener, ResponseErrorListener errorListener,
                                     ProgressListener progressListener) {
        MLog.info(TAG, "downloadStickerFile " + stickerUrl, new Object[0]);

        File stickerPath = new File(STICKER_PATH);
        if (!stickerPath.exists()) {
            stickerPath.mkdir();
        }
        // The zip sits beside the car folders under a name from getFileNameByUrl.
        // decompressStickResource rebuilds the same path from item.url, so the URL has to stay the
        // same between download and unzip.
        String filePath = stickerPath.getAbsolutePath() + File.separator +
                VehicleStickerItem.getFileNameByUrl(stickerUrl);
        File file = new File(filePath);
        // A leftover file at this path, such as a zip from a failed unzip, is removed before the
        // new download writes there.
        if (file.exists()) {
            FileUtil.delete(file);
        }
        RequestManager.instance().submitDownloadRequest(stickerUrl, filePath, responseListener, errorListener, progressListener, false);
    }

    /**
     * 解压完成后显示等待队列
     *
     * @param info Item
     */
    private synchronized void decompressStickResourceAndExecuteQueue(VehicleStickerItem info) {
        // Runs with the manager lock held, so no check, download pass or other unzip interleaves
        // with it.
        decompressStickResource(info);
        if (mArWhenDowning.size() > 0) {
            List<VehicleStickerItem> deleteData = new ArrayList<>();
            synchronized (mArWhenDowning) {
                // Every waiting item is tried, not only the one just unzipped, so items for other
                // cars whose folders are ready are shown as well.
                for (VehicleStickerItem default_info : mArWhenDowning) {
                    boolean done = showArGift(default_info);
                    if (done) {
                        deleteData.add(default_info);
                    }
                }
            }
            // Removed after the loop so the list is not changed while it is being iterated.
            // Duplicates of one item are each in deleteData, so all of them are removed.
            for (VehicleStickerItem aDeleteData : deleteData) {
                mArWhenDowning.remove(aDeleteData);
            }
        }
    }

    /**
     * 显示ar礼物特效
     *
     * @param info
     * @return 资源已就绪时为 true
     */
    private boolean showArGift(VehicleStickerItem info) {
        String rootPath = VehicleManager.STICKER_PATH
                + info.id + File.separator;
        File file = new File(rootPath);
        File[] files = file.listFiles();
        // A folder without files means the resources are not ready. The caller keeps the item
        // waiting or leaves the request pending.
        if (FP.empty(files)) {
            return false;
        }
        // Parses the folder id as a number, so a non-numeric id throws NumberFormatException.
        final int carId = Integer.valueOf(info.id);
        // Matches are copied first, so removing shown requests from showBean does not disturb the
        // loop. For example, two users entering with car 12 produce two events.
        Vector<VehicleManagerBean> tempBeans = new Vector<>();
        for (VehicleManagerBean item : showBean) {
            if (item.vehicleBean.userCarId == carId) {
                tempBeans.add(item);
            }
        }
        for (final VehicleManagerBean bean : tempBeans) {
            final MountCar car = new MountCar();
            car.setAction(bean.vehicleBean.userCarAction);
            car.setId(Integer.valueOf(bean.vehicleBean.userCarId));
            car.setName(bean.vehicleBean.userCarName);
            // The effect reads its files from the unzipped folder, whose path ends with a
            // separator.
            car.setResource(rootPath);
            Medals medals = new Medals();
            medals.setGuard(bean.vehicleBean.guardType);
            UserIn userIn = new UserIn();
            userIn.setId(bean.uid);
            userIn.setNick(bean.nick);
            userIn.setLevel(bean.vehicleBean.userLevel);
            userIn.setMedals(medals);
            EventMountCarUserIn event = new EventMountCarUserIn();
            event.setType(8);
            event.setUser(userIn);
            event.setMounts(car);
            RxBus.getDefault().post(event);

            MLog.info(TAG, "showArGift() will done! EventMountCarUserIn: " + event.toString(), new Object[0]);
            MLog.info(TAG, "showArGift() will done! show vehicle now: " + bean.toString(), new Object[0]);
            // Removing the request means each request is shown once.
            showBean.remove(bean);
        }
        // Returns true even when no request matched, so the item still leaves the waiting queue.
        return true;
    }

    /**
     * 解压缩贴纸资源
     *
     * @param info 贴纸信息
     */
    private synchronized void decompressStickResource(VehicleStickerItem info) {
        MLog.info(TAG, "method decompressStickResource ready. " + info, new Object[0]);
        // 得到缓存资源文件根目录
        String zipPath = STICKER_PATH + info.id;

        File zipFile = new File(STICKER_PATH + VehicleStickerItem.getFileNameByUrl(info.url));
        // With no zip at the expected path, UNDOWNLOAD lets the next pass download it again.
        if (!zipFile.exists()) {
            MLog.info(TAG, "method decompressStickResource ops. zip file not exists. " + info, new Object[0]);
            info.status = VehicleStickerItem.VehicleStickerStatus.UNDOWNLOAD;
            return;
        }

        try {
            info.status = VehicleStickerItem.VehicleStickerStatus.DECOMPRESSING;

            FileUtil.unzip(zipFile, zipPath, "");
            // The zip is deleted only after unzip returns. After a failed unzip it remains until
            // the next download replaces it.
            zipFile.delete();

            // The digest covers the unzipped folder, which does not contain the zip. The stored
            // value is what the startup and pre-show checks compare against.
            String md5 = cacheMd5(info.id);
            setPreferenceResourceMd5(info.id, md5);

            info.status = VehicleStickerItem.VehicleStickerStatus.DECOMPRESSED;
            MLog.info(TAG, "method decompressStickResource decompressed. " + info + " md5=" + md5, new Object[0]);
        } catch (Exception e) {
            // 解压失败
            info.status = VehicleStickerItem.VehicleStickerStatus.UNDOWNLOAD;
            // The status is already UNDOWNLOAD again, and a partly unzipped folder is left for the
            // next digest check to judge.
            MLog.error(TAG, e.toString(), new Object[0]);
        }

        MLog.info(TAG, "method decompressStickResource done. " + info, new Object[0]);
    }

    /**
     * Returns filesMd5 over the folder's direct entries, or an empty string when the folder has no
     * entries or any step throws. An empty result never passes either digest check.
     */
    private String cacheMd5(String id) {
        try {
            File[] resourceFiles = new File(STICKER_PATH + id).listFiles();
            if (FP.empty(resourceFiles)) {
                return "";
            }
            return MobileLiveFileUtil.filesMd5(resourceFiles);
        } catch (Exception e) {
            MLog.debug(TAG, e.getMessage(), new Object[0]);
            return "";
        }
    }

    private String getPreferenceResourceMd5(String id) {
        // Gives an empty string when nothing is stored for the id, which both checks treat as
        // unverified.
        return mVehicleManagerPreferences.getString(PREFERENCE_KEY_RES_MD5_PRE_FIX + id, "");
    }

    private void setPreferenceResourceMd5(String id, String md5) {
        // apply writes to disk asynchronously, but later reads through the same preferences see
        // the new value at once.
        mVehicleManagerPreferences.edit().putString(PREFERENCE_KEY_RES_MD5_PRE_FIX + id, md5).apply();
    }
}
