// Stand-in for the kotlin-android-extensions synthetic properties of layout op_pk_mvp_seatview_ly
// (the build plugin that generated them is gone): the views its user reads, looked up by id.
package kotlinx.android.synthetic.main.op_pk_mvp_seatview_ly.view

import android.view.View
import android.widget.FrameLayout
import com.teldafen.mobile.heytap.pk.R

val View.ace_frame_fl: FrameLayout get() = findViewById(R.id.ace_frame_fl)
