// Stand-in for the host's event (IMicAudienceClient_addAudienceListView): the mic-queue asks for the audience list view.
package com.duowan.mobile.entlive.events;

public final class IMicAudienceClient_addAudienceListView_EventArgs {
}
