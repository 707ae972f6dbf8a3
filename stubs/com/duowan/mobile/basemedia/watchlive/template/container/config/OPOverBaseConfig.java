// Stand-in for the host's live template: the base config of the host's "heytap_over" (live ended) template.
package com.duowan.mobile.basemedia.watchlive.template.container.config;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

public class OPOverBaseConfig extends TrunkContainerConfig {
}
