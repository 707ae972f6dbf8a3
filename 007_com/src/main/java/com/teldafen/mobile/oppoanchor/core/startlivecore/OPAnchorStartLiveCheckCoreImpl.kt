/*
 * Adds an avatar requirement to the multi-login start-live check. preCheck runs UserLogoChecker
 * after the parent check, and onStartLiveFail turns the resulting UserLogoIsDefault error into a
 * prompt to upload an avatar.
 */
package com.teldafen.mobile.oppoanchor.core.startlivecore

import android.support.v4.app.FragmentActivity
import android.content.Context

import com.teldafen.mobile.yyanchor.core.loginchecker.YYAnchorMultiLoginChecker
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.pluginstartlive.component.api.StartLiveCheckCore
import com.yy.mobile.ui.activity.GlobalActivityManager
import com.yy.mobile.ui.utils.dialog.DialogLinkManager
import com.yymobile.core.CoreManager

import io.reactivex.Single

@DartsRegister(dependent = StartLiveCheckCore::class)
class OPAnchorStartLiveCheckCoreImpl : YYAnchorMultiLoginChecker(){

    override fun preCheck(): Single<Boolean> {
        // The avatar query runs only after the parent check succeeds. The parent's boolean is
        // ignored, so even a false from it leads to the query.
        return super.preCheck().flatMap { UserLogoChecker.isUserLogoChanged() }
    }

    override fun onStartLiveFail(e: Throwable): Boolean {
        if(e is UserLogoIsDefault){
            val activity = GlobalActivityManager.getCurrentActivity() as? FragmentActivity
            // The dialog appears only on a FragmentActivity that is not finishing; otherwise
            // nothing is shown, yet true is still returned.
            activity?.takeIf { !it.isFinishing }?.let { ctx->
                val KEY_USER_INFO = "user_info"
                val REQ_CODE = 0x0111
                DialogLinkManager(ctx as Context).showTitleMessageOkCancelDialog(
                        "",
                        "需设置头像才能开播哦~",
                        "去上传",
                        "取消",
                        true, true, object : DialogLinkManager.OkCancelDialogListener {
                    override fun onOk() {
                        // Opens the avatar editor with the cached login user info and a request
                        // code, so the result returns to this activity.
                        ARouter.getInstance()
                                .build("/User/EditHead")
                                .withObject(KEY_USER_INFO, CoreManager.getUserCore().cacheLoginUserInfo)
                                .navigation(ctx, REQ_CODE)
                    }

                    override fun onCancel() {}
                }
                )
            }
            return true
        }
        else{
            // Errors other than a default avatar get the parent's handling.
            return super.onStartLiveFail(e)
        }
    }
}
