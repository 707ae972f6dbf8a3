// Stand-in for the host's start-live plugin: the live-agreement core that a partner plugin implements.
package com.yy.mobile.pluginstartlive.startlivecore.agreement;

public interface IAgreementCore {
}
