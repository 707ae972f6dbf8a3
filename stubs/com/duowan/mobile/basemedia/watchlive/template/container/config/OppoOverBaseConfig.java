// Stand-in for the host's live template: the base config of the host's "oppo_over" (OPPO live over) template.
package com.duowan.mobile.basemedia.watchlive.template.container.config;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

public class OppoOverBaseConfig extends TrunkContainerConfig {
}
