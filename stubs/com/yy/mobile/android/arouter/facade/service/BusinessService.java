// Stand-in for the host's ARouter fork: a provider route that runs with the route's uri.
package com.yy.mobile.android.arouter.facade.service;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.yy.mobile.android.arouter.facade.template.IProvider;

public interface BusinessService extends IProvider {
    void run(Uri uri, Context context, Bundle bundle);
}
