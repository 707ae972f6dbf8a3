// Stand-in for the host's live config center: the modify-nickname guide.
package com.yy.config.liveconfig.data

data class ModifyInfoGuideConfig(val id: Int, val title: String) : LiveConfig
