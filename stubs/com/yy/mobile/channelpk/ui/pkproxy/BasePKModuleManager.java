// Stand-in for the host's channel PK plugin: holds the mounted PK modules and passes them the PK
// phases.
package com.yy.mobile.channelpk.ui.pkproxy;

import android.content.Context;
import android.view.View;

import com.yy.mobile.channelpk.ui.PKModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class BasePKModuleManager {
    protected final Map<String, PKModule> moduleMap = new LinkedHashMap<>();
    protected final List<String> currentModel = new ArrayList<>();

    public abstract void addModel(int model);

    public abstract void removeModel(int model);

    public Map<String, PKModule> getModuleMap() {
        return moduleMap;
    }

    public void onCreate(Context context, View pkComponentView) {
        for (PKModule module : moduleMap.values()) module.onCreate(context, pkComponentView);
    }

    public void onPkStart() {
        for (PKModule module : moduleMap.values()) module.onPkStart();
    }

    public void onPkGoing() {
        for (PKModule module : moduleMap.values()) module.onPkGoing();
    }

    public void onPkEnd() {
        for (PKModule module : moduleMap.values()) module.onPkEnd();
    }

    public void onOrientationChanged(boolean isLandscape) {
        for (PKModule module : moduleMap.values()) module.onOrientationChanged(isLandscape);
    }

    public void onDestroy() {
        for (PKModule module : moduleMap.values()) module.onDestroy();
    }
}
