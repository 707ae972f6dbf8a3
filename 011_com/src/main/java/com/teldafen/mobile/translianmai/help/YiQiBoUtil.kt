/*
 * Tracks the activity currently in front, as a weak reference, so invite dialogs can be shown on
 * it without a Context. It also holds the Bundle keys the dialogs pass to each other. init hooks
 * lifecycle callbacks once per Application: resumed FragmentActivities become current, and a
 * destroyed current one is forgotten. attach lets callers set the current activity directly.
 */
package com.teldafen.mobile.translianmai.help

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import java.lang.ref.WeakReference

/**
 * 一起播弹窗的公共部分：弹窗挂在主播当前的开播界面上，以及弹窗之间传递的参数名
 */
object YiQiBoUtil {
    const val KEY_ANCHOR_INFO = "yiqibo_anchor_info"
    const val KEY_ENTER_TYPE = "yiqibo_enter_type"
    const val KEY_START_TIME = "yiqibo_start_time"
    const val KEY_FROM_TYPE = "yiqibo_from_type"

    private var activityRef: WeakReference<FragmentActivity>? = null
    private var appRef: WeakReference<Application>? = null

    /** 记下前台的开播界面 */
    fun init(context: Context?) {
        val app = context?.applicationContext as? Application ?: return
        // The same Application is already registered; returning here keeps the callbacks from
        // being added twice.
        if (appRef?.get() === app) return
        appRef = WeakReference(app)
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                if (activity is FragmentActivity) attach(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activityRef?.get() === activity) activityRef = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    fun attach(activity: FragmentActivity) {
        activityRef = WeakReference(activity)
    }

    /**
     * An activity that is finishing counts as none, so dialogs are not shown on a screen that is
     * going away.
     */
    fun currentActivity(): FragmentActivity? = activityRef?.get()?.takeUnless { it.isFinishing }

    /** 开播界面的 FragmentManager，一起播的弹窗都显示在这里 */
    fun getComponentChildFragmentManager(): FragmentManager? = currentActivity()?.supportFragmentManager

    /**
     * Dismisses every fragment of the given class in the current activity's support
     * FragmentManager; the state-loss variant lets this run after the activity has saved its
     * state.
     */
    fun hidePopComponent(cls: Class<out DialogFragment>) {
        getComponentChildFragmentManager()?.fragments?.filter { cls.isInstance(it) }?.forEach {
            (it as DialogFragment).dismissAllowingStateLoss()
        }
    }
}
