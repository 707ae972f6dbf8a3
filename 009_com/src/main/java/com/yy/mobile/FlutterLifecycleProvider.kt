/*
 * Contract exposing a single release step for implementers to carry out.
 */
package com.yy.mobile

interface FlutterLifecycleProvider {
    fun release()
}
