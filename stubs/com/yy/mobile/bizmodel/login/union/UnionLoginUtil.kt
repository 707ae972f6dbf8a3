// Stand-in for the host sdkwrapper's partner login utils (host framework): the spdt expect and its per-flavor actuals; no member is called.
package com.yy.mobile.bizmodel.login.union

interface UnionLoginUtil

class VivoLoginUtil : UnionLoginUtil

class MeiPaiLoginUtil : UnionLoginUtil

class LaotieLoginUtil : UnionLoginUtil

class AnchorLoginUtil : UnionLoginUtil

class OppoLoginUtil : UnionLoginUtil

class XiaoMiLoginUtil : UnionLoginUtil
