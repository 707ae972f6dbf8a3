// Stand-in for the host's start-live helpers: the activity-scoped view model of a screen.
@file:JvmName("ViewModuleUtils")
package com.yy.mobile.pluginstartlive.util

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.support.v4.app.FragmentActivity

fun <T : ViewModel> getViewModule(context: Context, cls: Class<T>): T? =
        (context as? FragmentActivity)?.let { ViewModelProviders.of(it).get(cls) }
