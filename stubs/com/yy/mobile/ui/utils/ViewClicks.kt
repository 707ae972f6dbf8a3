// Stand-in for the host's UI utilities: a view's clicks as an Rx stream.
package com.yy.mobile.ui.utils

import android.view.View
import io.reactivex.Observable

fun View.clicks(): Observable<Unit> = Observable.create { emitter ->
    setOnClickListener { emitter.onNext(Unit) }
    emitter.setCancellable { setOnClickListener(null) }
}
