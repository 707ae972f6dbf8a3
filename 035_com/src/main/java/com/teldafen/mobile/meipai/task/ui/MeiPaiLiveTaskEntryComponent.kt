/*
 * Shows a compact entry for the anchor's live tasks. The presenter queries task info and calls
 * back into the internal on* methods, which fill in the first pending task's name and progress,
 * set tip text, roll the container, and launch level-up or experience animations in the activity's
 * animation container. Queries run on every start, when the network returns after being
 * unavailable, after a task finishes, and six seconds after a category finishes. Clicking the
 * entry opens the detail dialog, and a guide runnable is posted only while a stored first-time
 * flag is still set.
 */
package com.teldafen.mobile.meipai.task.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.trello.rxlifecycle2.android.FragmentEvent
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.task.dto.AnchorTaskInfo
import com.teldafen.mobile.meipai.task.presenter.MeiPaiLiveTaskEntryPresenter
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.plugin.main.events.IConnectivityClient_onConnectivityChange_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yymobile.core.utils.IConnectivityCore

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

@DelegateBind(
    presenter = MeiPaiLiveTaskEntryPresenter::class
)
class MeiPaiLiveTaskEntryComponent
    : Component<MeiPaiLiveTaskEntryPresenter, MeiPaiLiveTaskEntryComponent>() {
    companion object {
        private const val TAG = "MeiPaiLiveTaskEntryComponent"
    }

    // Anchor level from the most recent visible update, 0 when none or when the anchor is missing;
    // it is the starting level of the upgrade animation.
    private var anchorLevel = 0
    // Parent of this component's root view, refreshed on each resume and used as the anchor for
    // the experience bubble; null before the first resume.
    internal var parentView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.registerBroadcasts();
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.meipai_live_task_entry_view, container, false)
    }

    @BusEvent(sync = true)
    fun onConnectivityChange(busEventArgs: IConnectivityClient_onConnectivityChange_EventArgs) {
        val previousState: IConnectivityCore.ConnectivityState = busEventArgs.previousState
        val currentState: IConnectivityCore.ConnectivityState = busEventArgs.currentState
        MLog.info(TAG,"onConnectivityChange previousState = $previousState, currentState = $currentState")
        // Only a transition out of NetworkUnavailable triggers a refresh: unavailable to any other
        // state re-queries, while changes between two available states or into unavailable do not.
        if (previousState == IConnectivityCore.ConnectivityState.NetworkUnavailable
            && currentState != IConnectivityCore.ConnectivityState.NetworkUnavailable
        ) {
            onNetworkAvailable()
        }
    }

    private fun onNetworkAvailable() {
        presenter.queryAnchorTaskInfo(false, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<FrameLayout>(R.id.fl_task_entry).setOnClickListener {
            // The tag check keeps repeated taps from stacking several detail dialogs, so lookup
            // and show must use the same tag string.
            if (this@MeiPaiLiveTaskEntryComponent.fragmentManager?.findFragmentByTag("MeiPaiLiveTaskDetailComponent") == null) {
                val c = MeiPaiLiveTaskDetailComponent()
                c.show(
                    this@MeiPaiLiveTaskEntryComponent.fragmentManager,
                    "MeiPaiLiveTaskDetailComponent"
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The only call in this component that passes true as the first argument.
        presenter.queryAnchorTaskInfo(true, false)
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume so onTaskFinished anchors the bubble to the current parent.
        parentView = this.view?.parent as? View
        // The default of true means a missing key counts as first display. The flag is cleared
        // before posting, so later resumes skip the guide even if activity was null this time.
        val firstDisplayGuide = CommonPref.instance().getBoolean("first_show_task_guide", true)
        if (firstDisplayGuide) {
            CommonPref.instance().putBoolean("first_show_task_guide", false)
            val activity = this.activity
            if (activity != null) {
                //仅首次展示引导，延迟1秒执行
                this.view?.postDelayed(
                    MeiPaiLiveTaskEntryComponentOnResumeRunnable(
                        activity,
                        this
                    ), 1000
                )
            }
        }
    }


    internal fun onViewUpdate(
        info: AnchorTaskInfo,
        initial: Boolean,
        animate: Boolean
    ) {
        MLog.info(TAG, "onViewUpdate, initial=$initial, animate=$animate")
        // A hidden component ignores the whole update, including anchorLevel, so a later onLevelUp
        // may start from an older level.
        if (isVisible.not()) {
            return
        }
        val rollingCnt = requireView().findViewById<LinearLayout>(R.id.ll_rolling_container)
        rollingCnt.visibility = View.VISIBLE
        val anchor = info.anchor
        anchorLevel = anchor?.anchorLevel ?: 0
        // Gift tasks take priority: the first gift task with status 0 wins, and live tasks are
        // searched only when none is found or the gift list is null.
        val task = info.giftTaskList?.firstOrNull { it.status == 0 }
            ?: info.liveTaskList?.firstOrNull { it.status == 0 }
        // With no pending task, the name and progress keep their previous text.
        if (task != null) {
            val taskNameCombo =
                task.name?.split(*charArrayOf())?.getOrNull(0)
            requireView().findViewById<TextView>(R.id.tv_task_name).text = taskNameCombo
            //任务进度
            requireView().findViewById<TextView>(R.id.tv_task_progress).text =
                task.progressText
        }
        // On the initial update with nothing pending, the tips row gets the default title and the
        // container rolls. Otherwise it rolls only when animate is set, e.g. initial=false,
        // animate=false changes the text without moving.
        if (initial && task == null) {
            MLog.info(TAG, "All task finished")
            val taskTips = requireView().findViewById<TextView>(R.id.tv_task_tips)
            taskTips.text = context?.getString(R.string.meipai_live_task_title)
            rollUp()
        } else if (animate) {
            rollUp()
        }

    }

    // Unlike the other handlers, this one runs even when the component is not visible. It shows
    // the bubble only while attached to an activity, then always re-queries.
    internal fun onTaskFinished(content: String) {
        MLog.info(TAG, "onTaskFinished, content=$content")
        (activity)?.let {
            val c: Class<out MeiPaiLiveTaskBubbleComponent> = MeiPaiLiveTaskExpAnimComponent::class.java
            val supportFragmentManager = it.supportFragmentManager
            MeiPaiLiveTaskBubbleComponent.showBubbleComponent(
                c,
                supportFragmentManager,
                R.id.meipai_anchor_task_anim_component,
                parentView,
                content
            )
        }

        presenter.queryAnchorTaskInfo(false, false)
    }

    internal fun onTaskCategoryFinished(content: String) {
        MLog.info(TAG, "onTaskCategoryFinished, content=$content")
        if (this.isVisible.not()) {
            return
        }
        val taskTips = requireView().findViewById<TextView>(R.id.tv_task_tips)
        taskTips.text = content
        rollUp()
        // Six seconds later the presenter is asked for a non-initial, animated refresh. Binding to
        // DESTROY drops the timer if the fragment is destroyed first.
        Single.timer(6000, TimeUnit.MILLISECONDS)
            .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
            .subscribe(Consumer {
                presenter.queryAnchorTaskInfo(false, true)
            }, RxUtils.errorConsumer(TAG))
    }

    internal fun onAllTasksFinished(content: String) {
        MLog.info(TAG, "onAllTasksFinished, content=$content")
        if (this.isVisible.not()) {
            return
        }
        val taskTips = requireView().findViewById<TextView>(R.id.tv_task_tips)
        taskTips.text = content
        rollUp()
        // Six seconds later the tip reverts to the default title on the main thread. There is no
        // re-query and no roll, so whichever row is leading stays in place.
        Single.timer(6000, TimeUnit.MILLISECONDS)
            .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                val taskTips = requireView().findViewById<TextView>(R.id.tv_task_tips)
                taskTips.text = context?.getString(R.string.meipai_live_task_title)
            }, RxUtils.errorConsumer(TAG))
    }

    internal fun onTaskProgressUpdate(
        taskId: Int,
        taskName: String,
        progressText: String
    ) {
        MLog.info(
            TAG,
            "onTaskProgressUpdate, taskId=$taskId, taskName=$taskName, progress=$progressText"
        )
        if (isVisible.not()) {
            return
        }
        //更新任务名称和进度
        requireView().findViewById<TextView>(R.id.tv_task_name).text =
            taskName.split(*charArrayOf()).getOrNull(0)
        requireView().findViewById<TextView>(R.id.tv_task_progress).text = progressText
    }

    // Animates from the stored anchorLevel to the new level. anchorLevel is not updated here, so
    // it changes only on the next visible onViewUpdate.
    internal fun onLevelUp(level: Int) {
        MLog.info(TAG, "onLevelUp, current=$anchorLevel, new=$level")
        (activity)?.let {
            MeiPaiLiveTaskUpgradeAnimComponent.showUpgradeAnimation(
                it.supportFragmentManager,
                R.id.meipai_anchor_task_anim_component,
                anchorLevel,
                level
            )
        }
    }

    // Plays the rolling animation on the container. When it ends, the first child moves to the end
    // so the next child leads; with two children, each call alternates between the task row and
    // the tips row.
    private fun rollUp() {
        val anim = AnimationUtils.loadAnimation(context, R.anim.meipai_live_task_rolling)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                val rollingCnt =
                    this@MeiPaiLiveTaskEntryComponent.requireView()
                        .findViewById<LinearLayout>(R.id.ll_rolling_container)
                // The child swap is posted to run after the animation callback returns.
                // clearAnimation comes first so the finished animation no longer applies to the
                // reordered children.
                rollingCnt.post {
                    rollingCnt.clearAnimation()
                    val v = rollingCnt.getChildAt(0)
                    rollingCnt.removeView(v)
                    rollingCnt.addView(v)
                }
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        val rollingCnt = requireView().findViewById<LinearLayout>(R.id.ll_rolling_container)
        rollingCnt.startAnimation(anim)
    }

}
