// Stand-in for the host's start-live plugin: the answer to the live-agreement dialog.
package com.yy.mobile.pluginstartlive.startlivecore.agreement;

public interface IAgreementResult {
    void onAgree();

    void onDisagree();
}
