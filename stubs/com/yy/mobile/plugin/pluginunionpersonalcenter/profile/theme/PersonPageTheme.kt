// Stand-in for the host personal-center plugin's page themes (host framework): the spdt expect and its per-flavor actuals; no member is called.
package com.yy.mobile.plugin.pluginunionpersonalcenter.profile.theme

interface PersonPageTheme

class VivoAnchorResource : PersonPageTheme

class OPAnchorResource : PersonPageTheme

class LaotieResource : PersonPageTheme

class MIResource : PersonPageTheme
