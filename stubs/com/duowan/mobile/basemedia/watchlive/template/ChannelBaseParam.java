// Stand-in for the host's live template: the parameters the host opens a room with.
package com.duowan.mobile.basemedia.watchlive.template;

public class ChannelBaseParam implements IChannelBaseParam {
    private String function;
    private String templateId;

    public ChannelBaseParam(String function, String templateId) {
        this.function = function;
        this.templateId = templateId;
    }

    @Override
    public String getFunction() {
        return function;
    }

    @Override
    public String getTemplateId() {
        return templateId;
    }

    @Override
    public void updateFunction(String function) {
        this.function = function;
    }

    @Override
    public void updateTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
