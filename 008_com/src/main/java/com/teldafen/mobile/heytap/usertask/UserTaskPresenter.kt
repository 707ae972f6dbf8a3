/*
 * Presenter for the user task entry view, which decides whether the entry is shown and which state
 * it displays. onCreate binds the login and channel-join bus handlers, then listens on RxBus for
 * EntryInfo and PauseAnimationEvent on the main thread. If already inside a channel, it runs
 * queryUserTask right away. That query asks the module whether the box is displayed, then fetches
 * entry info and a tips flag, and feeds the info through setTaskEntry. Every subscription goes
 * into one CompositeDisposable, and onDestroy clears it, unbinds the handlers and removes the
 * sticky show-entry event.
 */
package com.teldafen.mobile.heytap.usertask

import android.content.Context
import android.os.Bundle

import com.teldafen.mobile.heytap.api.EntryInfo
import com.teldafen.mobile.heytap.api.EntryState
import com.teldafen.mobile.heytap.api.PauseAnimationEvent
import com.teldafen.mobile.heytap.usertask.state.CloseState
import com.teldafen.mobile.heytap.usertask.state.EmptyState
import com.teldafen.mobile.heytap.usertask.state.OpenState
import com.teldafen.mobile.heytap.usertask.state.TaskListState
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IUserTask_onShowEntry_EventArgs
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.channel.ChannelState

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class UserTaskPresenter : MvpPresenter<IUserTaskComponent>(), EventCompat {

    /**
     * Holds every subscription made here, including the nested entry-info fetch added from inside
     * a query callback, so onDestroy can cancel them all at once.
     */
    private val mCompositeDisposable = CompositeDisposable()
    private val mModule: UserTaskModule by lazy { UserTaskModule() }

    companion object {
        private const val TAG = "UserTaskPresenter"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handlers are bound before the channel check, so a login or channel join after creation
        // also triggers a query.
        onEventBind()
        MLog.debug(TAG, "onCreate")
        // Entry states pushed from elsewhere on the bus use the same state mapping as query
        // results.
        mCompositeDisposable.add(RxBus.getDefault()
                .register(EntryInfo::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            MLog.info(TAG, "receive state = $it")
                            setTaskEntry(it)
                        },
                        RxUtils.errorConsumer(TAG))
        )
        mCompositeDisposable.add(RxBus.getDefault()
                .register(PauseAnimationEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { view?.pauseAnimation(it) },
                        RxUtils.errorConsumer(TAG))
        )
        val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
        val chInfo = channelLinkCore.currentChannelInfo
        val channelState = ICoreManagerBase.getChannelLinkCore().channelState
        // Outside a channel, or with no channel info, no query runs here, and onJoinChannelSuccess
        // triggers it later.
        if (channelState == ChannelState.In_Channel && chInfo != null) {
            queryUserTask()
        }
    }

    private fun queryUserTask() {
        mCompositeDisposable.add(mModule.queryUserTask()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only the value 1 shows the box: with 1 the entry info is fetched, while 0 or
                    // 2 goes straight to showEntry(false).
                    val show = (it.displayUserBox == 1)
                    MLog.info(TAG, "queryUserTask show=$show")
                    if (show) {
                        mCompositeDisposable.add(mModule.getTaskEntryInfo()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ pair ->
                                    val (info, showTips) = pair
                                    MLog.info(TAG, "getTaskEntryInfo $pair")
                                    // The entry is made visible before its state is applied, and
                                    // the tips only appear when the fetch reports showTips true.
                                    view?.showEntry(show)
                                    setTaskEntry(info)
                                    if (showTips) view?.showBoxTips()
                                }, {
                                    // On a failed fetch the entry is still shown, but no state is
                                    // set on it.
                                    view?.showEntry(show)
                                    MLog.error(TAG, "getTaskEntryInfo error ${it.message}")
                                })
                        )
                    } else {
                        view?.showEntry(show)
                    }
                    // Posted sticky as soon as the query succeeds, without waiting for the nested
                    // fetch, so later subscribers get the last flag; onDestroy removes it.
                    RxBus.getDefault().postStick(IUserTask_onShowEntry_EventArgs(show))
                }, {
                    // A failed query is only logged: the view is unchanged and no show-entry event
                    // is posted.
                    MLog.error(TAG, "queryUserTask: error", it.message, it)
                }))
    }

    /**
     * CLOSE and both task-list states pass the whole info, while OPEN and EMPTY pass only its id;
     * any other state leaves the view untouched.
     */
    internal fun setTaskEntry(info: EntryInfo) {
        when (info.state) {
            EntryState.CLOSE -> {
                view?.setState(CloseState(info))
            }
            EntryState.OPEN -> {
                view?.setState(OpenState(info.id))
            }
            EntryState.EMPTY -> {
                view?.setState(EmptyState(info.id))
            }
            EntryState.TASK_LIST, EntryState.TASK_LIST_WITH_DOT -> {
                view?.setState(TaskListState(info))
            }
            else -> {
                // ignored
            }
        }
    }

    @BusEvent(sync = true)
    fun onLoginSucceed(busEventArgs: IAuthClient_onLoginSucceed_EventArgs?) {
        MLog.info(TAG, "onLoginSucceed")
        // Every login success re-queries, whatever the channel state.
        queryUserTask()
    }

    @BusEvent(sync = true)
    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs?) {
        MLog.info(TAG, "onJoinChannelSuccess")
        queryUserTask()
    }

    override fun onDestroy() {
        super.onDestroy()
        MLog.debug(TAG, "onDestroy")
        onEventUnBind()
        // Removing the sticky event keeps a stale show flag from reaching subscribers after this
        // presenter is gone.
        RxBus.getDefault().removeSticky(IUserTask_onShowEntry_EventArgs::class.java)
        // clear disposes every subscription, but the container stays usable.
        mCompositeDisposable.clear()
    }

    /**
     * 任务列表任务弹窗
     * @param state 当前弹窗的状态
     */
    fun showMyTaskDialog(context: Context, id: String, state: EntryState, currentSec: Int) {
        MLog.info(TAG, "showMyTaskDialog $id $state $currentSec")
        mModule.showMyTaskDialog(context, id, state, currentSec)
    }

    /**
     * Created on the first bind and reused for later binds.
     */
    private var mUserTaskPresenterSniperEventBinder: EventBinder<UserTaskPresenter>? = null
    override fun onEventBind() {
        if (mUserTaskPresenterSniperEventBinder == null) {
            mUserTaskPresenterSniperEventBinder = UserTaskPresenterEventBinder()
        }
        mUserTaskPresenterSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        // Does nothing if binding never happened.
        mUserTaskPresenterSniperEventBinder?.unBindEvent()
    }

}
