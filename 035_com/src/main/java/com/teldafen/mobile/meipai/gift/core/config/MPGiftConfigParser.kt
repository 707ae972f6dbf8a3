/*
 * Requests a gift configuration for a module, then turns the response into gift beans and a
 * resource-path map. parserGiftConfig zips two streams. parsePutawayGift decodes the listed items,
 * which are Base64 JSON strings, into GiftConfigBean objects. checkGiftConfigTask resolves the
 * local XML file and then downloads it, parses it, or reuses the last result. parseXml fills the
 * shared mAllGiftResMap from resData items and a per-call map of beans from giftData items. The
 * combined result goes to Middleware2MPGiftMgr on the main thread, followed by a GiftConfigLoadEnd
 * event. parseLocalGiftConfig separately parses an XML file already on disk.
 */
package com.teldafen.mobile.meipai.gift.core.config

import android.annotation.SuppressLint
import android.util.Base64
import android.util.Xml
import com.teldafen.mobile.meipai.gift.core.MPGiftProtocol
import com.teldafen.mobile.meipai.gift.core.event.GiftConfigLoadEnd
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.FP
import com.yy.mobile.util.IOUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.YYFileUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.BaseEnv
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.config.bean.AmountInfo
import com.yymobile.core.gift.config.bean.GiftConfigBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FilenameFilter
import java.util.Arrays
import java.util.Collections
import java.util.LinkedList
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser

/**
 * Single instance, reached through INSTANCES; the private constructor leaves the holder object as
 * the only creator.
 */
class MPGiftConfigParser private constructor() {

    /**
     * Root element of the XML; its end tag clears the current section marker in parseXml.
     */
    private val GIFT_XML_ROOT_NODE = "configData"
    /**
     * Config subdirectory name; getConfigSubPathByMobileEnv chooses between this and the test one.
     */
    private val configSubPath = "mpgiftconfig"
    private val testconfigSubPath = "mpgiftconfig_test"

    private val GIFT_RES_NODE = "resData"
    private val GIFT_CONFIG_NODE = "giftData"
    private val XML_ITEM_NODE = "item"
    private val XML_ITEM_ID = "id"
    private val XML_ITEM_PATH = "path"
    private val XML_ITEM_ISPRELOAD = "isPreload"
    private val XML_ITEM_INFO = "info"
    private val XML_ITEM_INFO_PAYTYPE = "pay_type"                // 礼物付费类型
    private val XML_ITEM_INFO_ICONMOB = "icon_mob"
    private val XML_ITEM_INFO_BUSINESS = "business"              // 用来区分业务类型
    private val XML_ITEM_INFO_DESCRIPTION = "description"         // 礼物描述
    private val XML_ITEM_INFO_GRADE = "grade"
    private val XML_ITEM_INFO_ATTRIBUTE = "attribute"             // 礼物属性
    private val XML_ITEM_INFO_PRICE = "price"
    private val XML_ITEM_INFO_NAME = "name"
    private val XML_ITEM_INFO_SENDNUM = "send_num"
    private val XML_ITEM_INFO_ICONGIF = "icon_gif"
    private val XML_ITEM_INFO_GIFTID = "gift_id"                // 礼物id
    private val XML_ITEM_INFO_SENDNUM_SLIPT = ","
    private val XML_ITEM_INFO_PREPAID = "prepaid"


    /**
     * Set to 1 after the first parse failure, so parseGiftConfigNew re-sends queryGiftConfig at
     * most once for this instance; reset() leaves it unchanged.
     */
    private var retryDownloadCount = 0
    /**
     * Replaced at the end of every successful parseXml with the send-amount lists keyed by gift
     * id.
     */
    private var mAmountInfos: Map<Int, List<AmountInfo>>? = null
    /**
     * Maps gift id to resource path and is filled by parseGiftRes on a background thread. It is
     * read on the main thread in parserGiftConfig, hence the synchronized wrapper. It is cleared
     * at the start of each parse and by reset().
     */
    var mAllGiftResMap: MutableMap<Int, String> = Collections.synchronizedMap(mutableMapOf())
    /**
     * Set by the zip combiner in parserGiftConfig; parseLocalXmlNew only writes into it when it is
     * already non-null.
     */
    var mGiftConfigParams: GiftConfigParams? = null
    /**
     * URL of the last XML that parsed without error; together with a non-empty resource map it
     * lets checkGiftConfigTask skip a re-parse.
     */
    private var mXmlUrl: String? = null

    private object Hoder {
        val INSTANCE = MPGiftConfigParser()
    }

    companion object {
        val INSTANCES: MPGiftConfigParser by lazy { Hoder.INSTANCE }

        const val TAG = "MPGiftParser"
        /**
         * Key under which the module id is placed in the request's extendInfo and read back from
         * the response's extendInfo.
         */
        const val MODULE_ID = "moduleId"

        const val Gift_PaidType = 1
        const val Gift_FreeType = 2

        const val GiftTypeFreeGift = 1
        const val GiftTypePopularityGift = 2
        const val GiftTypePaidGift = 3
        const val GiftTypeWeekGift = 4
        const val GiftTypeGuardGift = 5
        const val GiftTypeComboGift = 6
        const val GiftTypeArGift = 7
        const val BarrageFreeGift = 8
        const val BarragePaidGift = 9
        const val GiftTypeTurntable = 10
    }

    fun getWeekCardIsOpen(): Boolean {
        return CommonPref.instance().getBoolean("weekcardConfig", false)
    }

    /**
     * Caller entries are copied first, so the MODULE_ID entry written afterwards overrides any
     * caller value with the same key.
     */
    fun queryGiftConfig(map: Map<String, String>?, moduleId: Int) {
        val pGetGiftConfigReqMob = MPGiftProtocol.PGetGiftConfigReqMob()
        map?.let { pGetGiftConfigReqMob.extendInfo.putAll(it) }
        pGetGiftConfigReqMob.moduleId = Uint32.toUInt(moduleId)
        pGetGiftConfigReqMob.extendInfo[MODULE_ID] = "$moduleId"
        ICoreManagerBase.getEntCore().send(pGetGiftConfigReqMob)
        MLog.info(TAG, "queryGiftConfig:$pGetGiftConfigReqMob")
    }

    @SuppressLint("CheckResult")
    fun parserGiftConfig(pGetGiftConfigRspMob: MPGiftProtocol.PGetGiftConfigRspMob) {
        MLog.info(TAG, pGetGiftConfigRspMob.toString())
        // The module id is taken from the echoed extendInfo rather than from a typed field of the
        // response.
        val moduleId = StringUtils.safeParseInt(pGetGiftConfigRspMob.extendInfo[MODULE_ID])
        // zip emits once both sources have emitted their single item: the parsed item list and the
        // resolved config parameters.
        Observable.zip<PutAwayGiftParams, GiftConfigParams, Any>(
            parsePutawayGift(pGetGiftConfigRspMob.mInfo, moduleId),
            checkGiftConfigTask(pGetGiftConfigRspMob.url, moduleId),
            BiFunction<PutAwayGiftParams, GiftConfigParams, Any>() { t1: PutAwayGiftParams, t2: GiftConfigParams ->
                MLog.info(TAG, "putAwayList = $t1, giftConfigParams = $t2")
                // Stored before the main-thread consumer runs, so later checkGiftConfigTask calls
                // can reuse this result.
                mGiftConfigParams = t2
                return@BiFunction t1
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer {
                // The bean list and the current resource map are handed over together on the main
                // thread, and only then is the load-end event posted.
                Middleware2MPGiftMgr.instances
                    .converGiftInfo((it as PutAwayGiftParams).giftItemList, mAllGiftResMap)
                val instances = RxBus.getDefault()
                instances.post(GiftConfigLoadEnd(true))
            })
    }

    /**
     * Decodes every listed entry on the computation scheduler. parseGiftItem never returns null,
     * so the giftid >= 0 check is the only filter. The raw list is kept alongside the decoded
     * beans.
     */
    private fun parsePutawayGift(
        listInfo: List<String>?,
        moduleId: Int
    ): Observable<PutAwayGiftParams> {
        return Observable.create<PutAwayGiftParams> {
            val params = PutAwayGiftParams()
            val arrayList = ArrayList<GiftConfigBean>()
            listInfo?.let {
                val size = it.size
                for (i in 0 until size) {
                    parseGiftItem(it[i])?.let { bean ->
                        if (bean.giftid >= 0) {
                            arrayList?.add(bean)
                        }
                    }
                }
            }
            MLog.info(TAG, "parsePutawayGift" + arrayList.size)
            params.moduleId = moduleId
            params.putAwayGiftList = listInfo
            params.giftItemList = arrayList
            it.onNext(params)
        }.subscribeOn(Schedulers.computation())
    }

    /**
     * First maps the URL to a local file path and drops files too small to be valid. The flatMap
     * then picks download, parse or reuse. Example: url "cfg/gift_1.xml" gives
     * configDir/mpgiftconfig/gift_1.xml on a release build.
     */
    private fun checkGiftConfigTask(
        configUrl: String,
        moduleId: Int
    ): Observable<GiftConfigParams> {
        return Observable.create<GiftConfigParams> {
            MLog.info(TAG, "checkGiftConfigTask")
            if (!FP.empty(configUrl)) {
                val filePath = getGiftConfigFilePath(configUrl ?: "")
                // A file of 1000 bytes or less is deleted here, so the existence check in the
                // flatMap sends it to a download.
                delIfFileInvalid(filePath)
                it.onNext(
                    GiftConfigParams(
                        configUrl ?: "",
                        moduleId,
                        filePath
                    )
                )
            } else {
                // With no URL there is nothing to fetch, and the params pass straight through
                // marked noNeedParaser.
                it.onNext(GiftConfigParams("", moduleId, "", noNeedParaser = true))
            }
        }.flatMap {
            MLog.info(TAG, "checkGiftConfigTask flatmap")
            if (it.noNeedParaser) {
                return@flatMap Observable.just(it)
            }
            // Decision order: a missing file means download and then parse. An existing file is
            // reused only when the resource map is non-empty, the URL equals the last parsed one
            // and the stored config map is non-empty. Every other case re-parses the file.
            when (!YYFileUtils.isFileExisted(it?.filePath)) {
                true -> requestGiftConfigNew(it)
                false -> {
                    when (!(mAllGiftResMap.isEmpty()) && it.url == mXmlUrl) {
                        true -> {
                            MLog.info(TAG, "mGiftConfigMap has paidGiftItems,no need to parseXml!")
                            when (mGiftConfigParams != null) {
                                true -> {
                                    val allGiftConfig = mGiftConfigParams?.mAllGiftConfig
                                    if (allGiftConfig == null) {
                                        throw NullPointerException()
                                    } else {
                                        when (allGiftConfig.isEmpty()) {
                                            true -> parseGiftConfigNew(it)
                                            false -> {
                                                // The shared object is marked and emitted; the zip
                                                // combiner then stores this same object back into
                                                // mGiftConfigParams.
                                                mGiftConfigParams?.noNeedParaser = true
                                                Observable.just(mGiftConfigParams ?: throw NullPointerException())
                                            }
                                        }
                                    }
                                }
                                false -> parseGiftConfigNew(it)
                            }
                        }
                        false -> parseGiftConfigNew(it)
                    }
                }
            }
        }
    }


    /**
     * Decodes Base64 to a string, parses it as JSON and copies the known keys. A bean is always
     * returned: bad Base64 leaves every field at its default, and a JSON error keeps whatever
     * fields were set before the exception.
     */
    private fun parseGiftItem(info: String): GiftConfigBean? {
        val giftBean = GiftConfigBean()
        if (!FP.empty(info)) {
            var uncode = try {
                String(Base64.decode(info, Base64.DEFAULT))
            } catch (e: IllegalArgumentException) {
                MLog.info(TAG, "$e")
                ""
            }
            if (!FP.empty(uncode)) {
                try {
                    val infoJson = JSONObject(uncode)
                    giftBean?.giftid = infoJson.optInt(XML_ITEM_INFO_GIFTID)
                    giftBean?.business = infoJson.optInt(XML_ITEM_INFO_BUSINESS)
                    giftBean?.payType = infoJson.optInt(XML_ITEM_INFO_PAYTYPE)
                    giftBean?.iconMob = infoJson.optInt(XML_ITEM_INFO_ICONMOB)
                    giftBean?.description = infoJson.optString(XML_ITEM_INFO_DESCRIPTION)
                    giftBean?.grade = infoJson.optInt(XML_ITEM_INFO_GRADE)
                    giftBean?.price = infoJson.optInt(XML_ITEM_INFO_PRICE)
                    giftBean?.name = infoJson.optString(XML_ITEM_INFO_NAME)
                    try {
                        // send_num is itself a JSON string whose keys are amounts and whose values
                        // are discount strings. When it is absent, optString gives "" and
                        // JSONObject("") throws, which the inner catch absorbs, so sendNums stays
                        // unset.
                        val sendNum = infoJson.optString(XML_ITEM_INFO_SENDNUM)
                        sendNum?.let {
                            val infoJson = JSONObject(sendNum)
                            val iterator = infoJson.keys()
                            val amountInfos = mutableListOf<AmountInfo>()
                            iterator?.let {
                                while (iterator.hasNext()) {
                                    val amountNum = iterator.next()
                                    val discount = infoJson.getString(amountNum)
                                    // Keys that do not parse to a positive number are dropped.
                                    // Example: keys "10", "1" and "0" keep 10 and 1, and the list
                                    // is then ordered by AmountInfo's own comparison.
                                    val safeParseInt = StringUtils.safeParseInt(amountNum)
                                    if (safeParseInt > 0 && discount != null) {
                                        amountInfos.add(AmountInfo(safeParseInt, discount))
                                    }
                                }
                                amountInfos.sort()
                                giftBean?.sendNums = amountInfos
                            }
                        }
                    } catch (e: JSONException) {
                        MLog.info(TAG, "$e")
                    }
                    // These keys are read after the send_num block, so a malformed send_num does
                    // not prevent them from being set.
                    giftBean?.iconGif = infoJson.optInt(XML_ITEM_INFO_ICONGIF)
                    giftBean?.attribute = infoJson.optJSONObject(XML_ITEM_INFO_ATTRIBUTE)
                } catch (e: Exception) {
                    MLog.info(TAG, "$e")
                }
            }
        }
        return giftBean
    }

    /**
     * Keeps only the part after the last separator. Example: "a/b/gift.xml" becomes "gift.xml",
     * and a URL with no separator is used whole. The result is placed under the
     * environment-specific config directory.
     */
    fun getGiftConfigFilePath(url: String): String {
        var fileName = url
        val lastIndex = url.lastIndexOf(File.separatorChar)
        if (lastIndex != -1) {
            fileName = url.substring(lastIndex + 1)
        }
        return BasicConfig.getInstance().configDir.absolutePath +
                File.separator + getConfigSubPathByMobileEnv() +
                File.separator + fileName
    }

    /**
     * Directory holding the downloaded XML files for the current environment; it is built fresh on
     * every access.
     */
    val giftConfigFile: File get() {
        var configPath = BasicConfig.getInstance().configDir.absolutePath +
                File.separator + getConfigSubPathByMobileEnv()
        return File(configPath)
    }

    /**
     * Runs on YYTaskExecutor with a delay of 10. It lists the XML files in the config directory,
     * sorts them and hands the list to parseLocalXmlNew.
     */
    fun parseLocalGiftConfig() {
        YYTaskExecutor.execute(Runnable {
            MLog.info(TAG, "->parseLocalGiftConfig start!")
            val dir: File = giftConfigFile ?: return@Runnable
            // only files ending with "xml"
            val files = dir.listFiles(FilenameFilter { _, name ->
                val length = name.length
                // Matches names whose last three characters are "xml", case-sensitive; no dot is
                // required.
                name[length - 1] == 'l' && name[length - 2] == 'm' && name[length - 3] == 'x'
            })
            if (files == null || files.size <= 0) {
                MLog.info(TAG, "->parseLocalGiftConfig local files is null!")
                return@Runnable
            }
            // descending by file name
            Arrays.sort(files, Comparator<File> { first, second ->
                when (second?.name?.compareTo(first?.name ?: "")) {
                    null -> 0
                    else -> second.name.compareTo(first?.name ?: "")
                }
            })
            // A LinkedList lets parseLocalXmlNew poll off the head one file at a time.
            val localXmls = LinkedList(listOf(*files))
            if (localXmls.isEmpty()) {
                MLog.info(TAG, "->parseLocalGiftConfig local have no xmls!")
                return@Runnable
            }
            MLog.info(TAG, "->parseLocalGiftConfig find local xmls $localXmls")
            parseLocalXmlNew(localXmls)
        }, 10)
    }

    /**
     * Only debuggable builds pointed at a non-product service use the test subdirectory; release
     * builds always use configSubPath.
     */
    private fun getConfigSubPathByMobileEnv(): String {
        return if (BasicConfig.getInstance().isDebuggable) {
            if (BaseEnv.instance().svcSetting == BaseEnv.SvcSetting.Product) {
                configSubPath
            } else {
                testconfigSubPath
            }
        } else {
            configSubPath
        }
    }

    /**
     * Parses the head file. On failure it deletes that file and recurses on the rest until one
     * succeeds or the list runs out. A successful config map is kept only if mGiftConfigParams
     * exists, but parseXml has already updated mAllGiftResMap and mAmountInfos either way.
     */
    private fun parseLocalXmlNew(xmls: LinkedList<File>) {
        val mAllGiftConfig = mutableMapOf<Int, GiftConfigBean>()
        val filePath = xmls.poll().absolutePath
        try {
            parseXml(filePath, mAllGiftConfig)
        } catch (e: Exception) {
            MLog.error(TAG, "parseLocalXmlNew error=$e")
            YYFileUtils.removeFile(filePath)
            if (!xmls.isEmpty()) {
                parseLocalXmlNew(xmls)
            }
            return
        }
        mGiftConfigParams?.mAllGiftConfig = mAllGiftConfig
    }

    /**
     * A file longer than 1000 bytes counts as valid. A missing file has length 0 and does not
     * exist, so it returns false without deleting anything.
     */
    private fun delIfFileInvalid(path: String): Boolean {
        if (FP.empty(path)) {
            return false
        }
        val file = File(path)
        val length = file.length()
        if (length > 1000) {
            if (!MLog.isLogLevelAboveDebug())
                MLog.debug(TAG, "huiping, file valid, length = $length byte")
            return true
        }
        if (file.exists()) {
            file.delete()
            MLog.error(TAG, "huiping, file inValid, length = $length byte, delete it!")
        }
        return false
    }

    /**
     * GiftConfigRequestOnSubscribe performs the download. An emitted item marked noNeedParaser is
     * treated as a failed attempt and retried until downLoadCount reaches 2, after which it passes
     * through unparsed. Any other item goes on to parseGiftConfigNew.
     */
    private fun requestGiftConfigNew(giftConfigParams: GiftConfigParams): Observable<GiftConfigParams> {
        MLog.info(
            TAG,
            "download giftConfig url = ${giftConfigParams.url}" + ", save to ${giftConfigParams.filePath}"
        )
        return Observable.create(GiftConfigRequestOnSubscribe(giftConfigParams))
            .flatMap({
                MLog.info(TAG, "requestGiftConfigNew:$giftConfigParams")
                if (it.noNeedParaser) {
                    MLog.info(TAG, "retry:$it")
                    if (it.downLoadCount < 2) {
                        it.downLoadCount++
                        return@flatMap requestGiftConfigNew(it)
                    } else {
                        it.noNeedParaser = true
                        return@flatMap Observable.just(it)
                    }
                } else {
                    return@flatMap parseGiftConfigNew(it)
                }
            })
    }


    /**
     * Re-derives the file path from the URL and parses it on the io scheduler. Success records
     * mXmlUrl and the config map. Failure copies the file to the log directory, deletes it and
     * re-queries the server once per instance. The params are emitted in both cases.
     */
    private fun parseGiftConfigNew(giftConfigParams: GiftConfigParams): Observable<GiftConfigParams> {
        return Observable.create<GiftConfigParams> {
            MLog.info(TAG, "parseGiftConfigNew url = " + giftConfigParams.url)
            val filePath = getGiftConfigFilePath(giftConfigParams.url)
            try {
                val mAllGiftConfig = mutableMapOf<Int, GiftConfigBean>()
                parseXml(filePath, mAllGiftConfig)
                mXmlUrl = giftConfigParams.url
                giftConfigParams.mAllGiftConfig = mAllGiftConfig
            } catch (e: Exception) {
                MLog.error(TAG, "parseGiftConfigNew error=$e")
                YYFileUtils.copyFile(filePath, getGiftConfigLogPath(giftConfigParams.url));
                YYFileUtils.removeFile(filePath)
                if (retryDownloadCount < 1) {
                    retryDownloadCount = 1
                    MLog.info(TAG, "parseGiftConfigNew retry queryGiftConfig")
                    queryGiftConfig(null, giftConfigParams.moduleId)
                }
            }
            it.onNext(giftConfigParams)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Same file-name rule as getGiftConfigFilePath, but the path is rooted in the log directory.
     */
    private fun getGiftConfigLogPath(url: String): String {
        var fileName = url
        val lastIndex = url.lastIndexOf(File.separatorChar)
        if (lastIndex != -1) {
            fileName = url.substring(lastIndex + 1)
        }

        return BasicConfig.getInstance().logDirPath +
                File.separator + fileName
    }


    /**
     * Clearing the URL and the resource map forces the next checkGiftConfigTask with an existing
     * file to parse it again.
     */
    fun reset() {
        mXmlUrl = ""
        mAllGiftResMap.clear()
    }

    /**
     * Synchronized so that a local parse and a download parse cannot interleave their writes to
     * mAllGiftResMap and mAmountInfos.
     */
    @Synchronized
    private fun parseXml(filePath: String, mAllGiftConfig: MutableMap<Int, GiftConfigBean>) {
        val inputStream = FileInputStream(filePath)
        try {
        val parser = Xml.newPullParser();
        parser.setInput(inputStream, "utf-8");

        // Holds the section currently open, and each item element is sent to a handler by it.
        // Example: an item with id "5" and path "p" inside resData adds 5 -> "p" to the resource
        // map.
        var parseXmlNode = ""
        var mountInfos = mutableMapOf<Int, List<AmountInfo>>()
        while (parser.eventType != (XmlPullParser.END_DOCUMENT)) {
            when (parser.eventType) {
                XmlPullParser.START_DOCUMENT -> {
                    // The resource map is shared state. It is cleared at the start of every parse
                    // so entries from a previous file do not survive; parses run one at a time.
                    mAllGiftResMap.clear()
                }
                XmlPullParser.START_TAG -> {
                    if (GIFT_RES_NODE == parser.name) {
                        parseXmlNode = GIFT_RES_NODE
                    } else if (GIFT_CONFIG_NODE == parser.name) {
                        parseXmlNode = GIFT_CONFIG_NODE
                    } else if (XML_ITEM_NODE.equals(parser.name)) {
                        if (parseXmlNode == GIFT_RES_NODE) {
                            parseGiftRes(parser);
                        } else if (parseXmlNode == GIFT_CONFIG_NODE) {
                            parseGiftConfig(parser, mAllGiftConfig, mountInfos)
                        }
                    }
                }
                XmlPullParser.END_TAG -> {
                    if (GIFT_XML_ROOT_NODE == parser.name) {
                        parseXmlNode = ""
                        MLog.info(TAG, "parseLocalXmlNew success!")
                    } else if (GIFT_RES_NODE == parser.name) {
                        parseXmlNode = ""
                    } else if (GIFT_CONFIG_NODE == parser.name) {
                        parseXmlNode = ""
                    }
                }
            }
            // Malformed XML makes the parser throw; the exception leaves this method, and the
            // callers then delete the file.
            parser.next()
        }
        // Assigned only after the whole document has been read, so a failed parse leaves the
        // previous amounts in place.
        mAmountInfos = mountInfos
        } finally {
            // The stream is closed even when parsing throws, and the exception still reaches the
            // caller.
            IOUtils.closeQuietly(inputStream)
        }
    }

    /**
     * Reads the id and path attributes of one resData item. Ids of 0 or less are ignored, the path
     * defaults to "", and a repeated id replaces the earlier path.
     */
    private fun parseGiftRes(parser: XmlPullParser) {
        val attrCount = parser.attributeCount;
        var giftId = 0;
        var path = "";
        for (i in 0 until attrCount) {
            val tagName = parser.getAttributeName(i);
            val tagValue = parser.getAttributeValue(i);
            if (XML_ITEM_ID == tagName) {
                giftId = StringUtils.safeParseInt(tagValue);
            } else if (XML_ITEM_PATH == tagName) {
                path = tagValue;
            }
        }
        if (giftId > 0) {
            mAllGiftResMap.put(giftId, path)
        }
    }

    /**
     * Decodes the item's info attribute with parseGiftItem; if the attribute appears more than
     * once, the last one wins. Beans with giftid >= 0 go into the config map, where a repeated id
     * replaces the earlier bean. Their send amounts are recorded only when present.
     */
    private fun parseGiftConfig(
        parser: XmlPullParser,
        mAllGiftConfig: MutableMap<Int, GiftConfigBean>,
        mountInfos: MutableMap<Int, List<AmountInfo>>
    ) {
        var giftConfigBean: GiftConfigBean? = null;
        val attrCount = parser.attributeCount;
        for (i in 0 until attrCount) {
            val tagName = parser.getAttributeName(i);
            val tagValue = parser.getAttributeValue(i);
            if (XML_ITEM_INFO == tagName) {
                giftConfigBean = parseGiftItem(tagValue);
            }
        }

        if (giftConfigBean != null && giftConfigBean.giftid >= 0) {
            mAllGiftConfig.put(giftConfigBean.giftid, giftConfigBean)
            if (giftConfigBean.sendNums != null) {
                mountInfos.put(giftConfigBean.giftid, giftConfigBean.sendNums)
            }
        }
    }

}
