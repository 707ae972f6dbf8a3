/*
 * Sends "local" scheme URIs to a business creator chosen by path. The UriMatcher maps authority
 * "image" plus a path to a code, and the SparseArray maps that code to a creator that then reads
 * its own query parameters. Adding a new kind needs entries in both tables.
 */
package com.teldafen.mobile.meipai.chat.codec.img

import android.content.Context
import android.content.UriMatcher
import android.net.Uri
import android.text.style.ReplacementSpan
import android.util.SparseArray

open class MPCMLocalImageCreator : MPCMImageCreator {

    companion object {
        private const val Scheme: String = "local"
        private const val Authority: String = "image"

        private const val GIFT_BACKGROUND = 1
        private const val USER_LEVEL = 2
        private const val BEST_ASSIST = 3
        private const val FAN_CLUB = 4
    }

    /**
     * The matcher checks only authority and path, and canHandle checks the scheme separately.
     */
    private val uriMather: UriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
        addURI(Authority, "gift_background", GIFT_BACKGROUND)
        addURI(Authority, "user_level", USER_LEVEL)
        addURI(Authority, "best_assist", BEST_ASSIST)
        addURI(Authority, "fan_club", FAN_CLUB)
    }
    private val bizImageCreator = SparseArray<MPCMImageCreator>().apply {
        put(GIFT_BACKGROUND, MPCMGiftImageCreator())
        put(USER_LEVEL, MPCMUserLevelCreator())
        put(BEST_ASSIST, MPCMBestAssistImageCreator())
        put(FAN_CLUB, MPCMFanclubImageCreator())
    }

    override fun canHandle(uri: Uri): Boolean {
        return uri.scheme == Scheme
    }

    override fun create(context: Context, content: String?, uri: Uri): ReplacementSpan {
        return bizImageCreator.get(uriMather.match(uri))
                ?.create(context, content, uri)
                ?: throw RuntimeException("No such imageCreator in 'MPCMLocalImageCreator' that can handle a uri '$uri'.")
    }
}
