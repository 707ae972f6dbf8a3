// Stand-in for the host's view click helper: a view's clicks as an Observable.
@file:JvmName("ViewClicks")

package com.yy.mobile.ui.utils

import android.view.View
import io.reactivex.Observable

fun View.clicks(): Observable<View> = Observable.create { emitter ->
    setOnClickListener { emitter.onNext(it) }
    emitter.setCancellable { setOnClickListener(null) }
}
