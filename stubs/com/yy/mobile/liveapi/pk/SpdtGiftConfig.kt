// Stand-in for the host's spdt expect: the partner's default gift ids of the PK first-charge crown and eraser.
package com.yy.mobile.liveapi.pk

interface SpdtGiftConfig {
    fun defaultCfCrownGiftId(): Int

    fun defaultCfEraserGiftId(): Int
}
