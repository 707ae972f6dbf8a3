// Stand-in for the host's necklace beads: a bead showing one icon (the host's base of its icon beads).
package com.yy.mobile.ui.profile.bead;

import android.arch.lifecycle.Lifecycle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yy.mobile.liveapi.necklace.Bead;
import com.yy.mobile.liveapi.necklace.NecklaceContext;
import com.yy.mobile.ui.profile.ui.InteractiveExpandContext;

public class IconBead extends Bead {
    protected final InteractiveExpandContext context;
    protected ImageView icon;

    public IconBead(InteractiveExpandContext context, Lifecycle lifecycle, NecklaceContext necklace) {
        super(lifecycle, necklace);
        this.context = context;
    }

    @Override
    protected View createView(ViewGroup parent) {
        icon = new ImageView(parent.getContext());
        icon.setImageResource(iconResId());
        int size = (int) (28 * parent.getResources().getDisplayMetrics().density);
        icon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        icon.setOnClickListener(v -> onIconClick());
        return icon;
    }

    protected int iconResId() {
        return android.R.drawable.ic_menu_more;
    }

    protected void onIconClick() {
    }
}
