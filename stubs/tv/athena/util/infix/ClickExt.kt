// Stand-in for the athena Kotlin helpers: a click listener in infix-free form.
@file:JvmName("ClickExt")

package tv.athena.util.infix

import android.view.View

fun <T : View> T.click(block: (T) -> Unit) {
    setOnClickListener { block(this) }
}
