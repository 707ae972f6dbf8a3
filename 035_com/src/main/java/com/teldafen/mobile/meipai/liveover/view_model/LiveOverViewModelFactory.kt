/*
 * Builds LiveOverViewModel around a given LiveOverRepository, which a no-argument factory could
 * not supply.
 */
package com.teldafen.mobile.meipai.liveover.view_model

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider

import com.teldafen.mobile.meipai.liveover.repository.LiveOverRepository

class LiveOverViewModelFactory(private val repository: LiveOverRepository) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Ignores modelClass and always builds LiveOverViewModel; the cast is unchecked, so asking for
     * another ViewModel type fails later at the caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LiveOverViewModel(repository) as T
}
