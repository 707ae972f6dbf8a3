/*
 * Backs a list of anchors that can be invited. addData appends each TransAnchorInfo from an
 * InvitableAnchorList, and clear empties the list; both refresh the view. getView binds each row's
 * name, avatar and CountDownButton, whose click sends an invite through
 * YiQiBoInviteOnClickListener; while the button counts down, a click only shows a toast.
 * setEnableInviteBtn switches every row's button and starts a five-second timer that turns the
 * buttons back on. The timer's Disposable is kept, so a later switch or release() cancels it.
 */
package com.teldafen.mobile.translianmai.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.teldafen.mobile.translianmai.R
import com.teldafen.mobile.translianmai.data.InvitableAnchorList
import com.teldafen.mobile.translianmai.data.TransAnchorInfo
import com.teldafen.mobile.translianmai.help.YiQiBoInviteOnClickListener
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.ui.home.FaceHelperFactory
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.utils.StringUtil
import com.yy.mobile.ui.widget.CountDownButton
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class YiQiBoInviteListAdapter constructor(val context: Context, val listType: Int) : BaseAdapter() {
    companion object {
        const val TAG = "YiQiBoInviteListAdapter"
    }

    private var mData: MutableList<TransAnchorInfo> = mutableListOf()
    private var mDisposable: Disposable? = null
    /**
     * getView reads this for every row; the timer in setEnableInviteBtn resets it to true.
     */
    private var enableInviteBtn: Boolean = true

    private class ViewHolder {
        var name: TextView? = null
        var icon: CircleImageView? = null
        var invite: CountDownButton? = null
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        var holder: ViewHolder? = null
        if (convertView == null) {
            holder = ViewHolder()
            view = LayoutInflater.from(context).inflate(R.layout.mobile_live_yiqibo_invite_list_item, null)
            holder.name = view.findViewById(R.id.yiqibo_invite_list_name) as TextView?
            holder.icon = view.findViewById(R.id.yiqibo_invite_list_headicon) as CircleImageView?
            holder.invite = view.findViewById(R.id.yiqibo_invite_list_invite) as CountDownButton?
            view.tag = holder
        } else {
            view = convertView!!
            holder = view.tag as ViewHolder
            // A recycled row may still be counting down for the anchor it showed before, so the
            // countdown is stopped before the row is rebound.
            holder?.invite?.stopCountDown()
        }

        val info: TransAnchorInfo = mData[position]
        // The name is shortened with StringUtil.shortString using a limit of 20.
        holder?.name?.text = StringUtil.shortString(info.name, 20)
        MLog.debug(TAG, "logoUrl = ${info.logoUrl}")
        // This overwrites logoUrl on the data item itself, so the next bind of the same item
        // passes the already resolved URL back in.
        info.logoUrl = FaceHelperFactory.getFriendHeadUrl(info.logoUrl, StringUtils.safeParseInt(info.logoUrl))
        Glide.with(context)
            .load(info.logoUrl)
            .apply(RequestOptions().placeholder(R.drawable.default_portrait))
            .into(holder!!.icon!!)

        holder?.invite?.setMainBackgroundResource(R.drawable.yiqibo_invite_btn_bg)
        holder?.invite?.setMainTextColor(Color.parseColor("#FFFFFFFF"))
        holder?.invite?.isEnabled = enableInviteBtn
        // Each bind creates a new listener that captures this row's info, the list type and the
        // adapter.
        holder?.invite?.setOnClickListener(YiQiBoInviteOnClickListener(context, info, listType, this))
        // During a countdown the click handler is replaced by a toast; onStop puts back an invite
        // listener for the same info and list type.
        holder?.invite?.setCountDownListener(object : CountDownButton.OnCountDownListener {
            override fun onStart(view: CountDownButton) {
                view.setOnClickListener{
                    SingleToastUtil.showToast("请稍后再试")
                }
            }

            override fun onStop(view: CountDownButton) {
                view.setOnClickListener(YiQiBoInviteOnClickListener(context, info, listType))
            }
        })
        return view
    }

    override fun getItem(position: Int): TransAnchorInfo {
        return mData[position]
    }

    /**
     * Ids are list positions, so they change after clear and do not identify an anchor.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return mData.size
    }

    fun addData(anchorList: InvitableAnchorList) {
        mData.addAll(anchorList.anchorList)
        notifyDataSetChanged()
    }

    fun clear() {
        mData.clear()
        notifyDataSetChanged()
    }

    fun release() {
        // Cancels a pending auto-enable timer so it cannot refresh the adapter afterwards.
        RxUtils.dispose(mDisposable)
    }

    fun setEnableInviteBtn(enable: Boolean) {
        MLog.info(TAG, "setEnableInviteBtn called, oldEnable = $enableInviteBtn, newEnable = $enable")
        // A call with the current value does nothing, so it neither refreshes the rows nor
        // restarts the timer.
        if (enableInviteBtn != enable) {
            enableInviteBtn = enable
            notifyDataSetChanged()
            // Any earlier pending auto-enable is cancelled, so only the latest timer fires.
            RxUtils.dispose(mDisposable)
            // After five seconds, on the main thread, the buttons are enabled again whatever value
            // was set. For example, setEnableInviteBtn(false) disables every row, and the rows
            // come back on 5 s later.
            mDisposable = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    MLog.info(TAG, "setEnableInviteBtn called, auto enable true")
                    enableInviteBtn = true
                    notifyDataSetChanged()
                })
        }
    }
}
