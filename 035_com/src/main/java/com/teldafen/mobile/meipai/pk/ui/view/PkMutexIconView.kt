/*
 * An ImageView that guards its click listener. A click reaches the caller's listener only while
 * the lianmai inviter reports Idle; in any other state a toast is shown instead.
 * setOnClickListener does the wrapping, and each wrapper looks up its inviter once, when it is
 * built.
 */
package com.teldafen.mobile.meipai.pk.ui.view

import android.content.Context
import android.support.v4.app.FragmentActivity
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.yy.mobile.pluginstartlive.lianmai.core.ILianmaiCore
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.InviterState
import com.yy.mobile.pluginstartlive.lianmai.inchannel.invitor.LineInviter
import com.yy.mobile.ui.widget.toast.Toast
import com.yymobile.core.ICoreManagerBase

class PkMutexIconView :ImageView{

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun setOnClickListener(l: OnClickListener?) {
        val ctx = context
        // A null listener or a context that is not a FragmentActivity skips wrapping, so those
        // clicks pass through with no inviter check.
        if (l != null && ctx is FragmentActivity) {
            super.setOnClickListener(PkMutexOnClickListener(ctx, l))
        } else {
            super.setOnClickListener(l)
        }
    }

    // Only lets the click through while no lianmai invitation is in progress
    private class PkMutexOnClickListener(val context: FragmentActivity, val actual: OnClickListener) : OnClickListener {
        val inviter: LineInviter
        init {
            // The inviter is looked up once per wrapper, so each setOnClickListener call does a
            // fresh lookup.
            inviter = ICoreManagerBase.getCore(ILianmaiCore::class.java).invitor(context)
        }

        override fun onClick(v: View) {
            val s = inviter.getCurrentState() as InviterState
            if (s == InviterState.Idle){
                actual.onClick(v)
            } else {
                // The toast says PK cannot be started while lianmai is in progress, and the
                // wrapped listener is not called.
                Toast.makeText(this.context, "当前正在连麦不可以开启PK哦～", 1).show()
            }
        }
    }
}
