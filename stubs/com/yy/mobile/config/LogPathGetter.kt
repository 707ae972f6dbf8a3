// Stand-in for the host framework's log path getters (host framework): the spdt expect and its per-flavor actuals; no member is called.
package com.yy.mobile.config

interface LogPathGetter

class DefaultLogPathGetter : LogPathGetter

class MPLogPathGetter : LogPathGetter

class MiLogPathGetter : LogPathGetter

class OPLogPathGetter : LogPathGetter

class TieLogPathGetter : LogPathGetter

class VivoLogPathGetter : LogPathGetter
