/*
 * Describes a flavor through two read-only strings: a name and a tag.
 */
package com.teldafen.mobile.spdt.annotation

@SpdtExpect
interface SpdtFlavor {

    val flavorName: String

    val flavorTag: String
}
