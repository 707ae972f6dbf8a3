/*
 * A live component that adds nothing to OPLiveComponent except binding
 * OppoAnchorLiveComponentPresenter through DelegateBind.
 */
package com.teldafen.mobile.oppoanchor.revenue.livetemplate

import com.teldafen.mobile.heytap.component.revenue.livetemplate.OPLiveComponent
import com.yy.android.sniper.annotation.mvp.DelegateBind

@DelegateBind(presenter = OppoAnchorLiveComponentPresenter::class)
class OppoAnchorLiveComponent : OPLiveComponent()
