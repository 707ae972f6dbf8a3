/*
 * A single enum instance hands out, for each scenario, a list of module class-name strings taken
 * from Pk$$ModuleConstant. Every method builds a new ArrayList on each call, so a caller may
 * change the returned list without affecting later calls. Only addOppoModule and addOPMvpModule
 * return entries; every other add method and every remove method returns an empty list.
 */
package mellevex;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块工厂，按场景返回需要添加或移除的模块类名列表
 */
public enum ModuleFactory {
    /**
     * INSTANCE is the only value and so gives one shared factory; it holds no fields, so its
     * methods can be called in any order.
     */
    INSTANCE;
    public List<String> addNorModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    public List<String> addMvpModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    public List<String> addRankVersion1Module() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }
    public List<String> addRankVersion2Module() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }
    public List<String> addNewModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }
    public List<String> addRevengeModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    public List<String> addOppoModule() {
        List<String> moduleMap = new ArrayList<>();
        // Eight names are added, and the list keeps this insertion order; OPPKMvpSeatModule is
        // left out here and comes from addOPMvpModule instead.
        moduleMap.add(Pk$$ModuleConstant.OPPKLogoSvgaModule);
        moduleMap.add(Pk$$ModuleConstant.OPPKBroadcastModule);
        moduleMap.add(Pk$$ModuleConstant.OPPKFocusModule);
        moduleMap.add(Pk$$ModuleConstant.OPPKGiftIconModule);
        moduleMap.add(Pk$$ModuleConstant.OPPKTitleModule);
        moduleMap.add(Pk$$ModuleConstant.OPPKResultModule);
        moduleMap.add(Pk$$ModuleConstant.OPPKChannelMvpSvgaModule);
        moduleMap.add(Pk$$ModuleConstant.OPPKBarModule);
        return moduleMap;
    }

    public List<String> addOPMvpModule() {
        List<String> moduleMap = new ArrayList<>();
        // This gives a one-element list holding just the seat module name.
        moduleMap.add(Pk$$ModuleConstant.OPPKMvpSeatModule);
        return moduleMap;
    }

    public List<String> removeNorModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    public List<String> removeMvpModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    public List<String> removeRankVersion1Module() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }
    public List<String> removeRankVersion2Module() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }
    public List<String> removeNewModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }
    public List<String> removeRevengeModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    public List<String> removeOppoModule() {
        List<String> moduleMap = new ArrayList<>();
        // This returns an empty list, so none of the names from addOppoModule are listed for
        // removal.
        return moduleMap;
    }

    public List<String> removeOPMvpModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

}
