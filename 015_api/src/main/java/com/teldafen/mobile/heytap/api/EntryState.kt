/*
 * Enumerates the display states a task entry can take.
 */
package com.teldafen.mobile.heytap.api

/**
 * 任务入口状态
 */
enum class EntryState {
    CLOSE, OPEN, EMPTY, TASK_LIST, TASK_LIST_WITH_DOT
}
