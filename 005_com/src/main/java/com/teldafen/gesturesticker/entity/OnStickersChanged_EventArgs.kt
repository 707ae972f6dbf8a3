package com.teldafen.gesturesticker.entity

/**
 * 画面上的贴图有增删或移动
 */
class OnStickersChanged_EventArgs(val stickers: List<StickerInfoBean>)
