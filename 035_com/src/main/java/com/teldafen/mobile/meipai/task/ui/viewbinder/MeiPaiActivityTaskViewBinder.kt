package com.teldafen.mobile.meipai.task.ui.viewbinder

/**
 * 直播任务的一行，与礼物任务同样显示
 */
class MeiPaiActivityTaskViewBinder : MeiPaiGiftTaskViewBinder()
