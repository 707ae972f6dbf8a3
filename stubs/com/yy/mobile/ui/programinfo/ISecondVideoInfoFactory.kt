// Stand-in for the host's program-info bar: the provider a plugin registers (ARouter) to show the second video's anchor info.
package com.yy.mobile.ui.programinfo

import android.support.v4.app.FragmentManager
import com.alibaba.android.arouter.facade.template.IProvider

interface ISecondVideoInfoFactory : IProvider {
    fun create(fragmentManager: FragmentManager): ISecondVideoUserInfoController
}
