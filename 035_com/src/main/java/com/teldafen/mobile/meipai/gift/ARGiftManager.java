/*
 * Keeps AR gift effect packages cached on disk and queues them for display, downloading and
 * unzipping any that are missing. startGift registers a gift id and URL and checks known items
 * against their folders and the MD5 stored in SharedPreferences. It then starts downloads for
 * items marked UNDOWNLOAD, and shows the requested gift or parks it in a waiting list. Each
 * finished download is unzipped on an RxJava io thread, its MD5 is stored, and every waiting gift
 * is retried. Shown gifts become ArEntity objects in a priority queue that one background thread
 * drains into IStickerFilterCore, highest grade first. Item status is the shared state that keeps
 * these steps from downloading or deleting the same files twice.
 */
package com.teldafen.mobile.meipai.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.teldafen.mobile.meipai.gift.core.config.MPGiftConfigParser;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.pluginstartlive.component.cover.preview.core.AIGiftStateListener;
import com.yy.mobile.pluginstartlive.component.cover.preview.core.IStickerFilterCore;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.gift.GiftStickerItem;
import com.yymobile.core.mobilelive.MobileLiveFileUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * One shared instance, reached through Holder.manager, since the constructor is private.
 */
public class ARGiftManager {

    private static final String TAG = "ARGiftManager";

    private static final String STICKER_DIR = "giftstickers";
    /**
     * Every sticker path is built from this prefix: STICKER_PATH + id is a gift's unpacked folder,
     * and STICKER_PATH + the name from getFileNameByUrl is its downloaded zip; it is fixed once
     * when the class loads.
     */
    private static final String STICKER_PATH =
            BasicConfig.getInstance().getRootDir() + File.separator + STICKER_DIR + File.separator;
    private static final String NOMEDIA = ".nomedia";

    private static final String PREFERENCE_NAME = "ARGiftManagerPreferences";
    /**
     * Stored MD5 keys are this prefix plus the gift id, for example id 1001 gives res_md5_1001.
     */
    private static final String PREFERENCE_KEY_RES_MD5_PRE_FIX = "res_md5_";
    /**
     * All gifts known in this process, filled from disk by the constructor and by initData; the
     * caller thread and RxJava worker threads both read and change it.
     */
    private List<GiftStickerItem> mGiftStickeritems = Collections.synchronizedList(new ArrayList<GiftStickerItem>());
    private ArQueueManager mQueueManager = ArQueueManager.getIstance();
    /**
     * Gifts asked to show before their files were ready; decompressStickResourceAndExecuteQueue
     * retries them after each unzip.
     */
    private List<GiftStickerItem> mArWhenDowning = Collections.synchronizedList(new ArrayList<GiftStickerItem>());
    private SharedPreferences mARGiftManagerPreferences;

    /**
     * Holds the only instance, created when Holder.manager is first read.
     */
    public static class Holder {
        public static ARGiftManager manager = new ARGiftManager();
    }

    @SuppressLint("CheckResult")
    private ARGiftManager() {
        mARGiftManagerPreferences = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(),
                PREFERENCE_NAME, Context.MODE_PRIVATE);

        //初始化时，缓存文件夹中有内容
        File stickerDirs = new File(STICKER_PATH);
        if (!stickerDirs.exists()) {
            stickerDirs.mkdirs();
        }
        File[] files = stickerDirs.listFiles();
        // Each entry in the sticker folder is taken as a gift folder named by its id and marked
        // DECOMPRESSED without any MD5 check; later calls recheck it. Items built here have no url
        // until containId gives them one.
        for (File f : files) {
            String id = f.getName();
            GiftStickerItem item = new GiftStickerItem();
            item.id = id;
            item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.DECOMPRESSED);
            String effectName = getAREffectName(item);
            item.filePath = effectName == null ? null : STICKER_PATH + id + File.separator + effectName;
            // Entries with no accepted effect entry inside are not registered.
            if (!TextUtils.isEmpty(item.filePath)) {
                mGiftStickeritems.add(item);
            }
        }
    }

    /**
     * Both steps return at once; file checks, downloads and display run on RxJava threads, so the
     * gift may appear some time later.
     */
    public void startGift(String id, String url) {
        initData(id, url);
        openFaceStickerWithInfo(id);
    }
    /**
     * 设置状态改变监听器
     * @param maIGiftStateListener
     */
    public  void setMaIGiftStateListener(AIGiftStateListener maIGiftStateListener){
        // This listener is passed along with every effect the queue thread hands to
        // IStickerFilterCore.
        mQueueManager.setMaIGiftStateListener(maIGiftStateListener);
    }
    /**
     * 下载所有需要的礼物
     */
    private synchronized void downloadAllWhatNeed() {
        // Status is set to DOWNLOADING before the request goes out, and the method is
        // synchronized, so concurrent calls of this loop do not request the same item twice.
        for (int i = 0; i < mGiftStickeritems.size(); i++) {
            final GiftStickerItem mGiftStickerItem = mGiftStickeritems.get(i);
            if (mGiftStickerItem.getGiftStickerStatus()
                    == GiftStickerItem.GiftStickerStatus.UNDOWNLOAD) {
                mGiftStickerItem.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.DOWNLOADING);
                downloadStickerFile(mGiftStickerItem.url, new ResponseListener() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onResponse(Object response) {
                        // Unzipping runs on an io thread rather than the HTTP callback thread, and
                        // afterward retries the waiting gifts.
                        MLog.info(TAG,"downloadAllWhatNeed() download succeeded: "+mGiftStickerItem.url);
                        Observable.just(mGiftStickerItem)
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Consumer<GiftStickerItem>() {
                                    @Override
                                    public void accept(GiftStickerItem i) throws Exception {
                                        decompressStickResourceAndExecuteQueue(i);
                                    }
                                });
                    }
                }, new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        MLog.info(TAG,"downloadAllWhatNeed() download failed: "+mGiftStickerItem.url);
                        // Resetting to UNDOWNLOAD lets the next initData or
                        // openFaceStickerWithInfo call try again.
                        mGiftStickerItem.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.UNDOWNLOAD);
                    }
                }, new ProgressListener() {
                    // Download progress is not reported.
                    @Override
                    public void onProgress(ProgressInfo progressInfo) {

                    }
                });
            }
        }
    }

    /**
     * 初始化礼物数据
     *
     */
    @SuppressLint({"CheckResult", "Rx#subscribe使用"})
    private void initData(String id,String url) {
        //确保贴纸目录和.nomedia文件存在
        checkPathAndNoMedia(BasicConfig.getInstance().getRootDir()
                + File.separator + STICKER_DIR);

        // A known id only gets its url refreshed; its files are then checked only through
        // openFaceStickerWithInfo.
        if (containId(id,url)) {
            // 内存中已经存在该礼物信息，返回
            return;
        }
        GiftStickerItem item = new GiftStickerItem();
        item.url = url;
        item.id = id;
        item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.UNDOWNLOAD);
        mGiftStickeritems.add(item);
        // The whole list, not just the new item, is rechecked on a computation thread: folders
        // that fail the checks are deleted, each idle item's status is reset from the MD5 match,
        // and downloads start for items left UNDOWNLOAD.
        Observable.just(mGiftStickeritems)
                .subscribeOn(Schedulers.computation())
                .subscribe(new Consumer<List<GiftStickerItem>>() {
                    @Override
                    public void accept(List<GiftStickerItem> items) throws Exception {
                        removeInaccuracyStickerFileCache(items.toArray(new GiftStickerItem[0]));
                        // Iterating a snapshot keeps items added by other threads meanwhile from
                        // disturbing the loop.
                        for (GiftStickerItem item : items.toArray(new GiftStickerItem[0])) {
                            if (item.getGiftStickerStatus() == GiftStickerItem.GiftStickerStatus.DOWNLOADING
                                    || item.getGiftStickerStatus() == GiftStickerItem.GiftStickerStatus.DECOMPRESSING) {
                                continue;
                            }
                            // An empty stored value always fails the test, so a folder whose
                            // computed MD5 is also empty is never taken as valid.
                            String verifyMd5 =  getPreferenceResourceMd5(item);
                            // Sets the status from the stored MD5 only; items currently
                            // DOWNLOADING or DECOMPRESSING are left as they are.
                            if (!TextUtils.isEmpty(verifyMd5) && verifyMd5.equals(cacheMd5(item))) {
                                item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.DECOMPRESSED);
                            } else {
                                item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.UNDOWNLOAD);
                            }
                        }
                        // Runs after the statuses are set so that only items this pass left
                        // UNDOWNLOAD get requested.
                        downloadAllWhatNeed();
                    }
                });
    }

    /**
     * 判断GiftStickeritems是否包含 id
     *
     * @param id 礼物id
     * @return 是否包含id
     */
    private boolean containId(String id,String url) {
        // Matching is by id only; the first match takes the new url, which the next download of
        // that id then uses. A null id throws NullPointerException.
        for (GiftStickerItem item : mGiftStickeritems) {
            if (id.equals( item.id)) {
                item.url = url;
                return true;
            }
        }
        return false;
    }

    /**
     * 打开礼物
     *
     */
    @SuppressLint("CheckResult")
    private void openFaceStickerWithInfo(String id) {
        // Returns quietly when no item has this id.
        GiftStickerItem temp = null;
        for (GiftStickerItem item : mGiftStickeritems) {
            if (id.equals(item.id)) {
                temp = item;
                break;
            }
        }
        if (temp == null) {
            return;
        }
        final GiftStickerItem item = temp;
        Observable.just(item)
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<GiftStickerItem>() {
                    @Override
                    public void accept(GiftStickerItem item) throws Exception {
                        // The item is rechecked on disk first, so a folder that lost files or
                        // fails the MD5 test is deleted and set UNDOWNLOAD before the switch.
                        removeInaccuracyStickerFileCache(item);
                        // downloadAllWhatNeed marks every UNDOWNLOAD item DOWNLOADING, this one
                        // included, so an item that failed the check normally arrives at the
                        // switch as DOWNLOADING and is parked in mArWhenDowning.
                        downloadAllWhatNeed();
                        switch (item.getGiftStickerStatus()) {
                            // This branch parks the item and downloads it itself; on success it is
                            // unzipped and the waiting list retried, as in downloadAllWhatNeed.
                            case UNDOWNLOAD:
                                //下载贴纸，加入需要展示的队列中
                                mArWhenDowning.add(item);
                                item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.DOWNLOADING);
                                downloadStickerFile(item.url, new ResponseListener() {
                                    @Override
                                    public void onResponse(Object response) {
                                        MLog.info(TAG,"openFaceStickerWithInfo() download succeeded: "+item.url);
                                        Observable.just(item)
                                                .subscribeOn(Schedulers.io())
                                                .subscribe(new Consumer<GiftStickerItem>() {
                                                    @Override
                                                    public void accept(GiftStickerItem i) throws Exception {
                                                        decompressStickResourceAndExecuteQueue(i);
                                                    }
                                                });
                                    }
                                }, new ResponseErrorListener() {
                                    @Override
                                    public void onErrorResponse(RequestError error) {
                                        MLog.info(TAG,"openFaceStickerWithInfo() download failed: "+item.url);
                                        // Back to UNDOWNLOAD so a later call requests it again;
                                        // the item stays in the waiting list.
                                        item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.UNDOWNLOAD);
                                    }
                                }, new ProgressListener() {
                                    @Override
                                    public void onProgress(ProgressInfo progressInfo) {

                                    }
                                });
                                break;
                            case DECOMPRESSING:
                                //正在解压，加入等待队列
                                mArWhenDowning.add(item);
                                break;
                            case DOWNLOADING:
                                mArWhenDowning.add(item);
                                break;
                            // Files are already in place, so it goes straight to the display
                            // queue; if showArGift finds no entries nothing is queued and the item
                            // is not parked.
                            case DECOMPRESSED:
                                //解压完毕，直接展示AR
                                showArGift(item);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Clears in-memory state and stops the queue only; cached folders and stored MD5 values stay
     * on disk, and later startGift calls keep using this same manager.
     */
    public void ondispose() {
        mGiftStickeritems.clear();
        mQueueManager.destory();
        mArWhenDowning.clear();
    }

    /**
     * Checks run in order and the first failure decides: folder missing, folder not listable, no
     * effect entry, effect file missing, MD5 mismatch. Each failure sets UNDOWNLOAD and, except
     * for a missing folder, deletes the folder; an item that passes keeps its status.
     */
    private synchronized void removeInaccuracyStickerFileCache(GiftStickerItem... items) {
        if (items == null) {
            return;
        }
        try {
            for (GiftStickerItem item : items) {
                // Items being downloaded or unpacked are skipped so their half-written files are
                // not judged incomplete and deleted mid-download or mid-unzip.
                if (item.getGiftStickerStatus() == GiftStickerItem.GiftStickerStatus.DECOMPRESSING
                        || item.getGiftStickerStatus() == GiftStickerItem.GiftStickerStatus.DOWNLOADING) {
                    continue;
                }
                File stickerFileDir = new File(STICKER_PATH + item.id);
                File[] resourceFiles = stickerFileDir.listFiles();
                if(!stickerFileDir.exists()) {
                    item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.UNDOWNLOAD);
                    MLog.info(TAG,"stickerFileDir is not exists. " + item);
                }
                else if(resourceFiles == null) {
                    item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.UNDOWNLOAD);
                    MLog.info(TAG,"resourceFiles is not exists. " + item);
                    FileUtil.delete(stickerFileDir);
                }
                else {
                    String fileEffect = getAREffectName(item);
                    if (TextUtils.isEmpty(fileEffect)) {
                        item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.UNDOWNLOAD);
                        MLog.info(TAG,"can not get file \".oeffect\" path. " + item);
                        FileUtil.delete(stickerFileDir);
                    }
                    else {
                        String effectFilePath = STICKER_PATH + item.id + File.separator + fileEffect;
                        File effectFile = new File(effectFilePath);
                        if(!effectFile.exists()) {
                            item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.UNDOWNLOAD);
                            MLog.info(TAG,"file \".oeffect\" not found. " + item);
                            FileUtil.delete(stickerFileDir);
                        }
                        else {
                            String verifyMd5 = getPreferenceResourceMd5(item);
                            String cacheMd5 = cacheMd5(item);
                            if (TextUtils.isEmpty(verifyMd5) || !verifyMd5.equals(cacheMd5)) {
                                item.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.UNDOWNLOAD);
                                MLog.info(TAG,"Md5 verify failed. " + item);
                                FileUtil.delete(stickerFileDir);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception exp) {
            // An exception stops checking the remaining items and is only logged.
            MLog.error(TAG, exp);
        }
    }

    /**
     * Creates the folder and an empty .nomedia file in it, which tells the Android media scanner
     * not to index the sticker files. A plain file at the folder path is deleted and replaced by a
     * folder; mkdir needs the parent to exist.
     */
    private  void checkPathAndNoMedia(String stkPath) {
        File dir = new File(stkPath);
        if(!dir.exists()) {
            dir.mkdir();
        }

        if(!dir.isDirectory()) {
            dir.delete();
            dir.mkdir();
        }

        File noMedia = new File(stkPath + File.separator + NOMEDIA);
        if(!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
                // Failure to create .nomedia is logged and otherwise ignored.
                MLog.info(TAG, "Face checkPathAndNoMedia error  " + e.toString());
            }
        }
    }

    /**
     * The zip is written straight under the sticker folder with the name from getFileNameByUrl,
     * the same path decompressStickResource reads back.
     */
    private void downloadStickerFile(String url, ResponseListener responseListener,
                                     ResponseErrorListener responseErrorListener,
                                     ProgressListener progressListener) {
        MLog.info(TAG, "downloadStickerFile " + url);
        // With a null url neither listener is called, so the caller's DOWNLOADING status stays as
        // it is.
        if (url == null) {
            MLog.info(TAG, "MAllGiftResMap size = " + MPGiftConfigParser.Companion.getINSTANCES().getMAllGiftResMap().size());
            return;
        }
        File rootDir = BasicConfig.getInstance().getRootDir();
        if (!rootDir.exists()) {
            rootDir.mkdir();
        }
        File pathDir =
                new File(rootDir.getAbsolutePath() + File.separator + STICKER_DIR);
        if (!pathDir.exists()) {
            pathDir.mkdir();
        }

        String filePath = pathDir.getAbsolutePath() + File.separator + GiftStickerItem.getFileNameByUrl(url);
        File file = new File(filePath);
        // Any old file at that path is removed first so the unzip never reads a leftover zip.
        if (file.exists()) {
            FileUtil.delete(file);
        }
        RequestManager.instance().submitDownloadRequest(url, filePath, responseListener, responseErrorListener, progressListener, false);
    }

    /**
     * 解压完成，执行命令队列中的命令
     * @param info
     */
    private synchronized void decompressStickResourceAndExecuteQueue(GiftStickerItem info) {
        // Unzips first, then tries every waiting gift; any whose folder now holds an accepted
        // entry is shown, not only the one just unpacked.
        decompressStickResource(info);
        if (mArWhenDowning.size() > 0) {
            List<GiftStickerItem> deleteData = new ArrayList<GiftStickerItem>();
            // Iterates a snapshot and removes afterward so the list is not changed while being
            // looped; gifts that still have no files stay waiting.
            for (GiftStickerItem item : mArWhenDowning.toArray(new GiftStickerItem[0])) {
                if (showArGift(item)){
                    deleteData.add(item);
                }
            }
            for (GiftStickerItem deleteItem : deleteData) {
                //将贴纸从“等待队列”中移除,
                mArWhenDowning.remove(deleteItem);
            }
        }
    }

    /**
     * Accepts subfolders and files ending in .ofeffect; other files are skipped.
     */
    class AREffectFilter implements FileFilter {

        @Override
        public boolean accept(File file) {

            if (file.isDirectory()) {
                return true;
            }

            String strFileName = file.getName();
            if (strFileName.endsWith(".ofeffect"))
                return true;

            return false;
        }
    }

    /**
     * 将AR信息放入AR展示队列中
     * @param info
     * @return
     */
    private boolean showArGift(GiftStickerItem info) {
        // Returns false and queues nothing when the gift folder is missing or holds no accepted
        // entry. Otherwise the path is the first accepted entry, which may be a subfolder since
        // the filter passes folders, and the gift's grade sets its queue priority.
        String pathRoot = STICKER_PATH + info.id + File.separator;
        File pathRootFile = new File(pathRoot);
        File[] files = pathRootFile.listFiles(new AREffectFilter());
        if (FP.empty(files)) {
            return false;
        }
        String effectName = getAREffectName(info);
        String path = effectName == null ? null : STICKER_PATH + info.id + File.separator + effectName;
        ArEntity arEntity = new ArEntity(path, info.grade);
        doShowArGift(arEntity);
        MLog.info(TAG,"showArGift() will done! show ar now: " + info);
        return true;
    }

    /**
     * Name of the first accepted entry, or null when there is none or the folder is missing;
     * listFiles order is not defined, so with several matches the choice depends on the file
     * system.
     */
    private String getAREffectName(GiftStickerItem info) {
        String pathRoot = STICKER_PATH + info.id + File.separator;
        File pathRootFile = new File(pathRoot);
        File[] files = pathRootFile.listFiles(new AREffectFilter());
        if (FP.empty(files)) {
            return null;
        }
        return files[0].getName();
    }

    /**
     * 解压贴纸资源
     * 1.解压zip文件 2.删除压缩文件  3.更新resMd5   4.更新贴纸资源标记为已解压
     *
     * @param info
     */
    private synchronized void decompressStickResource(GiftStickerItem info) {
        // Status goes DECOMPRESSING then DECOMPRESSED on success; a missing zip or any exception
        // sets UNDOWNLOAD so the next check downloads again.
        MLog.info(TAG,"method decompressStickResource ready. " + info);
        String stkPath = STICKER_PATH + info.id;
        File zip = new File(STICKER_PATH + GiftStickerItem.getFileNameByUrl(info.url));
        if (!zip.exists()) {
            MLog.info(TAG,"method decompressStickResource ops. zip file not exists. " + info);
            info.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.UNDOWNLOAD);
            return;
        }
        try {
            info.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.DECOMPRESSING);
            // Unpacks into STICKER_PATH + id; the zip sits beside that folder, so deleting it does
            // not change the MD5 taken next.
            FileUtil.unzip(zip, stkPath, "");
            zip.delete();

            String md5 = cacheMd5(info);
            // The MD5 stored here is what initData and removeInaccuracyStickerFileCache later
            // compare the folder against.
            setPreferenceResourceMd5(info, md5);
            info.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.DECOMPRESSED);
            info.filePath = getAREffectName(info);
            MLog.info(TAG,"method decompressStickResource decompressed. " + info+" md5="+md5);
        } catch (Exception ex) {
            info.setGiftStickerStatus(GiftStickerItem.GiftStickerStatus.UNDOWNLOAD);
            MLog.error(TAG, ex.toString());
        }
        MLog.info(TAG,"method decompressStickResource done. " + info);
    }

    /**
     * Queue entry for one effect, ordered so a larger grade comes out first.
     */
    public static class ArEntity implements Comparable {

        public int grade;
        public String path;

        public ArEntity(String path, int grade) {
            this.path = path;
            this.grade = grade;
        }

        @Override
        public int compareTo(Object another) {
            ArEntity p = (ArEntity) another;
            // Example: grades 5 and 2 give 2 - 5 = -3 for the grade-5 entity, so
            // PriorityBlockingQueue hands it out first; equal grades compare as 0 and their order
            // is not defined.
            return p.grade - this.grade;
        }

        @Override
        public String toString() {
            return "ArEntity{" +
                    "grade=" + grade +
                    ", path='" + path + '\'' +
                    '}';
        }
    }

    /**
     * Single process-wide consumer of ArEntity objects, created lazily with double-checked locking
     * on the volatile instance.
     */
    static class ArQueueManager {
        private static final String TAG = "ARGiftManager";
        private static volatile ArQueueManager instance = null;


        private volatile boolean runFlag = false;
        private BlockingQueue<ArEntity> messages;
        private Thread arThread;
        private  AIGiftStateListener maIGiftStateListener;
        private IStickerFilterCore stickerFilterCore;
        /**
         * Loop of the one worker thread: take blocks until an entity arrives, then its path and
         * the current listener go to the sticker filter core; an interrupt ends the loop.
         */
        private Runnable showArRunable = new Runnable() {
            @Override
            public void run() {
                while (runFlag) {
                    try {
                        ArEntity arEntity = messages.take();
                        MLog.info(TAG, "ArQueueManager// run():" + arEntity.toString());
                        stickerFilterCore.setAIGiftEffect(arEntity.path,maIGiftStateListener);
                    } catch (InterruptedException e) {
                        runFlag = false;
                    }
                }
            }
        };

        public static ArQueueManager getIstance() {
            if (instance == null) {
                synchronized (ArQueueManager.class) {
                    if (instance == null) {
                        instance = new ArQueueManager();
                    }
                }
            }
            return instance;
        }

        /**
         * Starts with an empty queue and no thread; the first add starts one.
         */
        private ArQueueManager() {
            runFlag = false;
            messages = new PriorityBlockingQueue<>();
            stickerFilterCore= ICoreManagerBase.getCore(IStickerFilterCore.class);
        }

        /**
         * 设置状态监听器
         * @param maIGiftStateListener
         */
        public  void setMaIGiftStateListener(AIGiftStateListener maIGiftStateListener){
            this.maIGiftStateListener=maIGiftStateListener;
        }

        /**
         * Each add also calls start, so the worker thread is created on first use and revived
         * after destory.
         */
        public synchronized void add(ArEntity arEntity) {
            if (messages != null) {
                messages.add(arEntity);
                start();
            }
        }

        /**
         * After destory clears runFlag, a thread still blocked in take counts as alive and is
         * reused; a new thread is made only when none exists or the old one has ended.
         */
        public synchronized void start() {
            if (runFlag == false) {
                runFlag = true;
                if (arThread == null) {
                    arThread = new Thread(showArRunable);
                    arThread.start();
                } else if (!arThread.isAlive()) {
                    arThread = new Thread(showArRunable);
                    arThread.start();
                }
            }
        }

        /**
         * Pending entities are dropped; the worker reads the flag only after take returns, so it
         * ends then unless start has set the flag again.
         */
        public void destory() {
            runFlag = false;
            messages.clear();
        }
    }

    /**
     * Sends the entity to the shared queue, which also wakes the worker thread.
     */
    void doShowArGift(ArEntity arEntity) {
        mQueueManager.add(arEntity);
    }

    /**
     * MD5 over every entry in the gift folder via MobileLiveFileUtil; an empty string means a
     * missing or empty folder or a failure while hashing.
     */
    private String cacheMd5(GiftStickerItem info) {
        try {
            File stickerFileDir = new File(STICKER_PATH + info.id);
            File[] resourceFiles = stickerFileDir.listFiles();
            if (FP.empty(resourceFiles)) return "";
            return MobileLiveFileUtil.filesMd5(resourceFiles);
        } catch (Exception e) {
            MLog.debug(TAG, e.getMessage());
            return "";
        }
    }

    private String getPreferenceResourceMd5(GiftStickerItem info){
        // Empty string when no MD5 was ever stored for this id.
        return mARGiftManagerPreferences.getString(getPreferenceResourceMd5Key(info), "");
    }
    private void setPreferenceResourceMd5(GiftStickerItem info, String md5) {
        // apply writes to disk in the background, while later reads through the same preferences
        // see the new value at once.
        mARGiftManagerPreferences.edit().putString(getPreferenceResourceMd5Key(info), md5).apply();
    }
    private String getPreferenceResourceMd5Key(GiftStickerItem info) {
        return PREFERENCE_KEY_RES_MD5_PRE_FIX + info.id;
    }
}
