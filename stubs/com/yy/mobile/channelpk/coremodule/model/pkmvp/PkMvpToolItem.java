// Stand-in for the host's channel PK core: a punish tool the PK winner's MVP may pick.
package com.yy.mobile.channelpk.coremodule.model.pkmvp;

public class PkMvpToolItem {
    public int type;
    public String toolName = "";
    public String toolUrl = "";

    public PkMvpToolItem() {
    }

    public PkMvpToolItem(int type, String toolName, String toolUrl) {
        this.type = type;
        this.toolName = toolName;
        this.toolUrl = toolUrl;
    }
}
