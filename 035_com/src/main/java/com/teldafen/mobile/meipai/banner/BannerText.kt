package com.teldafen.mobile.meipai.banner

import android.text.Html
import android.text.Spanned
import android.util.Base64

/** 横幅文案是 html（名字带颜色）。 */
@Suppress("DEPRECATION")
fun fromHtml(source: String): Spanned = Html.fromHtml(source)

/** 广播里的用户名、主播名以 Base64 传输。 */
fun decoderForBase64(source: String): String = String(Base64.decode(source, Base64.DEFAULT), Charsets.UTF_8)
