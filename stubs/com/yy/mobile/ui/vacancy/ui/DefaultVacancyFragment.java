// Stand-in for the host's extensible vacancy page: the slot's image; a click opens the slot's url.
package com.yy.mobile.ui.vacancy.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.yy.mobile.android.arouter.launcher.ARouter;
import com.yy.mobile.ui.vacancy.model.ExtensibleConfig;

public class DefaultVacancyFragment extends Fragment {
    protected ImageView imageView;
    private ExtensibleConfig config;

    public void setConfig(ExtensibleConfig config) {
        this.config = config;
    }

    public ExtensibleConfig getConfig() {
        return config;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (config != null) {
            if (config.getImageUrl() != null) {
                Glide.with(this).load(config.getImageUrl()).into(imageView);
            }
            setClickEvent(config);
        }
        return imageView;
    }

    protected void setClickEvent(ExtensibleConfig conf) {
        imageView.setOnClickListener(v -> {
            if (conf.getUrl() != null) {
                ARouter.getInstance().build(conf.getUrl()).navigation(getContext());
            }
        });
    }
}
