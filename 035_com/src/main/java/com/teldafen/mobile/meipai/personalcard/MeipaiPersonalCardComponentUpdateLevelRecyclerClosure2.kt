/*
 * Consumer that receives a list of level entries and installs a new MeipaiPersonalCardLevelAdapter
 * on the card's recycler view. Each call replaces the previous adapter, while the spacing
 * decoration is added only on the first call.
 */
package com.teldafen.mobile.meipai.personalcard

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.teldafen.mobile.meipai.R
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog

import io.reactivex.functions.Consumer

internal class MeipaiPersonalCardComponentUpdateLevelRecyclerClosure2(private val component: MeipaiPersonalCardComponent) : Consumer<Any?> {

    override fun accept(it: Any?) {
        MLog.info("MeipaiPersonalCardComponent", "updateLevelRecycler==>$it")
        // view!! throws if the component has no view yet, so this must run after the view is
        // created.
        component.view!!.findViewById<RecyclerView>(R.id.personal_card_recycler_view).apply {
            val context = component.rootView.context
            // A value that is not a list fails here with ClassCastException; wrong element types
            // only fail later inside the adapter, because of erasure.
            @Suppress("UNCHECKED_CAST")
            adapter = MeipaiPersonalCardLevelAdapter(context, it as MutableList<MeipaiPersonalCardLevelAdapter.LevelBlockData>)
            // The decoration is added only once, so repeated updates keep the single 8.5dp left
            // and right insets.
            if (itemDecorationCount == 0) addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // 8.5dp is converted to pixels and truncated; for example, at density 1.5 it
                    // is 12.75, which becomes 12px per side.
                    outRect?.left = ResolutionUtils.convertDpToPixel(8.5f, component.rootView.context).toInt()
                    outRect?.right = ResolutionUtils.convertDpToPixel(8.5f, component.rootView.context).toInt()
                }
            })
        }
    }
}
