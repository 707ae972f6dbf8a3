/*
 * Marker view for the hourly-list entrance presenter; it declares no methods.
 */
package com.teldafen.mobile.meipai.entrance.hourlist

import com.yy.mobile.mvp.MvpView

interface IHourlistEntranceView : MvpView
