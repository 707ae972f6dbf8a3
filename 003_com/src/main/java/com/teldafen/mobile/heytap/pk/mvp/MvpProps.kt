/*
 * Carries the props a winning MVP may pick. cd defaults to MvpWinnerPropsDialog.mAutoCloseDialog,
 * and the nested items are Serializable too.
 */
package com.teldafen.mobile.heytap.pk.mvp

import java.io.Serializable

/**
 * 胜方MVP可选的惩罚道具，cd 为自动选择前的秒数
 */
class MvpProps : Serializable {
    var cd: Long = MvpWinnerPropsDialog.mAutoCloseDialog
    var propsDatas: MutableList<PropsInfo> = ArrayList()

    class PropsInfo : Serializable {
        var propId = 0
        var propsName = ""
        var propsUrl = ""
    }
}
