/*
 * Fragment that shows an anchor's level change and removes itself when the animation ends.
 * showUpgradeAnimation is the entry point: it packs the old and new levels into the arguments and
 * adds the fragment to the given container; onViewCreated reads them back, fills the text and
 * starts the animation on it.
 */
package com.teldafen.mobile.meipai.task.ui

import android.os.Bundle
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.teldafen.mobile.meipai.R

/**
 * 主播升级动画：显示新旧等级，动画结束后移除自己
 */
class MeiPaiLiveTaskUpgradeAnimComponent : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.meipai_live_task_upgrade_view, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val level = view.findViewById<TextView>(R.id.tv_task_upgrade_level)
        // arguments!! throws if the fragment was not created through showUpgradeAnimation.
        level.text = getString(R.string.meipai_live_task_upgrade, arguments!!.getInt(EXTRA_FROM), arguments!!.getInt(EXTRA_TO))
        val anim = AnimationUtils.loadAnimation(context, R.anim.meipai_live_task_exp_out)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // fragmentManager is null once the fragment is detached, and then the removal is
                // skipped; allowing state loss lets it run after the activity saved its state.
                fragmentManager?.beginTransaction()?.remove(this@MeiPaiLiveTaskUpgradeAnimComponent)?.commitAllowingStateLoss()
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        level.startAnimation(anim)
    }

    companion object {
        private const val EXTRA_FROM = "EXTRA_FROM"
        private const val EXTRA_TO = "EXTRA_TO"

        fun showUpgradeAnimation(manager: FragmentManager, @IdRes containerId: Int, from: Int, to: Int) {
            val component = MeiPaiLiveTaskUpgradeAnimComponent()
            component.arguments = Bundle().apply {
                putInt(EXTRA_FROM, from)
                putInt(EXTRA_TO, to)
            }
            // Allowing state loss means this does not throw after state is saved, but the added
            // fragment may then be lost.
            manager.beginTransaction().add(containerId, component).commitAllowingStateLoss()
        }
    }
}
