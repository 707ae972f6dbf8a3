/*
 * Turns one gift effect resource, described by a ResZipInfo, into an unpacked folder and reports
 * the result through that info's callback. The run method chooses one of three paths. With no URL,
 * it unzips the local archive and reports success. With a URL but no archive on disk, it downloads
 * the file, then unpacks it or reports failure. With the archive present, it unpacks only when the
 * target folder is missing or empty; otherwise it reports success right away.
 */
package com.teldafen.mobile.meipai.gift.down

import com.teldafen.mobile.meipai.gift.core.config.CallBackMessage
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr
import com.teldafen.mobile.meipai.gift.core.config.ResZipInfo
import com.yy.mobile.http.DownloadRequest
import com.yy.mobile.http.ProgressInfo
import com.yy.mobile.http.ProgressListener
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.http.net.RequestMonitor
import com.yy.mobile.util.FileUtil
import com.yy.mobile.util.log.MLog
import java.io.File

class PriorityRunnable(
	resZipInfo: ResZipInfo,
	priotity: DownloadPriority,
	runnable: Runnable) : Runnable {

	//带优先级的Runnable
	var mDownloadPriority = DownloadPriority.NORMAL
	private val mRunnable: Runnable
	var SEQ: Long = 0
	//特效下载存储信息
	var mResZipInfo:ResZipInfo? = resZipInfo

	/**
	 * 定义优先级
	 * @param priotity
	 * @param runnable
	 */
	init{
		mDownloadPriority = priotity
		mRunnable = runnable
	}

	override fun run() {
		try {
			mResZipInfo?.let {
				MLog.info(TAG, Thread.currentThread().name + "优先级正常")

				// An empty URL means there is nothing to download, so the archive already at
				// filePath is unpacked directly.
				if(it.url.isEmpty()) {
					MLog.info(TAG, "it.url.isEmpty()")
					try {
						FileUtil.unzip(it.filePath, it.dest, "")
					} catch (e: Exception) {
						FileUtil.removeDir(it.filePath)
						FileUtil.removeDir(it.dest)
					}
					val callMessage = CallBackMessage(it.giftMessage, true)
					it.callback(callMessage)
					return
				}

				val file = File(it.filePath)
				if(!file.exists()) {
					// 如果zip不存在
					// 删除资源文件
					if (File(it.dest).exists()) {
						FileUtil.removeDir(it.dest)
					}

					// 下载文件
					val req = DownloadRequest(it.url, it.filePath, object : ResponseListener<Any> {
						override fun onResponse(bean: Any?) {
							MLog.info(TAG, "download zipRes is Success!")
							// Unpacking only follows a successful download; on error the callback
							// reports failure.
							Middleware2MPGiftMgr.instances.unzipFileToShow(it.filePath, it.dest, it.giftMessage, it.callback)
						}
					}, object : ResponseErrorListener {
						override fun onErrorResponse(error: RequestError?) {
							MLog.info("Middleware2MPGiftMgr", "$error")
							it.callback(CallBackMessage(it.giftMessage, false))
						}
					}, object : ProgressListener {
						override fun onProgress(info: ProgressInfo) {
						}
					}, false)
					req.setRunOnUIThread(true)
					// The request is wrapped so it can be handed to the manager's executor.
					val mR: RequestMonitor = RequestMonitor(req)
					Middleware2MPGiftMgr.instances.mDownloadPriotiryExecutor.execute(mR) // 开始下载
				} else {
					// 待解压缩文件存在
					val effectFile = File(it.dest)
					if (!effectFile.exists()){
						MLog.info(TAG, "true effectFile = $effectFile")
						// 解压文件
						Middleware2MPGiftMgr.instances.unzipFileToShow(it.filePath, it.dest, it.giftMessage, it.callback)
					} else{
						// 解压文件存在 判断文件夹内是否为空
						MLog.info(TAG, "false effectFile = $effectFile")
						val ss = effectFile.list()
						// list() gives null when dest is not a readable directory; null and empty
						// both lead to unpacking.
						if (ss != null && ss.isNotEmpty()){
							// 如果存在则直接回调显示
							val callBackMessage = CallBackMessage(it.giftMessage, true)
							it.callback(callBackMessage)
						} else{
							// 不存在回调后 先解压后回调
							MLog.info(TAG, "effectFile isEmpty")
							Middleware2MPGiftMgr.instances.unzipFileToShow(it.filePath, it.dest, it.giftMessage, it.callback)
						}
					}
				}
			}
		} catch (ex: Exception) {
			// Exceptions from any path are only logged, and the callback is not invoked for them.
			MLog.info(TAG, "$ex")
		}
	}

	companion object{
		const val TAG = "PriorityRunnable"
	}
}
