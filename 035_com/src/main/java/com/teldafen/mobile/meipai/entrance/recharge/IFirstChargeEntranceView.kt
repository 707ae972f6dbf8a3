/*
 * Marker view for the first-charge entrance presenter, with no methods of its own.
 */
package com.teldafen.mobile.meipai.entrance.recharge

import com.yy.mobile.mvp.MvpView

interface IFirstChargeEntranceView : MvpView
