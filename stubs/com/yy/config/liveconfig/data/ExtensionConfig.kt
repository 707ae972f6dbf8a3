// Stand-in for the host's live config center: the extension slots (position -> slot json).
package com.yy.config.liveconfig.data

data class ExtensionConfig(val id: Int, val showType: Int, val configMap: Map<String, String>?) : LiveConfig
