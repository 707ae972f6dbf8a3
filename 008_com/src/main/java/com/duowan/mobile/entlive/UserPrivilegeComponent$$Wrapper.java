/*
 * Wraps UserPrivilegeComponent for a component template. The constructor passes 400 to the base
 * wrapper and registers a single container config entry. creatInstance builds a new component
 * holding the caller's arguments. Both config bundles carry no data.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.OPBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.heytap.R;
import com.teldafen.mobile.heytap.privilege.UserPrivilegeComponent;

import java.util.HashMap;

public class UserPrivilegeComponent$$Wrapper extends AbstractComponentWrapper<UserPrivilegeComponent> {
    public UserPrivilegeComponent$$Wrapper() {
        super(400);
        this.mConfigs = new HashMap();
        // The only entry maps OPBaseConfig to an InitConfig built from 500 and the
        // user_privilege_component view id, so no other container config class has an entry.
        this.mConfigs.put(OPBaseConfig.class, new InitConfig(500, R.id.user_privilege_component));
    }

    /**
     * Each call returns a newly constructed component rather than a cached one.
     */
    public final UserPrivilegeComponent creatInstance(Bundle arg) {
        UserPrivilegeComponent instance = new UserPrivilegeComponent();
        instance.setArguments(arg);
        return instance;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> containerConfig) {
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig config) {
        Bundle bundle = new Bundle();
        return bundle;
    }
}
