// Stand-in for the kotlin-android-extensions synthetic properties of layout meipai_dialog_turntable_layout
// (the build plugin that generated them is gone): the views its user reads, looked up by id in the
// fragment's view.
package kotlinx.android.synthetic.main.meipai_dialog_turntable_layout

import android.support.v4.app.Fragment
import android.view.View
import android.widget.FrameLayout
import com.teldafen.mobile.meipai.R

val Fragment.outsize_container: View get() = view!!.findViewById(R.id.outsize_container)

val Fragment.turntable_container: FrameLayout get() = view!!.findViewById(R.id.turntable_container)
