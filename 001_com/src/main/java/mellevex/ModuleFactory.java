/*
 * Builds per-mode lists of module class names for modules to be added or removed. Every method
 * returns a new ArrayList, so a caller may change its list without affecting later calls. Most
 * lists are empty: only addOppoModule and addOPMvpModule return names, and every remove method
 * returns an empty list.
 */
package mellevex;

import java.util.ArrayList;
import java.util.List;

/**
 * 各模式下需要添加或移除的模块类名列表
 */
public enum ModuleFactory {
    /**
     * The single enum constant makes INSTANCE the one shared object. No method reads or writes
     * state, so calls may come in any order and repeat freely.
     */
    INSTANCE;

    
    /**
     * The empty add lists give their modes no extra modules.
     */
    public List<String> addNorModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    /**
     * mvp模式
     */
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

    /**
     * Returns eight names in insertion order. A caller iterating the list sees OPPKLogoSvgaModule
     * first and OPPKBarModule last.
     */
    public List<String> addOppoModule() {
        List<String> moduleMap = new ArrayList<>();
        moduleMap.add(ModuleConstant.OPPKLogoSvgaModule);
        moduleMap.add(ModuleConstant.OPPKBroadcastModule);
        moduleMap.add(ModuleConstant.OPPKGiftIconModule);
        moduleMap.add(ModuleConstant.OPPKFocusModule);
        moduleMap.add(ModuleConstant.OPPKResultModule);
        moduleMap.add(ModuleConstant.OPPKTitleModule);
        moduleMap.add(ModuleConstant.OPPKChannelMvpSvgaModule);
        moduleMap.add(ModuleConstant.OPPKBarModule);

        return moduleMap;
    }

    /**
     * Returns only the MVP seat module, which the addOppoModule list leaves out, so the two lists
     * share no entry.
     */
    public List<String> addOPMvpModule() {
        List<String> moduleMap = new ArrayList<>();
        moduleMap.add(ModuleConstant.OPPKMvpSeatModule);//MVP席位模块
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

    /**
     * This remove list is empty, so nothing is taken away in this mode.
     */
    public List<String> removeOppoModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }
    public List<String> removeOPMvpModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }
}
