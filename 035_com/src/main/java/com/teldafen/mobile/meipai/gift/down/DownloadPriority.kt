/*
 * Three priority levels that a PriorityRunnable stores with its download task.
 */
package com.teldafen.mobile.meipai.gift.down

/**
 * 下载优先级定义
 */
enum class DownloadPriority {
    HIGH,
    NORMAL,
    LOW
}
