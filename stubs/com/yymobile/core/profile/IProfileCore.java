// Stand-in for the host's profile core: users' profiles as cached by the app.
package com.yymobile.core.profile;

public interface IProfileCore {
    EntUserInfo getCachedProfileInfo(long uid);

    void putProfileInfo(EntUserInfo info);

    /** Asks for a user's profile; it arrives as IProfileClient_onRequestProfile_EventArgs. */
    void requestProfile(long uid);
}
