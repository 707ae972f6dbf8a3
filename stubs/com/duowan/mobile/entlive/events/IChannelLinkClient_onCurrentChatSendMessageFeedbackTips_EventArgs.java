// Stand-in for the host's bus events: the channel's answer to a chat text that it refused.
package com.duowan.mobile.entlive.events;

public final class IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs {
    private final Et et;

    public IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs(Et et) {
        this.et = et;
    }

    public Et getEt() {
        return et;
    }

    /** The refusal: its reason code. */
    public static final class Et {
        public final int reason;

        public Et(int reason) {
            this.reason = reason;
        }

        @Override
        public String toString() {
            return "Et{reason=" + reason + "}";
        }
    }
}
