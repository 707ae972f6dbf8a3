/*
 * When run, shows the guide bubble in the meipai_anchor_task_anim_component container, anchored to
 * the entry component's parent view. It does nothing if the entry component is no longer added by
 * the time it runs.
 */
package com.teldafen.mobile.meipai.task.ui

import android.support.v4.app.FragmentActivity
import com.teldafen.mobile.meipai.R

/**
 * 首次展示任务入口时的引导气泡
 */
internal class MeiPaiLiveTaskEntryComponentOnResumeRunnable(private val activity: FragmentActivity,
                                                             private val component: MeiPaiLiveTaskEntryComponent) : Runnable {
    override fun run() {
        if (!component.isAdded) return
        MeiPaiLiveTaskBubbleComponent.showBubbleComponent(MeiPaiLiveTaskBubbleComponent::class.java, activity.supportFragmentManager,
                R.id.meipai_anchor_task_anim_component, component.parentView, activity.getString(R.string.meipai_live_task_guide))
    }
}
