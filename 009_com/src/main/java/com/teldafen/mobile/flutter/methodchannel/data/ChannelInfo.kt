package com.teldafen.mobile.flutter.methodchannel.data

import com.yy.mobile.util.DontProguardClass

/**
 * Holds the top-mic id and channel ids that ChannelData sends.
 */
@DontProguardClass
class ChannelInfo(
    var anchorId: Long,
    var topCid: Long,
    var subCid: Long
) {

}
