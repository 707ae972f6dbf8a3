/*
 * Shows confirm or OK dialogs by building MeipaiOkCancelDialog or MeipaiOkDialog through their
 * create factories and showing them on the given FragmentManager. Each overload forwards its
 * arguments to the matching create overload. No state is kept, and every call creates and shows a
 * new dialog. The interface overrides all use an empty fragment tag. Only the extra overload at
 * the end lets the caller choose a tag.
 */
package com.teldafen.mobile.meipai.dialog

import android.support.v4.app.FragmentManager

import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.mobile.ui.dialog.IUnionDialogCore
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.utils.dialog.OkDialogListener

/**
 * The annotation links this class to IUnionDialogCore as the dependent type.
 */
@DartsRegister(dependent = IUnionDialogCore::class)
class DialogCoreImpl : IUnionDialogCore {

    override fun showOkCancelDialog(
        fragmentManager: FragmentManager, title: String, message: String,
        okLabel: String, cancelLabel: String, cancelable: Boolean, outSideCancelable: Boolean, listener: OkCancelDialogListener
    ) {
        val dialog = MeipaiOkCancelDialog.create(title, message, okLabel, cancelLabel, cancelable, outSideCancelable, listener)
        // With an empty tag, this dialog cannot later be found by tag.
        dialog.show(fragmentManager, "")
    }

    override fun showOkCancelDialog(
        fragmentManager: FragmentManager, title: String, message: String,
        okLabel: String, cancelLabel: String, listener: OkCancelDialogListener
    ) {
        val dialog = MeipaiOkCancelDialog.create(title, message, okLabel, cancelLabel, listener)
        dialog.show(fragmentManager, "")
    }

    override fun showOkCancelDialog(
        fragmentManager: FragmentManager, title: String, message: String, listener: OkCancelDialogListener
    ) {
        val dialog = MeipaiOkCancelDialog.create(title, message, listener)
        dialog.show(fragmentManager, "")
    }

    /**
     * The listener is nullable here, so an OK dialog can be shown without a callback.
     */
    override fun showOkDialog(
        fragmentManager: FragmentManager, title: String, message: String,
        okLabel: String, outSideCancelable: Boolean, listener: OkDialogListener?
    ) {
        val dialog = MeipaiOkDialog.create(title, message, okLabel, outSideCancelable, listener)
        dialog.show(fragmentManager, "")
    }

    override fun showOkDialog(
        fragmentManager: FragmentManager, title: String, message: String,
        okLabel: String, listener: OkDialogListener?
    ) {
        val dialog = MeipaiOkDialog.create(title, message, okLabel, listener)
        dialog.show(fragmentManager, "")
    }

    override fun showOkDialog(
        fragmentManager: FragmentManager, title: String, message: String, listener: OkDialogListener?
    ) {
        val dialog = MeipaiOkDialog.create(title, message, listener)
        dialog.show(fragmentManager, "")
    }

    /**
     * This is not part of IUnionDialogCore, so callers need the concrete type. Otherwise it
     * matches the first overload, but it shows under fragmentTag, so the dialog can be looked up
     * by that tag.
     */
    fun showOkCancelDialog(
        fragmentManager: FragmentManager, title: String, message: String,
        okLabel: String, cancelLabel: String,
        cancelable: Boolean, outSideCancelable: Boolean, fragmentTag: String,
        listener: OkCancelDialogListener
    ) {
        val dialog = MeipaiOkCancelDialog.create(title, message, okLabel, cancelLabel, cancelable, outSideCancelable, listener)
        // Reusing a tag does not block a second show, because each call shows a new dialog.
        dialog.show(fragmentManager, fragmentTag)
    }

}
