/*
 * Image sticker component that adds nothing to ImgStickerComponent.
 */
package com.teldafen.mobile.vivoanchor.component.sticker

import com.teldafen.gesturesticker.ui.ImgStickerComponent

class VivoAnchorImgStickerComponent: ImgStickerComponent() {


}
