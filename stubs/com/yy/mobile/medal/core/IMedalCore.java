// Stand-in for the host's medal core: the medals the signed-in user wears, by business name.
package com.yy.mobile.medal.core;

import java.util.Map;

public interface IMedalCore {
    Map<String, MedalInfo> userCurrentMedalInfo();
}
