/*
 * Supplies the Meipai list of channels to slide through. requestData fetches the homepage list on
 * an IO thread, drops the entry for the current top channel, converts the rest to SlipChannelInfo
 * and delivers them on the main thread. filterDuplicated then prunes a list in place against
 * checkDuplicatedSet, which records every sid kept so far, so across calls a sid is kept at most
 * once.
 */
package com.teldafen.mobile.meipai.channel.slip

import com.yy.mobile.http.RequestParam
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.slipchannel.SlipChannelInfo
import com.yymobile.core.channel.slipchannel.SlipParam
import com.yymobile.core.slipchannel.SlipChannel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MeipaiSlipChannel (slipChannelInfo: SlipChannelInfo, slipParam: SlipParam?) : SlipChannel(slipChannelInfo, slipParam)  {

    companion object {
        const val TAG = "MeipaiSlipChannel"
    }

    override fun requestData(requestUrl: String?, param: RequestParam?): Observable<MutableList<SlipChannelInfo>> {
        return MeipaiSlipChannelInfoCore.requestHomepageList()
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {data ->
                    MLog.info(MeipaiSlipChannel.TAG, "origin data size = " + data.size + ", current sid = " + ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid)

                    // The current topSid is read again for each item; with topSid 10 and sids [10,
                    // 12], only 12 remains.
                    val result = data.filter {x-> x.sid != ICoreManagerBase.getChannelLinkCore().currentChannelInfo.topSid }
                            .map { item-> SlipChannelInfo(item.uid, item.sid, item.ssid, "16777217".toLong(), item.img) }
                            .toMutableList()
                    MLog.info(MeipaiSlipChannel.TAG, "after doing sth size = " + result.size)
                    result
                            
                }
    }

    /**
     * 移除 sid 已出现过的频道以及模板为 33554521 的频道
     */
    @Synchronized
    override fun filterDuplicated(datas: MutableList<SlipChannelInfo>?) {
        if (datas == null) {
            return
        }

        var iter = datas.iterator()

        while (iter.hasNext()) {
            var data = iter.next()
            var firstS = checkDuplicatedSet.firstOrNull {t -> t == data.sid}

            // An entry is kept only if its sid is new and its template differs; rejected sids are
            // not recorded. Sids [5, 5, 7] keep 5 and 7 and remove the second 5.
            if (firstS == null && "33554521" != data.tpl.toString()) {
                checkDuplicatedSet.add(data.sid)
            } else {
                MLog.info(MeipaiSlipChannel.TAG, "remove duplicated sid = " + data.sid)
                // Removing through the iterator keeps the loop valid while the list shrinks.
                iter.remove()
            }
        }
    }

}
