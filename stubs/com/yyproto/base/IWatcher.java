// Stand-in for the signalling SDK's event watcher (com.yyproto): receives the events ILogin posts.
package com.yyproto.base;

public interface IWatcher {
    void onEvent(ProtoEvent evt);
}
