/*
 * Shows a text bubble fragment placed beside another view on screen. The companion's show function
 * stores the text and the related view's screen position and size in the fragment arguments, then
 * adds the fragment to a container. When the fragment's view is created, it reads those arguments
 * and sets the bubble's background and margins so it sits to the left or right of that view.
 * Placement only happens when the text view's layout params are FrameLayout params.
 */
package com.teldafen.mobile.meipai.task.ui

import android.os.Bundle
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.teldafen.mobile.meipai.R
import com.yy.mobile.mvp.MvpFragment
import com.yy.mobile.mvplifecycle2.RxMvpPresenter
import com.yy.mobile.ui.utils.DensityUtil
import com.yy.mobile.util.ScreenUtil

open class MeiPaiLiveTaskBubbleComponent : MvpFragment<RxMvpPresenter<MeiPaiLiveTaskBubbleComponent>, MeiPaiLiveTaskBubbleComponent>(){

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.meipai_live_task_bubble_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no arguments, the layout is shown with no text and no placement.
        arguments?.apply {
            val text = getString(EXTRA_TEXT)
            requireView().findViewById<TextView>(R.id.tv_text).setText(text)
            (requireView().findViewById<TextView>(R.id.tv_text).layoutParams as? FrameLayout.LayoutParams)?.let {
                val rvx = getInt(EXTRA_RVX, 0)
                val rvy = getInt(EXTRA_RVY, 0)
                val rvw = getInt(EXTRA_RVW, 0)
                val rvh = getInt(EXTRA_RVH, 0)
                // Screen coordinates include the status bar when the container does not cover the whole screen
                val yOffset = if ((view.parent as ViewGroup).height < ScreenUtil.getInstance().heightPixels) ScreenUtil.getStatusBarHeight() else 0
                // The side depends on which half of the screen the related view starts in. For
                // example, on a 1080 px wide screen, rvx 200 is below 540, so the bubble goes to
                // the right of the view.
                if (rvx < ScreenUtil.getInstance().widthPixels / 2) {
                    requireView().findViewById<TextView>(R.id.tv_text).setBackgroundResource(R.drawable.meipai_live_task_left_bubble_bg)
                    it.leftMargin = rvx + rvw + DensityUtil.dip2px(context, 5f)
                    // A bubble 25 dp tall is centred on the view vertically. For example, rvy 600,
                    // rvh 100 and 25 dp = 75 px give 600 + 12 = 612, minus yOffset.
                    it.topMargin = rvy + (rvh - DensityUtil.dip2px(context, 25f)) / 2 - yOffset
                } else {
                    requireView().findViewById<TextView>(R.id.tv_text).setBackgroundResource(R.drawable.meipai_live_task_right_bubble_bg)
                    val right = rvx - DensityUtil.dip2px(context, 30f)
                    // The bubble's right edge sits 30 dp left of the view, so its left margin is
                    // that edge minus the measured text width.
                    it.leftMargin = right - requireView().findViewById<TextView>(R.id.tv_text).paint.measureText(text).toInt()
                    it.topMargin = rvy + (rvh - DensityUtil.dip2px(context, 25f)) / 2 - yOffset
                }
            }
        }
    }

    companion object {
        private const val TAG = "MeiPaiLiveTaskBubbleComponent"

        private const val EXTRA_TEXT = "EXTRA_TEXT"
        private const val EXTRA_RVX = "EXTRA_RVX"
        private const val EXTRA_RVY = "EXTRA_RVY"
        private const val EXTRA_RVW = "EXTRA_RVW"
        private const val EXTRA_RVH = "EXTRA_RVH"

        /**
         * With a null relatedView, every position extra defaults to 0. T needs a public
         * no-argument constructor for newInstance.
         */
        fun <T : MeiPaiLiveTaskBubbleComponent> showBubbleComponent(clazz: Class<T>, manager: FragmentManager, @IdRes containerId: Int, relatedView: View?, text: String) {
            val component = clazz.newInstance()
            val arg = Bundle()
            relatedView?.apply {
                val location = IntArray(2)
                getLocationOnScreen(location)
                arg.putInt(EXTRA_RVX, location[0])
                arg.putInt(EXTRA_RVY, location[1])
                arg.putInt(EXTRA_RVW, width)
                arg.putInt(EXTRA_RVH, height)
            }
            arg.putString(EXTRA_TEXT, text)
            component.arguments = arg
            // Committing while allowing state loss means the add can be lost if state was already
            // saved.
            manager.beginTransaction().add(containerId, component).commitAllowingStateLoss()
        }
    }
}
