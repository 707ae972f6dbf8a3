// Stand-in for the host's live template: the parameters a room is opened with.
package com.duowan.mobile.basemedia.watchlive.template;

public interface IChannelBaseParam {
    String getFunction();

    String getTemplateId();

    void updateFunction(String function);

    void updateTemplateId(String templateId);
}
