// Stand-in for the host's per-account shared preferences.
package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;

public class AccountPref {
    private final long uid;

    private AccountPref(long uid) {
        this.uid = uid;
    }

    public static AccountPref instance(long uid) {
        return new AccountPref(uid);
    }

    private SharedPreferences sp() {
        return BasicConfig.getInstance().getAppContext().getSharedPreferences("AccountPref_" + uid, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public SharedPreferences.Editor edit() {
        return sp().edit();
    }
}
