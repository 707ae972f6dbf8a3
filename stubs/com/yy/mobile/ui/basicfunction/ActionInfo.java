// Stand-in for the host's basic-function panel: one action (tag, icon, name, click).
package com.yy.mobile.ui.basicfunction;

public class ActionInfo {
    public interface ActionClickListener {
        void onClick();
    }

    public String actionTag;
    public int actionIconResId;
    public String actionName;
    public ActionClickListener actionClickListener;
}
