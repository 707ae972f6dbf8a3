// Stand-in for the host's start-live plugin: the live-agreement core that a partner plugin implements.
package com.yy.mobile.pluginstartlive.startlivecore.agreement;

public interface IAgreementCore {
    /** Shows the partner's live agreement; the result says whether the anchor agreed. */
    default void showLiveAgreementDialog(android.content.Context context, IAgreementResult agreementResult) {
    }

    /** Opens the partner's agreement page. */
    default void gotoAgreementPage(android.app.Activity context) {
    }
}
