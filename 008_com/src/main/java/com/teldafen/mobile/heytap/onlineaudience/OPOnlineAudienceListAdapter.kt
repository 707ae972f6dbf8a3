/*
 * Keeps its own copy of the online audience and shows each user as a round avatar. Tapping an
 * avatar asks AbsChannelControllerCore for that user's personal card, using the fragment manager
 * passed to setFragmentManager. The first setAudienceList call also subscribes to
 * OPProfileSyner.onSyncInfo, so a synced nickname or avatar is patched into the matching row in
 * place. onDestroy disposes that subscription and drops the fragment manager.
 */
package com.teldafen.mobile.heytap.onlineaudience

import android.support.v4.app.FragmentManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.profile.OPProfileSyner
import com.yy.mobile.channel.core.AbsChannelControllerCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.audience.AudienceCoreImpl
import io.reactivex.disposables.Disposable

/**
 * 在线观众头像列表：点击头像打开个人卡片；登录用户在合作方改了昵称头像后，其列表项随 OPProfileSyner 更新
 */
class OPOnlineAudienceListAdapter : RecyclerView.Adapter<OPOnlineAudienceListAdapter.AudienceHolder>() {

    /**
     * The elements are copied in by setAudienceList, so later changes to the caller's list do not
     * reach the adapter.
     */
    private val audienceList = ArrayList<AudienceCoreImpl.OnlineUserInfo>()
    private var fragmentManager: FragmentManager? = null
    /**
     * This is null until the first setAudienceList call. disposeProfileSyner sets it back to null,
     * so the next setAudienceList subscribes again.
     */
    private var profileSyner: Disposable? = null

    fun setFragmentManager(fm: FragmentManager?) {
        fragmentManager = fm
    }

    fun setAudienceList(list: List<AudienceCoreImpl.OnlineUserInfo>) {
        audienceList.clear()
        audienceList.addAll(list)
        notifyDataSetChanged()
        if (profileSyner == null) {
            profileSyner = OPProfileSyner.onSyncInfo.subscribe { info ->
                val index = audienceList.indexOfFirst { it.uid == info.uid }
                if (index >= 0) {
                    info.nick?.let { audienceList[index].name = it }
                    info.avatar?.let { audienceList[index].portraitUrl = it }
                    notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * The profile subscription stays active, so a later list still gets synced updates.
     */
    fun clearAudienceList() {
        audienceList.clear()
        notifyDataSetChanged()
    }

    fun disposeProfileSyner() {
        profileSyner?.dispose()
        profileSyner = null
    }

    fun onDestroy() {
        disposeProfileSyner()
        fragmentManager = null
    }

    override fun getItemCount(): Int = audienceList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudienceHolder =
        AudienceHolder(LayoutInflater.from(parent.context).inflate(R.layout.op_item_online_audience, parent, false))

    override fun onBindViewHolder(holder: AudienceHolder, position: Int) {
        val user = audienceList[position]
        // The placeholder shows while the avatar loads, and circleCropTransform crops the image
        // round.
        Glide.with(holder.avatar).load(user.portraitUrl).apply(RequestOptions.circleCropTransform().placeholder(R.drawable.op_online_audience_default))
            .into(holder.avatar)
        holder.avatar.contentDescription = user.name
        holder.itemView.setOnClickListener {
            // The card request passes the channel's topSid, or 0 when not in a channel.
            val channel = ICoreManagerBase.getChannelLinkCore().currentChannelInfo
            ICoreManagerBase.getCore(AbsChannelControllerCore::class.java)
                ?.isInterceptShowPersonalCard(user.uid, false, 1, fragmentManager, false, user.portraitUrl, channel?.topSid ?: 0L)
        }
    }

    class AudienceHolder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.iv_audience_avatar)
    }
}
