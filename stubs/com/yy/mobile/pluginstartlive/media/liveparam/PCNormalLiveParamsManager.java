// Stand-in for the host's PC live params manager, registered by the yyanchorpc Darts factory.
package com.yy.mobile.pluginstartlive.media.liveparam;

public class PCNormalLiveParamsManager implements INormalLiveParamsManager {
}
