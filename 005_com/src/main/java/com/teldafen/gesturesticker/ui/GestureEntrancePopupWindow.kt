/*
 * Builds a small focusable popup with a text field and a button. Pressing the button adds the
 * trimmed text as a text sticker through IGestureStickerCore and closes the popup.
 */
package com.teldafen.gesturesticker.ui

import android.content.Context
import android.support.v4.app.FragmentManager
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.teldafen.gesturesticker.core.IGestureStickerCore
import com.teldafen.gesturesticker.entity.StickerInfoBean
import com.yymobile.core.ICoreManagerBase
import java.util.UUID

/**
 * 美颜入口弹窗：输入文字，加一个文字贴图到开播画面
 */
class GestureEntrancePopupWindow(context: Context, private val fragmentManager: FragmentManager) : PopupWindow(context) {

    val input = EditText(context)

    init {
        input.hint = "输入贴图文字"
        val add = Button(context)
        add.text = "添加文字贴图"
        add.setOnClickListener {
            val text = input.text.toString().trim()
            // Blank or whitespace-only input does nothing and leaves the popup open.
            if (text.isNotEmpty()) {
                ICoreManagerBase.getCore(IGestureStickerCore::class.java)
                    .addSticker(StickerInfoBean(UUID.randomUUID().toString(), text = text))
                dismiss()
            }
        }
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.addView(input)
        content.addView(add)
        contentView = content
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A popup must be focusable for the EditText to take keyboard input.
        isFocusable = true
    }
}
