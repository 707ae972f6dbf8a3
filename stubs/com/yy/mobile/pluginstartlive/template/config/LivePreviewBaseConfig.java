// Stand-in for the host's start-live template: the base config of the anchor's preview template.
package com.yy.mobile.pluginstartlive.template.config;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

public class LivePreviewBaseConfig extends TrunkContainerConfig {
}
