package com.teldafen.gesturesticker.entity

/**
 * 手势特效
 */
data class GestureInfoBean(val id: String, val name: String)
