// Stand-in for the host's start-live template: the device the anchor streams from.
package com.yy.mobile.pluginstartlive.template;

public enum AnchorPlatform {
    MOBILE, PC
}
