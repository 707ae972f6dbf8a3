/*
 * A process-wide singleton that fans PK view events out to registered IViewUpdateDelegate
 * instances in insertion order. Callers add delegates, call the matching callOn* method at init,
 * data update, state change, exit and close, and detach them with remove or clear.
 */
package com.teldafen.mobile.meipai.pk.ui.viewdelegate

object PkInconViewUpdateDelegateMgr {

    /**
     * Duplicates are kept. A delegate added twice gets every event twice, and one remove drops
     * only its first entry.
     */
    private val mViewDelegateList: MutableList<IViewUpdateDelegate> = ArrayList()

    public fun add(delegate: IViewUpdateDelegate){
        mViewDelegateList.add(delegate)
    }

    public fun remove(delegate: IViewUpdateDelegate){
        mViewDelegateList.remove(delegate)
    }

    public fun clear(){
        mViewDelegateList.clear()
    }

    /**
     * 当初始化时调用
     */
    fun callOnInitView(){
        // The loop walks the live list, so a delegate must not add or remove delegates inside a
        // callback.
        mViewDelegateList.forEach {
            it.onInit()
        }
    }

    /**
     * 当数据有更新时调用
     */
    fun callOnUpdateView(){
        mViewDelegateList.forEach {
            it.onUpdate()
        }
    }

    /**
     * [lastState] PK 状态变更前的状态
     * [curState] Pk状态变更后的状态
     */
    fun callOnStateChanged(lastState: Int, curState: Int){
        mViewDelegateList.forEach {
            it.onStateChanged(lastState, curState)
        }
    }

    /**
     * 当退出PK时调用
     */
    fun callOnDestroyView(){
        mViewDelegateList.forEach {
            it.onDestroy()
        }
    }


    /**
     * 关闭PK时调用
     */
    fun callOnclosePk(){
        mViewDelegateList.forEach {
            it.onClosePk()
        }
    }
}
