/*
 * Hands out lists of module class names, grouped by PK mode, for adding or removing modules; the
 * names come from ModuleConstant. Each method builds a new ArrayList on every call, so each caller
 * gets its own mutable list and the enum shares no state between calls. Of the fourteen methods,
 * addOppoModule is the one that returns entries; every other add and remove method returns an
 * empty list.
 */
package selvivan;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块工厂
 */
public enum ModuleFactory {
    /**
     * The single enum constant gives one shared instance; since it keeps no fields, its methods
     * can be called in any order.
     */
    INSTANCE;

    /**
     * 添加普通模块的实现类
     */
    public List<String> addNorModule() {
        // A fresh empty list is returned, so a caller adding to it affects no later call.
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    /**
     * 添加PK模块功能
     */
    public List<String> addMvpModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    /**
     * 添加积分赛PK业务功能
     */
    public List<String> addRankVersion1Module() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    /**
     * 添加积分赛独有模块
     */
    public List<String> addRankVersion2Module() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    /**
     * 添加新版PK各状态下模块
     */
    public List<String> addNewModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    /**
     * 添加复仇赛各状态下模块
     */
    public List<String> addRevengeModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    /**
     * 添加Oppo PK模块
     */
    public List<String> addOppoModule() {
        // Six names are added in a fixed order: logo SVGA, result, gift icon, bar, focus, then
        // title. A consumer that walks the list sees them in this order, and the list has size 6.
        List<String> moduleMap = new ArrayList<>();
        moduleMap.add(ModuleConstant.SelviVanLogoSvgaModule);
        moduleMap.add(ModuleConstant.SelviVanResultModule);
        moduleMap.add(ModuleConstant.SelviVanGiftIconModule);
        moduleMap.add(ModuleConstant.SelviVanBarModule);
        moduleMap.add(ModuleConstant.SelviVanFocusModule);
        moduleMap.add(ModuleConstant.SelviVanTitleModule);
        return moduleMap;
    }

    /**
     * 移除普通模块
     */
    public List<String> removeNorModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    /**
     * 移除pk功能模块
     */
    public List<String> removeMvpModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    /**
     * 移除积分赛PK操作模块
     */
    public List<String> removeRankVersion1Module() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    /**
     * 移除积分赛独有的模块
     */
    public List<String> removeRankVersion2Module() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    /**
     * 新版PK移除模块
     */
    public List<String> removeNewModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    /**
     * 移除复仇赛模块
     */
    public List<String> removeRevengeModule() {
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }

    /**
     * 移除Oppo PK模块
     */
    public List<String> removeOppoModule() {
        // The empty list means this call names none of the six modules from addOppoModule for
        // removal.
        List<String> moduleMap = new ArrayList<>();
        return moduleMap;
    }
}
