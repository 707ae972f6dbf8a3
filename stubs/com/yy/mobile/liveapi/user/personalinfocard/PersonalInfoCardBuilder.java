// Stand-in for the host's personal info card builder: the card a plugin builds is shown in the
// fragment manager the caller gave, else in the one the builder finds (the current activity's).
package com.yy.mobile.liveapi.user.personalinfocard;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class PersonalInfoCardBuilder {
    public static class Params {
        public long uid;
    }

    protected final Params params = new Params();
    /** Set by build(): a builder shows one card only. */
    protected boolean curBuilderIsShowing;
    private FragmentManager childFragmentManager;

    public PersonalInfoCardBuilder(long uid) {
        params.uid = uid;
    }

    public PersonalInfoCardBuilder withChildFragmentManager(FragmentManager fragmentManager) {
        childFragmentManager = fragmentManager;
        return this;
    }

    /** The card; the host's own card is not part of the plugins, so there is none here. */
    public DialogFragment build() {
        return null;
    }

    /** The given manager, else the current activity's. */
    public FragmentManager getCurFragmentManager() {
        if (childFragmentManager != null) {
            return childFragmentManager;
        }
        android.app.Activity activity = com.yy.mobile.ui.activity.GlobalActivityManager.getCurrentActivity();
        return activity instanceof android.support.v4.app.FragmentActivity
                ? ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager() : null;
    }

    public void show() {
        DialogFragment card = build();
        FragmentManager fm = childFragmentManager != null ? childFragmentManager : getCurFragmentManager();
        if (card != null && fm != null && !fm.isStateSaved()) {
            card.show(fm, "PersonalInfoCard");
        }
    }

    public PersonalInfoCardBuilder setHasDimBehind(boolean hasDimBehind) {
        return this;
    }

    public PersonalInfoCardBuilder setShowTrasureLove(boolean show) {
        return this;
    }

    public PersonalInfoCardBuilder setShowContribution(boolean show) {
        return this;
    }

    public PersonalInfoCardBuilder setHasNoble(boolean hasNoble) {
        return this;
    }

    public PersonalInfoCardBuilder withFragmentManager(FragmentManager fragmentManager) {
        return withChildFragmentManager(fragmentManager);
    }
}
