/*
 * Singleton that decodes local image files. loadBitmap decodes on an io thread and calls back on
 * the main thread; synLoadSdCardImage decodes on the caller's thread.
 */
package com.teldafen.mobile.meipai.gift.animation.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.yy.mobile.imageloader.ImageLoader
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 礼物特效图片加载：在 io 线程解码本地文件，主线程回调
 */
class AnimateResourceLoader private constructor() {

    fun loadBitmap(path: String?, listener: ImageLoader.BitmapLoadListener) {
        // A null decode is turned into FileNotFoundException so that missing or unreadable files
        // reach onLoadFailed. Throwables that are not Exceptions are wrapped to fit the listener.
        Single.fromCallable<Bitmap> { BitmapFactory.decodeFile(path) ?: throw java.io.FileNotFoundException(path) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ listener.onResourceReady(it) }, { listener.onLoadFailed(it as? Exception ?: Exception(it)) })
    }

    /** 在当前线程解码本地图片，读不出时为 null */
    fun synLoadSdCardImage(path: String?): Bitmap? = BitmapFactory.decodeFile(path)

    companion object {
        private val INSTANCE = AnimateResourceLoader()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
