/*
 * Shows a bottom sheet dialog of extra actions for a personal card, with the rows supplied by the
 * presenter. The companion factory stores the card's user id, role, source and optional message as
 * fragment arguments. Once the view exists, the list is bound to the presenter's data set, and
 * notifyItemsChange swaps in a fresh data set. Each show...Dialog method opens a confirmation
 * dialog that calls the matching presenter action on OK, then closes this sheet.
 */
package com.teldafen.mobile.meipai.personalcard

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.mobile.mvp.MvpDialogFragment
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener

@DelegateBind(presenter = MeipaiMorePagePresenter::class)
class MeipaiMorePageComponent : MvpDialogFragment<MeipaiMorePagePresenter, MeipaiMorePageComponent>(),
        MvpView {

    companion object {
        const val TAG = "MeipaiMorePageComponent"

        /**
         * Values go into the fragment's arguments Bundle, so they survive when the system
         * recreates the fragment.
         */
        fun createMorePageDialog(currentUid: Long,
                                 isAnchor: Boolean,
                                 fromType: MeipaiPersonalCardBuilder.FromWhoType,
                                 fromWhereArea: MeipaiPersonalCardBuilder.FromWhereArea,
                                 messageSend: String = ""): MeipaiMorePageComponent {
            val args = Bundle()
            args.putLong("PERSONAL_CARD_UID", currentUid)
            args.putBoolean("PERSONAL_CARD_IS_ANCHOR", isAnchor)
            args.putSerializable("PERSONAL_CARD_FROM_WHO_TYPE", fromType)
            args.putSerializable("PERSONAL_CARD_FROM_WHERE_AREA", fromWhereArea)
            // An empty messageSend is not stored, so whatever reads the arguments finds no
            // PERSONAL_CARD_MESSAGE_SEND key instead of an empty string.
            if (messageSend.isNotEmpty()) {
                args.putString("PERSONAL_CARD_MESSAGE_SEND", messageSend)
            }

            val fragment = MeipaiMorePageComponent()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var rootView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because DialogFragment applies it later, when it builds the
        // dialog.
        setStyle(DialogFragment.STYLE_NORMAL, 16973834)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.meipai_layout_personal_card_more, container, false)
        return rootView
    }

    /**
     * The window is made full width and anchored to the bottom, with a transparent background and
     * the content behind dimmed to 0.55. A tap outside the sheet closes it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)//外部点击
        // Window features must be requested before the content view is set, and DialogFragment
        // sets the content after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.let {
            it.setWindowAnimations(R.style.mp_slide_enter_animation);
            it.setBackgroundDrawableResource(R.color.transparent)
            it.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val lp = it.attributes.also {
                it.dimAmount = .55f
            }
            it.setAttributes(lp)
            it.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        assignView()
    }

    /**
     * The inflated layout's root must itself be a RecyclerView, or these casts throw a
     * ClassCastException.
     */
    private fun assignView() {
        (rootView as RecyclerView).layoutManager = LinearLayoutManager(rootView.context)
        (rootView as RecyclerView).adapter = MeipaiMorePageAdapter(rootView.context, mPresenter.getDataSet())
    }

    /**
     * Call this only after onViewCreated has run. Before that, rootView is uninitialised and the
     * adapter is null, so the call throws. It reloads the whole list instead of notifying single
     * rows.
     */
    fun notifyItemsChange() {
        (((rootView as RecyclerView).adapter) as MeipaiMorePageAdapter).data = mPresenter.getDataSet()
        (rootView as RecyclerView).adapter!!.notifyDataSetChanged()
    }

    fun showBlackListDialog() {
        showDialogInner(getString(R.string.meipai_more_into_black_list_title),
                getString(R.string.meipai_more_into_black_list_content)) {
            mPresenter.intoBlackList()
        }
    }

    fun showBanTalkDialog() {
        showDialogInner("",
                getString(R.string.meipai_more_ban_talk_content)) {
            mPresenter.banTalk()
        }
    }

    fun showRestoreTalkDialog() {
        showDialogInner("",
                getString(R.string.meipai_more_restore_talk_content)) {
            mPresenter.restoreTalk()
        }
    }

    fun showCancelAdmin() {
        showDialogInner("",
                getString(R.string.meipai_more_remove_admin_content)) {
            mPresenter.removeAdmin()
        }
    }

    /**
     * Cancel does nothing. The confirmation dialog is shown under this fragment's tag through the
     * same FragmentManager.
     */
    private fun showDialogInner(title: String, content: String, func: () -> Unit) {
        val dialog = MeipaiOkCancelDialog.create(title, content,
                "确认", "取消", true, true, object : OkCancelDialogListener {
            override fun onOk() {
                func()
            }

            override fun onCancel() {
            }

        })
        val fm = fragmentManager
        // Showing a dialog after the state has been saved would commit a fragment transaction too
        // late. In that case the confirmation is skipped.
        if (fm != null && !fm.isStateSaved()) {
            dialog.show(fm, tag)
        }
        // The sheet is dismissed whether or not the confirmation was shown, so if the state was
        // already saved, the user's choice leads to no action.
        dismiss()
    }
}
