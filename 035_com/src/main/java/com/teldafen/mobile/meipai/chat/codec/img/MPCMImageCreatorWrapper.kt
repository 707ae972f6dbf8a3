/*
 * Combines several creators into one by trying them in list order. It returns the first span made
 * by a creator that says it can handle the URI.
 */
package com.teldafen.mobile.meipai.chat.codec.img

import android.content.Context
import android.net.Uri
import android.text.style.ReplacementSpan
import io.reactivex.exceptions.CompositeException

class MPCMImageCreatorWrapper(private val creator: List<MPCMImageCreator>): MPCMImageCreator {

    override fun canHandle(uri: Uri): Boolean {
        return creator.any { it.canHandle(uri) }
    }

    override fun create(context: Context, content: String?, uri: Uri): ReplacementSpan {
        val errors = mutableListOf<Throwable>()
        // Errors from both canHandle and create are caught, so one failing creator does not stop
        // later ones. All collected failures are thrown together at the end.
        creator.forEach {
            try {
                if (it.canHandle(uri)) {
                    return it.create(context, content, uri)
                }
            } catch (e: Throwable) {
                // Collect the failure and try the next creator.
                errors.add(e)
            }
        }
        throw CompositeException(errors)
    }
}
