/*
 * Wraps UserTaskComponent for a component template. The constructor passes 300 to the base wrapper
 * and registers one config entry. creatInstance makes a new component with the given arguments.
 * The getConfigBundle overloads return null and an empty Bundle.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.OPBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.heytap.R;
import com.teldafen.mobile.heytap.usertask.UserTaskComponent;

import java.util.HashMap;

public class UserTaskComponent$$Wrapper extends AbstractComponentWrapper<UserTaskComponent> {
    public UserTaskComponent$$Wrapper() {
        super(300);
        this.mConfigs = new HashMap();
        // OPBaseConfig is the only key, paired with an InitConfig made from 500 and the
        // user_task_component view id, so lookups for other config classes find nothing here.
        this.mConfigs.put(OPBaseConfig.class, new InitConfig(500, R.id.user_task_component));
    }

    public final UserTaskComponent creatInstance(Bundle arg) {
        UserTaskComponent instance = new UserTaskComponent();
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
