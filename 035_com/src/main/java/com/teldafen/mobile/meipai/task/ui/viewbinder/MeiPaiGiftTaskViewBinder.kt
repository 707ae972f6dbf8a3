/*
 * Binds one TaskInfo into a recycled row of the multitype list; the activity and fanclub binders
 * reuse it unchanged.
 */
package com.teldafen.mobile.meipai.task.ui.viewbinder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.task.dto.TaskInfo
import me.drakeet.multitype.ItemViewBinder

/**
 * 任务详情里的一行：图标、名称、进度与经验，完成的任务显示“已完成”
 */
open class MeiPaiGiftTaskViewBinder : ItemViewBinder<TaskInfo, MeiPaiGiftTaskViewBinder.ViewHolder>() {

    /**
     * Views are looked up once per holder, not on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_task_icon)
        val name: TextView = itemView.findViewById(R.id.tv_task_item_name)
        val progress: TextView = itemView.findViewById(R.id.tv_task_item_progress)
        val exp: TextView = itemView.findViewById(R.id.tv_task_item_exp)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
            ViewHolder(inflater.inflate(R.layout.meipai_live_task_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, item: TaskInfo) {
        Glide.with(holder.icon).load(item.icon).into(holder.icon)
        holder.name.text = item.name
        // Status 0 shows the server's progress text; any other status shows the done string.
        holder.progress.text = if (item.status == 0) item.progressText else holder.itemView.context.getString(R.string.meipai_live_task_done)
        // Exp is shown for every task, finished or not.
        holder.exp.text = holder.itemView.context.getString(R.string.meipai_live_task_exp, item.exp)
    }
}
