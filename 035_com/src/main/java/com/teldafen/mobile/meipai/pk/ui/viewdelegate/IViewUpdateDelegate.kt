package com.teldafen.mobile.meipai.pk.ui.viewdelegate

/**
 * PK 视图更新代理，由 [ViewUpdateDelegateMgr] 按状态回调
 */
interface IViewUpdateDelegate {

    /** 当初始化时调用 */
    fun onInit()

    /** 当数据有更新时调用 */
    fun onUpdate()

    /** [lastState] PK 状态变更前的状态，[curState] 变更后的状态 */
    fun onStateChanged(lastState: Int, curState: Int)

    /** 当退出PK时调用 */
    fun onDestroy()

    /** 关闭PK时调用 */
    fun onClosePk()
}
