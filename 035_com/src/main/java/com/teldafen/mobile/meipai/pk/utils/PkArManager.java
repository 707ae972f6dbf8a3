/*
 * Plays a middle-level sticker effect from a zipped package fetched by URL, and removes it after a
 * given number of seconds. playPkArEffect first checks the in-memory URL-to-directory map,
 * dropping any entry whose files no longer match the md5 stored in SharedPreferences. A hit is
 * applied at once. A miss goes to download and then to decompressStickInfo on an io thread, which
 * records the directory and md5 and applies the effect only if no clear happened meanwhile. The
 * main-thread handler holds at most one pending clear, because every schedule and every clear
 * first removes all of its callbacks.
 */
package com.teldafen.mobile.meipai.pk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.pluginstartlive.component.cover.preview.core.IStickerFilterCore;
import com.yy.mobile.pluginstartlive.component.cover.preview.core.LevelOfEffect;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.MD5Utils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PkArManager {
    private static final String TAG = "PkArManager";
    private static PkArManager instence;
    private Handler mHandler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Maps a package URL to its unpacked directory. It is filled only by decompressStickInfo and
     * kept only in memory, so after a process restart every URL goes through the download path
     * again. It is synchronized because it is written from an io thread and read from
     * playPkArEffect.
     */
    private Map<String, String> mUnZipFileNames = Collections.synchronizedMap(new HashMap<String, String>());
    /**
     * Set by playPkArEffect and reset by clearPkArEffect. It is volatile because the io-thread
     * unzip reads it once unpacking ends, so a clear during download stops a late display.
     */
    private volatile boolean isShouldShow;

    private static final String PK_AR_STICKER_DIR = "pkarstickers";
    private static final String NOMEDIA = ".nomedia";
    private static final String PREFERENCE_NAME = "PKARGiftManagerPreferences";
    private static final String PREFERENCE_KEY_RES_MD5_PRE_FIX = "res_md5_";
    /**
     * Holds one md5 string per unpacked directory, keyed by "res_md5_" plus the directory path.
     */
    private SharedPreferences mARGiftManagerPreferences = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().getAppContext(),
            PREFERENCE_NAME, Context.MODE_PRIVATE);


    public PkArManager() {

        // Makes sure the package directory and its .nomedia marker exist before any download
        // writes into it.
        createArGiftDirFileIfNeed(BasicConfig.getInstance().getRootDir() + File.separator + PK_AR_STICKER_DIR);

    }

    public static PkArManager getInstence() {
        if (instence == null) {
            instence = new PkArManager();
        }

        return instence;
    }

    /**
     * 播放PK AR礼物
     *
     * @param url AR礼物包下载地址
     */
    public void playPkArEffect(String url, final int playLength) {
        MLog.info(TAG, "[PK][播放PK AR特效]");
        if(FP.empty(url)){
            return;
        }

        // Drops any pending clear from an earlier play so it cannot cut this one short; a fresh
        // one is posted once the effect is applied.
        mHandler.removeCallbacksAndMessages(null);
        isShouldShow = true;
        // Runs before the lookup, so a directory whose files changed, or whose md5 was never
        // stored, is deleted and unmapped, which sends this play into the download branch.
        removeInaccuracyStickerFileCache(url, mUnZipFileNames.get(url));
        String arFilePath = mUnZipFileNames.get(url);
        if(!TextUtils.isEmpty(arFilePath)) {
            ((IStickerFilterCore) CoreFactory.getCore(IStickerFilterCore.class)).setEffectByLevel(arFilePath,LevelOfEffect.MIDDLE);
            delayclearPkArEffect(playLength);
        }else {
            // playLength is carried along so the effect can be applied and timed once unpacking
            // finishes.
            downloadARFileAndDCompressIfNeed(url, playLength);
        }
    }

    /**
     * 移除PK AR礼物
     */
    public void clearPkArEffect() {
        MLog.info(TAG, "[PK][移除PK AR特效]");
        // Reset first so that an unzip still running on the io thread sees it and does not show
        // the effect afterwards.
        isShouldShow = false;
        mHandler.removeCallbacksAndMessages(null);
        ((IStickerFilterCore) CoreFactory.getCore(IStickerFilterCore.class)).cleanEffect(LevelOfEffect.MIDDLE);
    }

    /**
     * 创建礼物文件根目录
     *
     * @param path 礼物文件根目录路径
     */
    private void createArGiftDirFileIfNeed(String path) {
        MLog.info(TAG, "[PK]path " + path);
        File stickerDir = new File(path);
        if (!stickerDir.exists()) {
            stickerDir.mkdir();
        }
        // Covers a plain file sitting at the directory's path: it is deleted and replaced with a
        // directory.
        if (!stickerDir.isDirectory()) {
            stickerDir.delete();
            stickerDir.mkdir();
        }


        // An empty .nomedia file tells Android's media scanner to skip this directory, keeping
        // sticker images out of galleries.
        File file = new File(path + File.separator + NOMEDIA);
        MLog.info(TAG, "[PK] checkPathAndNoMedia path " + file.getAbsolutePath() + " exsit =" + file.exists());
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                MLog.info(TAG, "[PK] checkPathAndNoMedia error  " + e.toString());
            }
        }
    }


    /**
     * 获取压缩文件名称
     *
     * @param url 压缩文件
     * @return 压缩文件名称
     */
    private String getZipFileNameByUrl(String url) {
        // Takes the text after the last slash, so "a/b/pk.zip" gives "pk.zip". A URL ending in "/"
        // gives "", and a string without a slash is returned whole, since lastIndexOf returns -1.
        int index = url.lastIndexOf("/");
        String filePath = url.substring(index + 1, url.length());
        return filePath;
    }


    /**
     * 下载并且解压
     *
     * @param url
     */
    private void downloadARFileAndDCompressIfNeed(final String url, final int length) {
        MLog.info(TAG, "[PK]downloadpkarFile " + url);

        File rootFile = BasicConfig.getInstance().getRootDir();
        if (!rootFile.exists()) {
            rootFile.mkdir();
        }
        File stickerPath = new File(rootFile.getAbsolutePath() + File.separator + PK_AR_STICKER_DIR);
        if (!stickerPath.exists()) {
            stickerPath.mkdir();
        }


        //截取url最后的zip包名作为缓存包名
        String filePathFromUrl = getZipFileNameByUrl(url);
        // Stops on an empty name, as for a URL ending in "/", so no download targets the directory
        // itself.
        if (filePathFromUrl == null || filePathFromUrl.equals("")) {
            MLog.info(TAG, "[PK]get filepath from url failed, stop download!!!");
            return;
        }
        final String filePath = stickerPath.getAbsolutePath() + File.separator + filePathFromUrl;

        File file = new File(filePath);
        //如果缓存包文件已经存在，等同于已经下载，直接解压
        if (!file.exists()) {
            MLog.info(TAG, "[PK]download zip file path:" + filePath);
            // Downloads straight into the package directory. Only the success listener leads to
            // unpacking; the error and progress listeners do nothing.
            RequestManager.instance().submitDownloadRequest(url, filePath, new ResponseListener<String>() {
                @Override
                public void onResponse(String response) {
                    MLog.info(TAG, response.toString());
                    //下载完成后解压
                    decompressStickInfo(filePath, url, length);
                }
            }, new ResponseErrorListener() {
                @Override
                public void onErrorResponse(RequestError error) {

                }
            }, new ProgressListener() {
                @Override
                public void onProgress(ProgressInfo response) {

                }
            }, false, false);
        } else {
            MLog.info(TAG, "[PK]file excist ,unzip file path:" + filePath);
            decompressStickInfo(filePath, url, length);
            return;
        }
    }

    /**
     * Builds the unpack directory from the zip name, so "pk.zip" gives
     * "<root>/pkarstickers/pk.zip_res" beside the zip.
     */
    private String getUnzipResourceDirPath(String zipFileName){

        File f = new File(BasicConfig.getInstance().getRootDir().getAbsolutePath()
                + File.separator
                + PK_AR_STICKER_DIR
                + File.separator
                + zipFileName+"_res");
        return f.getAbsolutePath();
    }

    /**
     * 缓存目录md5
     *
     * @param upzipResourcePath UnZip后的Ar礼物包的资源文件
     * @return 资源文件的md5值
     */
    private String cacheMd5(String upzipResourcePath) {
        // Only the directory's direct entries are hashed. A missing or empty directory yields "",
        // which removeInaccuracyStickerFileCache treats as no valid record.
        File[] resourceFiles = new File(upzipResourcePath).listFiles();
        if (FP.empty(resourceFiles)) {
            return "";
        }

        return filesMd5(resourceFiles);
    }

    /**
     * 获取ar礼物包文件整体的MD5值
     *
     * @param files 资源文件列表
     * @return 各文件md5以"-"拼接的结果
     */
    public String filesMd5(File[] files) {
        if (files == null) {
            return "";
        }
        // Sorting fixes the order, so the same files give the same string whatever order listFiles
        // returned; files a and b give "md5(a)-md5(b)-". Entries that vanish between listing and
        // hashing are skipped.
        Arrays.sort(files);
        StringBuilder montage = new StringBuilder();
        for (File file : files) {
            if (!file.exists()) {
                continue;
            }
            String md5 = MD5Utils.fileMd5(file);
            montage.append(md5).append("-");
        }
        return montage.toString();
    }


    private String getPreferenceResourceMd5Key(String unzipResourcePath){
        if (TextUtils.isEmpty(unzipResourcePath)){
            return "";
        }

        return PREFERENCE_KEY_RES_MD5_PRE_FIX + unzipResourcePath;
    }

    /**
     * 获取指定unzipResourcePath资源文件的md5
     * @param unzipResourcePath 资源文件解压后的资源目录路径
     * @return 记录的资源文件md5，""代表没有记录
     */
    private String getPreferenceResourceMd5(String unzipResourcePath){
        if (TextUtils.isEmpty(unzipResourcePath)){
            return "";
        }

        return mARGiftManagerPreferences.getString(getPreferenceResourceMd5Key(unzipResourcePath),"");
    }

    private void setPreferenceResourceMd5(String unzipResourcePath, String md5){
        if (TextUtils.isEmpty(unzipResourcePath)){
            return ;
        }

        // apply() writes to disk asynchronously, but the new value is visible at once to getString
        // on this same preferences object.
        mARGiftManagerPreferences.edit().putString(getPreferenceResourceMd5Key(unzipResourcePath), md5).apply();
    }



    @SuppressLint("CheckResult")
    private void decompressStickInfo(final String zipFilePath, final String url, final int length) {
        // Observable.just(0) only moves the work onto an io thread. The emitted value is ignored
        // and the subscription is not kept, so it cannot be cancelled.
        Observable.just(0).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer file) {
                        // Passing the local zip path through getZipFileNameByUrl yields its file
                        // name, giving the same _res directory that the URL would.
                        String unzipPath = getUnzipResourceDirPath(getZipFileNameByUrl(zipFilePath));
                        File zipFile = new File(zipFilePath);
                        try {
                            if (zipFile.exists()) {
                                FileUtil.unzip(zipFile, unzipPath, "");
                                // The zip is deleted after the unzip (and when it fails, so the next
                                // play downloads it again), and the md5 is recorded from the
                                // unpacked files, so later plays check the unpacked files against it.
                                zipFile.delete();
                                mUnZipFileNames.put(url, unzipPath);
                                String resourceMd5 = cacheMd5(unzipPath);
                                // An unpack that produced no files stores "", so the check on the
                                // next play of this URL discards it.
                                setPreferenceResourceMd5(unzipPath, resourceMd5);
                                MLog.info(TAG, "[PK]decompress done. isShouldShow=" + isShouldShow);

                                // The flag is read only after unpacking, so a clearPkArEffect
                                // during download or unzip suppresses the display.
                                if(isShouldShow){
                                    ((IStickerFilterCore) CoreFactory.getCore(IStickerFilterCore.class)).setEffectByLevel(unzipPath,LevelOfEffect.MIDDLE);
                                    delayclearPkArEffect(length);
                                }
                            }
                        } catch (Exception e) {
                            MLog.error(TAG, "[PK]ar pk gift decompress failed" + e);
                            // Because the map entry is made only after a successful unzip, a
                            // partly written _res directory is never handed to the effect.
                            zipFile.delete();
                        }
                    }
                });
    }

    private void delayclearPkArEffect(int dalaytime){
        // Replaces any pending clear, so the newest play's length wins. The length is in seconds:
        // 15 becomes a 15000 ms delay.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearPkArEffect();
            }
        }, dalaytime * 1000);
    }


    /**
     * 删除有问题的ar礼物文件
     *
     * @param url                 zip包的下载地址
     * @param unzipResourcePath 解压后的ar礼物包的资源文件
     */
    private void removeInaccuracyStickerFileCache(String url, String unzipResourcePath) {
        if (url == null || TextUtils.isEmpty(unzipResourcePath)) return;

        //zip解压后，先更新最新md5值，下次使用的时候验证是否有误
        String verifyMd5 = getPreferenceResourceMd5(unzipResourcePath);
        String cacheMd5 = cacheMd5(unzipResourcePath);
        // Deletes and forgets the cache when no md5 was stored or the current files hash
        // differently, such as after a file was removed. playPkArEffect then downloads the zip
        // again.
        if (TextUtils.isEmpty(verifyMd5) || !verifyMd5.equals(cacheMd5)) {//如果两次的不一致，则直包有问题
            FileUtil.delete(unzipResourcePath);
            mUnZipFileNames.remove(url);
        }
    }
}
