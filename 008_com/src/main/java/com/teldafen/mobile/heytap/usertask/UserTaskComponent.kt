/*
 * Hosts the box entry view and hands its clicks, display and animation pausing to a replaceable
 * IState object supplied through setState. The root view is shown or hidden by showEntry. While
 * entry display is enabled and the component is not paused, chat input switch events also show or
 * hide it; these events arrive through the event binder bound in onViewCreated and unbound in
 * onDestroyView. A lazily built tips animation pops the tips box in and fades it out later. A
 * click on the entry cancels that animation, and onDestroy cancels it only if it was ever built.
 */
package com.teldafen.mobile.heytap.usertask

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.view.animation.PathInterpolatorCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.api.EntryState
import com.teldafen.mobile.heytap.api.PauseAnimationEvent
import com.teldafen.mobile.heytap.usertask.state.IState
import com.teldafen.mobile.heytap.usertask.state.IStateContext
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.so
import tv.athena.util.infix.click

@DelegateBind(presenter = UserTaskPresenter::class)
class UserTaskComponent : Component<UserTaskPresenter, IUserTaskComponent>(), IUserTaskComponent, IStateContext {

    companion object {
        private const val TAG = "UserTaskComponent"
    }

    /**
     * Current entry state, null until setState is called, so clicks and pause events before that
     * reach no state.
     */
    private var mState: IState? = null

    /**
     * Last value given to showEntry; onChatInputSwitch ignores events while this is false, so a
     * chat switch cannot reveal an entry that was hidden on purpose.
     */
    private var mShowEntry: Boolean = false

    /**
     * Created once and kept across view recreations; bound in onViewCreated and unbound in
     * onDestroyView.
     */
    private var mUserTaskComponentSniperEventBinder: EventBinder<UserTaskComponent>? = null

    // Tips bubble: pops in, then fades out after a delay
    private val tipsAnimLazy = lazy {
        AnimatorSet().apply {
            // Cubic curve with control points (0.3, 0) and (0, 1), shared by all three animators.
            val tipsAnimInterpolator: Interpolator = PathInterpolatorCompat.create(0.3f, 0f, 0f, 1f)
            // All three start together, but the fade-out has a 4200 ms delay: the bubble scales
            // and fades in over 200 ms, stays fully visible, then fades out from 4200 ms to 4400
            // ms.
            playTogether(
                ObjectAnimator.ofPropertyValuesHolder(view!!.findViewById<ConstraintLayout>(R.id.cl_box_tips), PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1f), PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1f)).apply {
                    duration = 200L
                    interpolator = tipsAnimInterpolator
                },
                ObjectAnimator.ofFloat(view!!.findViewById<ConstraintLayout>(R.id.cl_box_tips), View.ALPHA, 0f, 1f).apply {
                    duration = 200L
                    interpolator = tipsAnimInterpolator
                },
                ObjectAnimator.ofFloat(view!!.findViewById<ConstraintLayout>(R.id.cl_box_tips), View.ALPHA, 1f, 0f).apply {
                    duration = 200L
                    startDelay = 4200L
                    interpolator = tipsAnimInterpolator
                }
            )
            // Makes the bubble visible at start and GONE at end or cancel, so a cancelled bubble
            // never stays on screen at partial alpha.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    view!!.findViewById<ConstraintLayout>(R.id.cl_box_tips)?.apply {
                        if (visibility != View.VISIBLE) visibility = View.VISIBLE
                    }
                }

                override fun onAnimationEnd(animation: Animator?) {
                    view?.findViewById<ConstraintLayout>(R.id.cl_box_tips)?.apply {
                        if (visibility != View.GONE) visibility = View.GONE
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                    view?.findViewById<ConstraintLayout>(R.id.cl_box_tips)?.apply {
                        if (visibility != View.GONE) visibility = View.GONE
                    }
                }

                override fun onAnimationRepeat(animation: Animator?) {
                }

            })
        }
    }
    /**
     * Reading tipsAnim builds the set; onDestroy checks tipsAnimLazy.isInitialized first so it
     * never builds the set just to cancel it.
     */
    private val tipsAnim by tipsAnimLazy

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent, so the layout params of the XML root are not resolved against
        // container.
        val view = inflater.inflate(R.layout.layout_user_task_component, null)
        // The entry starts hidden until showEntry(true) is called.
        if (view.visibility != View.GONE) view.visibility = View.GONE
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (mUserTaskComponentSniperEventBinder == null) {
            mUserTaskComponentSniperEventBinder = `UserTaskComponent$$EventBinder`()
        }
        // The binder's compareAndSet guard means that calling bindEvent again on the same binder
        // registers nothing new.
        mUserTaskComponentSniperEventBinder!!.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
        // Each click goes to the current state together with the entry view, then cancels any
        // pending or running tips bubble, which hides it through the listener.
        this.view!!.findViewById<BoxEntryView>(R.id.box_entry_view).click {
            MLog.info(TAG, "click $mState")
            mState?.click(this, this.view!!.findViewById<BoxEntryView>(R.id.box_entry_view))
            if (tipsAnim.isStarted || tipsAnim.isRunning) {
                tipsAnim.cancel()
            }
        }
    }

    override fun showEntry(show: Boolean) {
        MLog.info(TAG, "showEntry show=$show")
        // Stored before touching the view, so the flag still applies to later chat events even if
        // the view does not exist yet.
        mShowEntry = show
        view?.let { entryView ->
            show.so {
                entryView.apply { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
            } ?: entryView.apply { if (visibility != View.GONE) visibility = View.GONE }
        }
    }

    /**
     * Replaces the state and at once asks the new state to draw itself on the entry view.
     */
    override fun setState(state: IState) {
        MLog.info(TAG, "setState $state")
        mState = state
        view!!.findViewById<BoxEntryView>(R.id.box_entry_view)?.also {
            mState?.show(this, it)
        }
    }

    override fun pauseAnimation(event: PauseAnimationEvent) {
        MLog.info(TAG, "pauseAnimation $event, mState=$mState")
        view!!.findViewById<BoxEntryView>(R.id.box_entry_view)?.also {
            mState?.pauseAnimation(event, it)
        }
    }

    /**
     * Does nothing when the component has no context.
     */
    override fun showMyTaskDialog(id: String, state: EntryState, currentSec: Int) {
        context?.let {
            mPresenter.showMyTaskDialog(it, id, state, currentSec)
        }
    }

    override fun showBoxTips() {
        // The first call here builds the animation set.
        tipsAnim.start()
    }

    @BusEvent
    fun onChatInputSwitch(busEventArgs: IChatEmotionClient_onChatInputSwitch_EventArgs) {
        if (isPaused() || !mShowEntry) return
        // For example, chatInputSwitch true hides the entry, and false shows it again.
        val show = !busEventArgs.chatInputSwitch
        view?.let { entryView ->
            show.so {
                entryView.apply { if (visibility != View.VISIBLE) visibility = View.VISIBLE }
            } ?: entryView.apply { if (visibility != View.GONE) visibility = View.GONE }
        }
    }

    override fun onDestroy() {
        // Cancels only a built, started set; listeners are removed after cancel, so the cancel
        // callback still hides the bubble first.
        if (tipsAnimLazy.isInitialized() && (tipsAnim.isStarted || tipsAnim.isRunning)) {
            tipsAnim.cancel()
            tipsAnim.removeAllListeners()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binder instance is kept after unbinding, so the next onViewCreated reuses it.
        mUserTaskComponentSniperEventBinder?.unBindEvent()
    }

}
