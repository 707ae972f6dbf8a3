/*
 * Loading dialog whose icon spins without stopping from the time its view is created until the
 * view is destroyed; the back key cannot close it.
 */
package com.teldafen.mobile.meipai.guard

import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.teldafen.mobile.meipai.R

class GuardLoadingDialog:BaseGuardDialog() {

	lateinit var mRootView: View
	lateinit var loadIcon: View
	lateinit var loadAnim: ObjectAnimator

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState)
		// Returning true for the back key's ACTION_UP consumes the event, so back does not dismiss
		// the dialog. Other keys return false and keep their default handling.
		dialog.setOnKeyListener { _, keyCode, event ->
			keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
		}
		return dialog
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		mRootView = inflater.inflate(R.layout.meipai_guard_loading_dialog, container)
		initView()
		return mRootView
	}

	private fun initView() {
		loadIcon = mRootView.findViewById(R.id.guard_loading_icon)
		// A linear 0 to 360 degree turn over 1000 ms, restarted endlessly, gives a steady rate of
		// one turn per second.
		loadAnim = ObjectAnimator.ofFloat(loadIcon, "rotation", 0f, 360f).apply {
			interpolator = LinearInterpolator()
			duration = 1000
			repeatMode = ObjectAnimator.RESTART
			repeatCount = ObjectAnimator.INFINITE
			start()
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// end() stops the endless animator so it does not keep driving a view that has been torn
		// down.
		loadAnim.end()
	}
}
