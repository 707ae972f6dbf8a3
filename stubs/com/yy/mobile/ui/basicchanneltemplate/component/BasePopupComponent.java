// Stand-in for the host's live template: base of the components shown as a popup (a support
// DialogFragment).
package com.yy.mobile.ui.basicchanneltemplate.component;

import android.support.v4.app.DialogFragment;

public abstract class BasePopupComponent extends DialogFragment implements IComponent {
}
