/*
 * Declares an SpdtFlavor implementation that code outside this class can never instantiate.
 */
package com.teldafen.mobile.spdt.api

import com.teldafen.mobile.spdt.annotation.SpdtFlavor

class DefaultFlavor private constructor() : SpdtFlavor
