// Stand-in for the host's base fragment.
package com.yy.mobile.ui.widget;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
}
