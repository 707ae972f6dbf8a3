// Stand-in for the host baseapi's crash-report channel infos (host framework): the spdt expect and its per-flavor actuals; no member is called.
package com.yy.mobile.baseapi.common

interface YBugChannelInfo

class AnchorOpYbugChannelInfo : YBugChannelInfo

class AnchorOVYbugChannelInfo : YBugChannelInfo

class OVYbugChannelInfo : YBugChannelInfo

class MPYbugChannelInfo : YBugChannelInfo

class OPYbugChannelInfo : YBugChannelInfo
