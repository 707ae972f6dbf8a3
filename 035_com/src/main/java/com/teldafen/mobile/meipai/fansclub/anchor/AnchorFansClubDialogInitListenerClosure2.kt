/*
 * Handles load-more requests for AnchorFansClubDialog. When the dialog reports canLoadMore, it
 * loads the next page. Otherwise it shows a no-more-data toast after one second.
 */
package com.teldafen.mobile.meipai.fansclub.anchor

import android.widget.Toast

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.yy.mobile.ui.widget.toast.ToastCompat

internal class AnchorFansClubDialogInitListenerClosure2(private val dialog: AnchorFansClubDialog) : OnLoadmoreListener {
    override fun onLoadmore(it: RefreshLayout) {
        if (dialog.canLoadMore) {
            dialog.loadData(true)
        } else {
            dialog.mHandler.postDelayed(Runnable {
                ToastCompat.makeText(dialog.context!!, "亲，没有更多加载了", Toast.LENGTH_SHORT).show()
            }, 1000)
            // finishLoadmore(1000) ends the loading indicator after the same 1000 ms delay as the
            // toast, so both happen together.
            dialog.mRefreshLayout?.finishLoadmore(1000)
        }
    }
}
