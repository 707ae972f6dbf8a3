// Stand-in for the host's live template: the base config of the host's "meipai" audience template.
package com.duowan.mobile.basemedia.watchlive.template.container.config;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

public class MeiPaiBaseConfig extends TrunkContainerConfig {
}
