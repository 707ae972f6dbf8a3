/*
 * Gives the basic function UI its own layout, fragment_basic_function, and a fixed 20f top margin
 * for the leave icon, in place of the base component's values.
 */
package com.teldafen.mobile.heytap.component

import com.teldafen.mobile.heytap.R
import com.yy.mobile.ui.basefunction.BasicFuncitonComponent
import com.yy.mobile.ui.basicfunction.behavior.IBasicFunctionBehavior

/**
 * 基础功能ui
 */
class OPBasicFunctionComponent : BasicFuncitonComponent(), IBasicFunctionBehavior {


    override fun getRootViewResId(): Int {
        return R.layout.fragment_basic_function
    }

    /**
     * 离开图标的顶部边距
     */
    override fun getLeaveIconTopMargin(): Float {
        return 20f
    }
}
