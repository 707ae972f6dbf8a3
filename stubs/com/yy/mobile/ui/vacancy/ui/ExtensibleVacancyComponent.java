// Stand-in for the host's extensible vacancy component: the flavor's layout with two slot pagers
// (extensible_vacancy1, extensible_vacancy2); it asks the flavor's SpdtExtensibleConfig for the
// slots and gives each pager the adapter of the slots at its position.
package com.yy.mobile.ui.vacancy.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teldafen.mobile.spdt.Spdt;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.vacancy.SpdtExtensibleConfig;
import com.yy.mobile.ui.vacancy.model.ExtensibleConfig;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public abstract class ExtensibleVacancyComponent extends Component<MvpPresenter<MvpView>, MvpView> {
    private Disposable request;

    public abstract int getRootViewResId();

    protected Activity getContent() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getRootViewResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        request = Spdt.of(SpdtExtensibleConfig.class).requestConfig()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showConfigs, e -> MLog.error("ExtensibleVacancyComponent", "requestConfig", e));
    }

    private void showConfigs(List<ExtensibleConfig> configs) {
        int[] pagers = {R.id.extensible_vacancy1, R.id.extensible_vacancy2};
        for (int i = 0; i < pagers.length; i++) {
            List<ExtensibleConfig> slot = new ArrayList<>();
            for (ExtensibleConfig config : configs) {
                if (config.getPosition() == i + 1) {
                    slot.add(config);
                }
            }
            ViewPager pager = getView() == null ? null : getView().findViewById(pagers[i]);
            if (pager != null) {
                pager.setAdapter(createPagerAdapter(slot));
            }
        }
    }

    public ExtensibleVacancyAdapter createPagerAdapter(List<ExtensibleConfig> config) {
        return new ExtensibleVacancyAdapter(getChildFragmentManager(), config);
    }

    @Override
    public void onDestroyView() {
        if (request != null) {
            request.dispose();
        }
        super.onDestroyView();
    }

    public static class ExtensibleVacancyAdapter extends FragmentPagerAdapter {
        protected final List<ExtensibleConfig> configs;

        public ExtensibleVacancyAdapter(FragmentManager fm, List<ExtensibleConfig> configs) {
            super(fm);
            this.configs = configs;
        }

        @Override
        public Fragment getItem(int position) {
            DefaultVacancyFragment fragment = new DefaultVacancyFragment();
            fragment.setConfig(configs.get(position));
            return fragment;
        }

        @Override
        public int getCount() {
            return configs.size();
        }
    }
}
