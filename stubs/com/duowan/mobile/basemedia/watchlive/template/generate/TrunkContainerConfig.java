// Stand-in for the host's live template: a base template config, chosen by template name.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import com.duowan.mobile.entlive.domain.ContainerConfig;

public abstract class TrunkContainerConfig extends ContainerConfig {
}
