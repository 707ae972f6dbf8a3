/*
 * Contract for a flavor, which exposes a name and a suffix.
 */
package com.teldafen.mobile.spdt.annotation

@SpdtExpect
public interface SpdtFlavor {
    public val name: String
    public val suffix: String
}
