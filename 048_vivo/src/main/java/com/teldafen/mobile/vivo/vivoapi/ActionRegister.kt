/*
 * Singleton object with a register call whose body does nothing.
 */
package com.teldafen.mobile.vivo.vivoapi

object ActionRegister {
    fun register() {
    }
}
