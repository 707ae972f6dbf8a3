/*
 * Click listener for an admin row that asks in an ok/cancel dialog whether to remove the admin,
 * shown through the adapter's fm.
 */
package com.teldafen.mobile.meipai.function.anchor

import android.view.View

import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog

internal class MeipaiAnchorAdminAdapterOnBindViewHolderClosure(val adapter: MeipaiAnchorAdminAdapter, val position: Int) : View.OnClickListener {

    override fun onClick(it: View) {
        // The confirm callback gets this listener, so it can reach adapter and position.
        val okcancel1 = MeipaiOkCancelDialog.create("", "确定要取消管理员吗？", MeipaiAnchorAdminAdapterOnBindViewHolderOkcancelClosure1x1(this))
        okcancel1.show(adapter.fm, "MeipaiAnchorAdminOkCancelDialog")
    }
}
