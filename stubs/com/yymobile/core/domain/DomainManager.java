// Stand-in for the host's domain manager: logo urls keep their domain here (no domain switch).
package com.yymobile.core.domain;

public final class DomainManager {
    private DomainManager() {
    }

    public static String replaceDownhdLogoYyComDomain(String url) {
        return url;
    }
}
