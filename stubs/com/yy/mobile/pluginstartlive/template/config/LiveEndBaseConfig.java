// Stand-in for the host's start-live template: the base config of the host's anchor live end template.
package com.yy.mobile.pluginstartlive.template.config;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

public class LiveEndBaseConfig extends TrunkContainerConfig {
}
