/*
 * Three mask configuration states: cleared, default or configured.
 */
package com.teldafen.mobile.heytap.component.mask

/**
 * 浮层配置
 */
enum class MaskState {
    CLEAR, DEFAULT, CONFIGURED
}
