/*
 * Shows the logged-in anchor's admins in a RecyclerView. onViewCreated attaches a
 * MeipaiAnchorAdminAdapter and sends one admin-list query. Its response replaces the adapter's
 * data on the main thread. The same CompositeDisposable holds this query and the adapter's removal
 * requests, so onDestroyView drops both.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.teldafen.mobile.meipai.R
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.pluginstartlive.component.cover.preview.BaseAnchorLiveComponent
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import nano.MeipaiAdmin

/**
 * 主播的管理员列表：列出本直播间的管理员，可取消其管理员身份
 */
class MeipaiAnchorAdminListComponent : BaseAnchorLiveComponent() {

    private val disposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meipai_fragment_anchor_admin_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = MeipaiAnchorAdminAdapter(childFragmentManager, disposable)
        view.findViewById<RecyclerView>(R.id.admin_list).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        // The query is sent on every view creation, so a recreated view reloads the list from the
        // server.
        val req = MeipaiAdmin.QueryAdminListReq().apply { anchorUid = LoginUtil.getUid() }
        disposable.add(ICoreManagerBase.getEntCore().sendAsSingle(MeipaiAdmin.QueryAdminListRsp::class.java, req)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ adapter.setData(it.admins.toList()) }, RxUtils.errorConsumer("MeipaiAnchorAdminListComponent")))
    }

    override fun onDestroyView() {
        // Unlike dispose, clear leaves the container usable, so requests added after the view is
        // created again are not disposed on arrival.
        disposable.clear()
        super.onDestroyView()
    }
}
