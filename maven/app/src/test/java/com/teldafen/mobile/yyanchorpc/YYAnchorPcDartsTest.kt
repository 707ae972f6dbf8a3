/*
 * Checks that the yyanchorpc Darts factory, once given to DartsApi.init, registers the PC
 * implementations of the PK-scene gift core and the AR gift core. It then checks that an AR gift
 * lock query is answered on the RxBus with an ArGiftLockStatusEventArgs carrying the queried
 * anchor and type.
 */
package com.teldafen.mobile.yyanchorpc

import com.teldafen.mobile.yyanchorpc.effect.PCARGiftCoreImpl
import com.teldafen.mobile.yyanchorpc.effect.PCPkSceneGiftCoreImpl
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.apt.darts.`yyanchorpc$$$DartsFactory$$$proxy`
import com.yy.mobile.RxBus
import com.yy.mobile.liveapi.pk.IPkScenenGiftCore
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.gift.ArGiftLockStatusEventArgs
import com.yymobile.core.gift.IArGiftCore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YYAnchorPcDartsTest {

    @Test
    fun arGiftLockQueryIsAnsweredByThePcCoreTheFactoryRegisters() {
        // This registration is what lets the getCore lookups below return the PC implementations.
        DartsApi.init(*arrayOf(`yyanchorpc$$$DartsFactory$$$proxy`()))
        assertTrue(ICoreManagerBase.getCore(IPkScenenGiftCore::class.java) is PCPkSceneGiftCoreImpl)
        val core = ICoreManagerBase.getCore(IArGiftCore::class.java)
        assertTrue(core is PCARGiftCoreImpl)

        val answers = mutableListOf<ArGiftLockStatusEventArgs>()
        // The subscription opens before the query and is disposed right after it, so the list only
        // holds answers delivered while the query call runs.
        val d = RxBus.getDefault().register(ArGiftLockStatusEventArgs::class.java).subscribe { answers.add(it) }
        core.queryArGiftLockStatus(1001L, 7)
        d.dispose()

        // single() fails on no answer or on more than one.
        val answer = answers.single()
        assertEquals(1001L, answer.anchorUid)
        assertEquals(7, answer.type)
        // The expected answer is not permitted, at level 1.
        assertFalse(answer.permitted)
        assertEquals(1, answer.level)
    }
}
