/*
 * Hosts the hourly-list main component as the whole content view and passes it the launch extras,
 * or an empty Bundle when there are none.
 */
package com.teldafen.mobile.meipai.entrance.hourlist

import android.os.Bundle
import android.support.v4.app.FragmentActivity

/**
 * 小时榜主页：启动参数原样交给 [HourlistMainComponent]（mp=1 时带 anchorId、liveId）
 */
class HourlistMainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only added on a fresh start, since after recreation the fragment manager restores the
        // existing component and adding again would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, HourlistMainComponent.createComponent(intent.extras ?: Bundle()))
                .commit()
        }
    }
}
