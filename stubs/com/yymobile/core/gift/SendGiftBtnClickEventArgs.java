// Stand-in for the host's gift event: the send button of a gift panel was clicked.
package com.yymobile.core.gift;

public final class SendGiftBtnClickEventArgs {
}
