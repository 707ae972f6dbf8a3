/*
 * Adapts a list of admin users to RecyclerView rows, each showing a nickname and a cancel control.
 * setData replaces the whole list. Each bound row's cancel control gets a click listener built
 * from this adapter and the row position. removeAdmin sends the removal request for that row.
 * Requests go into the CompositeDisposable passed in, so its owner decides when they are dropped.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.teldafen.mobile.meipai.R
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import nano.MeipaiAdmin

/**
 * 管理员列表的行：昵称和“取消管理”按钮（确认后取消）
 */
class MeipaiAnchorAdminAdapter(val fm: FragmentManager, private val disposable: CompositeDisposable) :
        RecyclerView.Adapter<MeipaiAnchorAdminAdapter.AdminViewHolder>() {

    private val mData: MutableList<MeipaiAdmin.AdminUser> = mutableListOf()

    fun setData(data: List<MeipaiAdmin.AdminUser>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdminViewHolder =
            AdminViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.meipai_item_anchor_admin, parent, false))

    override fun getItemCount(): Int = mData.size

    override fun onBindViewHolder(holder: AdminViewHolder, position: Int) {
        holder.name.text = mData[position].nickName
        // The listener keeps the position from this bind. Rebinding after notifyDataSetChanged
        // gives each row its new position.
        holder.cancel.setOnClickListener(MeipaiAnchorAdminAdapterOnBindViewHolderClosure(this, position))
    }

    /** 取消该行的管理员，成功后从列表移除 */
    internal fun removeAdmin(position: Int) {
        // A position beyond the current list, for example after rows were removed, returns without
        // sending any request.
        val admin = mData.getOrNull(position) ?: return
        val req = MeipaiAdmin.RemoveAdminReq().apply { anchorUid = LoginUtil.getUid(); uid = admin.uid }
        disposable.add(ICoreManagerBase.getEntCore().sendAsSingle(MeipaiAdmin.RemoveAdminRsp::class.java, req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.result == 0) {
                        // Removes by object, not by index, so the right user goes even if rows
                        // moved while the request was pending. A non-zero result leaves the list
                        // unchanged and shows the server's message.
                        mData.remove(admin)
                        notifyDataSetChanged()
                    } else {
                        SingleToastUtil.showToast(it.msg)
                    }
                }, RxUtils.errorConsumer("MeipaiAnchorAdminAdapter")))
    }

    class AdminViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.admin_name)
        val cancel: TextView = itemView.findViewById(R.id.admin_cancel)
    }
}
