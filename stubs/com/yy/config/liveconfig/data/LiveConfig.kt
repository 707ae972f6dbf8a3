// Stand-in for the host's live config center: the type of one config entry.
package com.yy.config.liveconfig.data

interface LiveConfig
