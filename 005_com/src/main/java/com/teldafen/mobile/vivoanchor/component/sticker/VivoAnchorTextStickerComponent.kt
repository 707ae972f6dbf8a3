/*
 * Text sticker component that adds nothing to TextStickerComponent.
 */
package com.teldafen.mobile.vivoanchor.component.sticker

import com.teldafen.gesturesticker.ui.TextStickerComponent

class VivoAnchorTextStickerComponent: TextStickerComponent() {


}
