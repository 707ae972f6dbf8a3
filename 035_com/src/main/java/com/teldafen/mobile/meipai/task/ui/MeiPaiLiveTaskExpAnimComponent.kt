/*
 * Experience bubble shown when a task finishes. Once its view exists, it plays the exp-out
 * animation on the text and removes itself from its fragment manager when the animation ends.
 * commitAllowingStateLoss lets the removal commit even if the animation ends after state has been
 * saved.
 */
package com.teldafen.mobile.meipai.task.ui

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import com.teldafen.mobile.meipai.R

class MeiPaiLiveTaskExpAnimComponent : MeiPaiLiveTaskBubbleComponent() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val anim = AnimationUtils.loadAnimation(context, R.anim.meipai_live_task_exp_out)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // If the fragment is already detached, fragmentManager is null and no removal is
                // attempted.
                this@MeiPaiLiveTaskExpAnimComponent.fragmentManager?.let {
                    val transaction = it.beginTransaction()
                    transaction?.remove(this@MeiPaiLiveTaskExpAnimComponent)?.commitAllowingStateLoss()
                }
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        this.requireView().findViewById<TextView>(R.id.tv_text).startAnimation(anim)
    }
}
