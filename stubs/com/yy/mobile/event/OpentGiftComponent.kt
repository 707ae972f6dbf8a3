// Stand-in for the host's gift event: open (or close) the gift panel, optionally on the package tab.
package com.yy.mobile.event

data class OpentGiftComponent(val isOpen: Boolean, val toGiftPackageTab: Boolean = false)
