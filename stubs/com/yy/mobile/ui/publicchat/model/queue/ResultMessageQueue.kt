// Stand-in for the host's public chat queue of parsed (ready to show) messages.
package com.yy.mobile.ui.publicchat.model.queue

class ResultMessageQueue(capacity: Int) : ChannelMessageQueue(capacity)
