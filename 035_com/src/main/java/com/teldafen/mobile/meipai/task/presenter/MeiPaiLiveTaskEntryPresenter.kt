/*
 * Drives the task entry: query fetches the current top mic anchor's tasks on the main thread and
 * records each success in lastInfo. Task broadcasts for that anchor either show a level-up at once
 * or trigger a fresh query whose result is compared with the tasks known before it. Broadcasts are
 * heard only after registerBroadcasts is called, and every subscription goes into one
 * CompositeDisposable cleared on destroy.
 */
package com.teldafen.mobile.meipai.task.presenter

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.task.core.IMeiPaiLiveTaskCore
import com.teldafen.mobile.meipai.task.dto.AnchorTaskInfo
import com.teldafen.mobile.meipai.task.dto.TaskInfo
import com.teldafen.mobile.meipai.task.ui.MeiPaiLiveTaskEntryComponent
import com.yy.ent.mobile.meipai.anchor.task.domain.pb.nano.MeiPaiAnchorTask
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.mvplifecycle2.RxMvpPresenter
import com.yy.mobile.util.RxUtils
import com.yymobile.core.ICoreManagerBase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * 主播任务入口：查询当前主播的任务；任务广播(type 5 升级)到来时重新查询，与上次的任务比较得出提示
 */
class MeiPaiLiveTaskEntryPresenter : RxMvpPresenter<MeiPaiLiveTaskEntryComponent>() {

    private val disposables = CompositeDisposable()
    /**
     * Latest successful query result; null until the first query succeeds.
     */
    private var lastInfo: AnchorTaskInfo? = null

    private fun query(): Single<AnchorTaskInfo> = ICoreManagerBase.getCore(IMeiPaiLiveTaskCore::class.java)
            .queryAnchorTaskInfo(ICoreManagerBase.getChannelLinkCore().currentTopMicId)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { lastInfo = it }

    fun queryAnchorTaskInfo(initial: Boolean, animate: Boolean) {
        disposables.add(query().subscribe({ view?.onViewUpdate(it, initial, animate) }, RxUtils.errorConsumer(TAG)))
    }

    fun registerBroadcasts() {
        disposables.add(ICoreManagerBase.getEntCore().registerBroadcast(MeiPaiAnchorTask.TaskBroadcast::class.java)
                .filter { it.anchorUid == ICoreManagerBase.getChannelLinkCore().currentTopMicId }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onTaskBroadcast(it) }, RxUtils.errorConsumer(TAG)))
    }

    private fun onTaskBroadcast(broadcast: MeiPaiAnchorTask.TaskBroadcast) {
        if (broadcast.type == TYPE_LEVEL_UP) {
            view?.onLevelUp(broadcast.level)
            return
        }
        // Snapshot taken before the new query, because its doOnSuccess replaces lastInfo before
        // onProgress runs.
        val before = lastInfo
        disposables.add(query().subscribe({ onProgress(before, it) }, RxUtils.errorConsumer(TAG)))
    }

    /**
     * Gift tasks first, then live tasks; a null list counts as empty.
     */
    private fun AnchorTaskInfo.tasks(): List<TaskInfo> = giftTaskList.orEmpty() + liveTaskList.orEmpty()

    private fun onProgress(before: AnchorTaskInfo?, after: AnchorTaskInfo) {
        val view = view ?: return
        val context = BasicConfig.getInstance().appContext
        // Ids still unfinished in the earlier result; with no earlier result the set is empty, so
        // nothing counts as newly finished.
        val open = before?.tasks().orEmpty().filter { it.status == 0 }.map { it.id }.toSet()
        // Tasks done now that were open before; a task absent from the earlier result never
        // counts.
        val finished = after.tasks().filter { it.status != 0 && it.id in open }
        // Example: before has gift task 1 open, gift task 2 done and live task 3 open; after has
        // task 1 done. open is {1, 3}, finished is [task 1], and the gift list is all done and
        // held task 1, so category is gift; task 3 is still open, so onTaskCategoryFinished is
        // chosen.
        val category = listOf(R.string.meipai_live_task_gift to after.giftTaskList, R.string.meipai_live_task_live to after.liveTaskList)
                .firstOrNull { (_, list) -> !list.isNullOrEmpty() && list.all { it.status != 0 } && list.any { it.id in open } }
        when {
            // Checked in order: no new finish shows the first unfinished task's progress (nothing
            // if none), then all tasks done, then a whole category done, else the summed exp of
            // new finishes, e.g. 10 and 20 give 30.
            finished.isEmpty() -> after.tasks().firstOrNull { it.status == 0 }?.let {
                view.onTaskProgressUpdate(it.id, it.name.orEmpty(), it.progressText.orEmpty())
            }
            after.tasks().all { it.status != 0 } -> view.onAllTasksFinished(context.getString(R.string.meipai_live_task_all_finished))
            category != null -> view.onTaskCategoryFinished(context.getString(R.string.meipai_live_task_category_finished, context.getString(category.first)))
            else -> view.onTaskFinished(context.getString(R.string.meipai_live_task_exp, finished.sumBy { it.exp }))
        }
    }

    override fun onDestroy() {
        // clear disposes every subscription yet leaves the container usable.
        disposables.clear()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "MeiPaiLiveTaskEntryPresenter"
        /** 主播升级的任务广播 */
        const val TYPE_LEVEL_UP = 5
    }
}
