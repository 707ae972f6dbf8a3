// Stand-in for the host's ARouter fork: a service that the router creates and initialises.
package com.yy.mobile.android.arouter.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
