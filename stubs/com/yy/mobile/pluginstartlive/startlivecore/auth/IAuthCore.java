// Stand-in for the host's start-live plugin: the anchor's live-auth core that a partner plugin implements.
package com.yy.mobile.pluginstartlive.startlivecore.auth;

public interface IAuthCore {
}
