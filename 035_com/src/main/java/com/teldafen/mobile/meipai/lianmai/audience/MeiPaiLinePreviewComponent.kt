/*
 * Audience preview fragment that, once its view exists, sets up camera mirroring and places a
 * MeiPaiLineSecondVideoInfoComponent in R.id.line_second_video_info. The info fragment is looked
 * up by tag first. Recreating the view therefore reuses an existing instance and shows it again
 * instead of adding a duplicate.
 */
package com.teldafen.mobile.meipai.lianmai.audience

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.teldafen.mobile.meipai.R
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.pluginstartlive.CameraViewModule
import com.yy.mobile.pluginstartlive.lianmai.inchannel.presenter.LinePreviewForAudiencePresenter
import com.yy.mobile.pluginstartlive.lianmai.inchannel.ui.LinePreviewForAudienceComponent
import com.yy.mobile.pluginstartlive.util.getViewModule

/**
 * 用户画面预览
 *
 */
@DelegateBind(presenter = LinePreviewForAudiencePresenter::class)
class MeiPaiLinePreviewComponent : LinePreviewForAudienceComponent() {

    /**
     * The body is empty and does not call super, so activity results reaching this fragment are
     * dropped here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val secondVideoInfoComponent: Fragment = fragmentManager?.findFragmentByTag(
            MeiPaiLineSecondVideoInfoComponent.TAG
        ) ?: MeiPaiLineSecondVideoInfoComponent()

        // Mirror setup is skipped when there is no context or the camera view module lookup
        // returns null.
        context?.let { getViewModule(it, CameraViewModule::class.java)?.initMirror() }

        // Committed with state loss allowed, so the transaction still runs after state was saved
        // but may not be restored.
        fragmentManager?.beginTransaction()?.apply {
            if (!secondVideoInfoComponent.isAdded) {
                add(
                    R.id.line_second_video_info, secondVideoInfoComponent,
                    MeiPaiLineSecondVideoInfoComponent.TAG
                )
            } else {
                show(secondVideoInfoComponent)
            }
        }?.commitAllowingStateLoss()
    }
}
