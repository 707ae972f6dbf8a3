// Stand-in for the host's live template: the room's root fragment. Applying a template creates, for
// its base config, every component that the added factories list, with the arguments of the
// plugin's config, into its container view (made on first use, stacked by layer; so are the
// containers that the component's wrapper names for its views); a plugin config
// may put its presenter over the container's, created with the template and destroyed with it.
// A template without a program-info bar of its own gets the one the channel controller gives.
package com.duowan.mobile.basemedia.watchlive.template;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsFactory;
import com.duowan.mobile.basemedia.watchlive.template.generate.ComponentsMaker;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiMultiBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MeiPaiOverBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.OppoOverBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.VivoBaseConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;
import com.yy.mobile.ui.meidabasicvideoview.compat.component.AudienceVideoViewFragment;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbstractComponentContainer extends Fragment {
    private static final String TAG = "ComponentContainer";
    /** The host's templates: template name -> base config. */
    public static final Map<String, Class<? extends TrunkContainerConfig>> TEMPLATES = new HashMap<>();

    static {
        TEMPLATES.put("vivo", VivoBaseConfig.class);
        TEMPLATES.put("oppo_over", OppoOverBaseConfig.class);
        TEMPLATES.put("MeiPai", MeiPaiBaseConfig.class);
        TEMPLATES.put("MeiPaiMultiLive", MeiPaiMultiBaseConfig.class);
    }

    static {
        TEMPLATES.put("heytap", com.duowan.mobile.basemedia.watchlive.template.container.config.OPBaseConfig.class);
        TEMPLATES.put("heytap_over", com.duowan.mobile.basemedia.watchlive.template.container.config.OPOverBaseConfig.class);
        TEMPLATES.put("MeiPaiLiveOver", MeiPaiOverBaseConfig.class);
    }

    static {
        // the anchor's start-live templates: preview, live, end
        TEMPLATES.put("LivePreview", com.yy.mobile.pluginstartlive.template.config.LivePreviewBaseConfig.class);
        TEMPLATES.put("LiveFormal", com.yy.mobile.pluginstartlive.template.config.LiveFormalBaseConfig.class);
        TEMPLATES.put("LiveEnd", com.yy.mobile.pluginstartlive.template.config.LiveEndBaseConfig.class);
    }

    private final ComponentsMaker maker = new ComponentsMaker();
    private final List<IComponent> components = new ArrayList<>();
    private ContainerMvpPresenter<AbstractComponentContainer> presenter;
    private FrameLayout rootView;

    public ComponentsMaker getMaker() {
        return maker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = new FrameLayout(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return rootView;
    }

    public List<IComponent> getComponents() {
        return components;
    }

    @SuppressWarnings("unchecked")
    public <T> T findComponent(Class<T> clazz) {
        for (IComponent component : components) {
            if (clazz.isInstance(component)) {
                return (T) component;
            }
        }
        return null;
    }

    /** Replaces the components by those of the named template; false if the host has no such template. */
    @SuppressWarnings("unchecked")
    public boolean applyTemplate(String templateName) {
        Class<? extends TrunkContainerConfig> trunkClass = TEMPLATES.get(templateName);
        MLog.info(TAG, "applyTemplate %s -> %s", templateName, trunkClass);
        if (trunkClass == null) {
            return false;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (IComponent old : components) {
            transaction.remove((Fragment) old);
        }
        components.clear();
        destroyPresenter();
        try {
            TrunkContainerConfig trunk = trunkClass.newInstance();
            for (ComponentsFactory factory : maker.getFactories()) {
                List<Class<? extends IComponent>> listed = factory.getComponents(trunkClass);
                if (listed == null) {
                    continue;
                }
                Class<? extends BranchContainerConfig> branchClass = factory.getBranchConfig(trunkClass);
                BranchContainerConfig branch = branchClass == null ? null
                        : branchClass.getConstructor(TrunkContainerConfig.class).newInstance(trunk);
                if (branch != null && branch.getDLContainerPresenter() != null && presenter == null) {
                    ContainerMvpPresenter<AbstractComponentContainer> own = new ContainerMvpPresenter<>();
                    own.attachView(this);
                    presenter = branch.getDLContainerPresenter().create(own);
                    presenter.onCreate(null);
                }
                for (Class<? extends IComponent> componentClass : listed) {
                    AbstractComponentWrapper<IComponent> wrapper = factory.getWrapper(componentClass).newInstance();
                    InitConfig init = wrapper.getInitConfig(trunkClass);
                    IComponent component = wrapper.creatInstance(wrapper.getConfigBundle(branch));
                    transaction.add(containerFor(init), (Fragment) component);
                    components.add(component);
                    for (InitConfig container : wrapper.getViewContainers()) {
                        containerFor(container);
                    }
                }
            }
            addSpdtComponents(transaction);
            addProgramInfoComponent(transaction);
            addVideoComponent(transaction);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("template " + templateName, e);
        }
        transaction.commitNowAllowingStateLoss();
        return true;
    }

    /** The host's own layers whose classes the flavor's SpdtComponent names: touch (tag "SpdtTouchComponent") and basic functions. */
    private void addSpdtComponents(FragmentTransaction transaction) throws ReflectiveOperationException {
        com.yy.mobile.ui.ylink.SpdtComponent spdt;
        try {
            spdt = com.teldafen.mobile.spdt.Spdt.of(com.yy.mobile.ui.ylink.SpdtComponent.class);
        } catch (IllegalArgumentException e) {
            return;
        }
        if (spdt == null) {
            return;
        }
        IComponent touch = spdt.getTouchComponentClass().newInstance();
        transaction.add(containerFor(new InitConfig(100, com.yy.mobile.plugin.pluginunionlive.R.id.spdt_touch_component)), (Fragment) touch, "SpdtTouchComponent");
        components.add(touch);
        IComponent basic = spdt.getBasicFunctionComponentClass().newInstance();
        transaction.add(containerFor(new InitConfig(900, com.yy.mobile.plugin.pluginunionlive.R.id.spdt_basic_function_component)), (Fragment) basic);
        components.add(basic);
    }

    /** The host's program-info bar, unless the template lists its own: the bar the channel controller gives for the channel's anchor (a plugin's), if any. */
    private void addProgramInfoComponent(FragmentTransaction transaction) {
        if (findComponent(com.yy.mobile.ui.programinfo.ProgramInfoFragment.class) != null) {
            return;
        }
        Object bar = com.yymobile.core.ICoreManagerBase.getCore(com.yy.mobile.channel.core.AbsChannelControllerCore.class)
                .interceptNewProgramInfoFragmentInstance(com.yymobile.core.ICoreManagerBase.getChannelLinkCore().getChannelOwUid());
        if (bar instanceof IComponent) {
            transaction.add(containerFor(new InitConfig(200, com.yy.mobile.plugin.pluginunionlive.R.id.program_info_component)), (Fragment) bar);
            components.add((IComponent) bar);
        }
    }

    @Override
    public void onDestroy() {
        destroyPresenter();
        super.onDestroy();
    }

    private void destroyPresenter() {
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    private int containerFor(InitConfig init) {
        if (rootView.findViewById(init.containerId) == null) {
            FrameLayout container = new FrameLayout(rootView.getContext());
            container.setId(init.containerId);
            container.setTag(init.layer);
            int index = 0;
            while (index < rootView.getChildCount() && (int) rootView.getChildAt(index).getTag() <= init.layer) {
                index++;
            }
            rootView.addView(container, index);
        }
        return init.containerId;
    }

    /** The fragment the components are placed in. */
    public Fragment getContainer() {
        return this;
    }

    /** The host's audience video, under the other layers, unless the template lists a video component (the anchor's live screen has none). */
    private void addVideoComponent(FragmentTransaction transaction) {
        if (findComponent(AudienceVideoViewFragment.class) == null
                && !getActivity().getIntent().getBooleanExtra(com.duowan.mobile.basemedia.watchlive.activity.LiveRoomActivity.EXTRA_ANCHOR, false)) {
            AudienceVideoViewFragment video = new AudienceVideoViewFragment.Host();
            transaction.add(containerFor(new InitConfig(0, com.yy.mobile.plugin.pluginunionlive.R.id.live_audience_video_component)), video);
            components.add(video);
        }
    }
}
