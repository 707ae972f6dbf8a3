// Stand-in for the host's live-room screen: opens the room class that plugins upgraded to (on top of
// the host's audience room) with the channel parameters of its intent, and drives its lifecycle.
// With EXTRA_ANCHOR it is the anchor's live screen: the room class comes from the anchor registry.
// A room class upgraded while the screen is open replaces the plugin's room (which ends) on top of the host's room.
package com.duowan.mobile.basemedia.watchlive.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.ChannelBaseParam;
import com.duowan.mobile.basemedia.watchlive.template.IChannelBaseParam;
import com.yy.mobile.ui.ylink.AudienceLiveViewingRoom;

public class LiveRoomActivity extends FragmentActivity {
    public static final String EXTRA_FUNCTION = "function";
    public static final String EXTRA_TEMPLATE_ID = "templateId";
    public static final String EXTRA_ANCHOR = "anchor";

    private IViewingRoom<IChannelBaseParam> room;
    private ViewingRoomProcessor processor;
    private Runnable onUpgrade;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_NoActionBar); // dark: the live video behind the components
        super.onCreate(savedInstanceState);
        AbstractComponentContainer root = new AbstractComponentContainer();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, root).commitNow();
        final AudienceLiveViewingRoom base = new AudienceLiveViewingRoom(this, root, new ChannelBaseParam(
                getIntent().getStringExtra(EXTRA_FUNCTION), getIntent().getStringExtra(EXTRA_TEMPLATE_ID)));
        room = base;
        processor = getIntent().getBooleanExtra(EXTRA_ANCHOR, false)
                ? com.yy.mobile.pluginstartlive.template.AnchorRoomProcessor.getInstance() : ViewingRoomProcessor.getInstance();
        upgrade(base, processor.currentRoomClz());
        room.onCreate(savedInstanceState);
        // a room class upgraded while the screen is open (the end room, when the live ends) replaces the plugin's room
        processor.setOnUpgrade(onUpgrade = new Runnable() {
            @Override
            public void run() {
                IViewingRoom<IChannelBaseParam> old = room;
                if (processor.currentRoomClz() != old.getClass()) {
                    upgrade(base, processor.currentRoomClz());
                    old.onDestroy();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void upgrade(AudienceLiveViewingRoom base, Class<? extends IViewingRoom<?>> roomClass) {
        if (roomClass != null) {
            try {
                room = (IViewingRoom<IChannelBaseParam>) roomClass.getConstructor(IViewingRoom.class).newInstance(base);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("room " + roomClass, e);
            }
            base.setTopRoom(room);
        }
    }

    public IViewingRoom<IChannelBaseParam> getRoom() {
        return room;
    }

    @Override
    protected void onResume() {
        super.onResume();
        room.onResume();
    }

    @Override
    protected void onPause() {
        room.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (processor.getOnUpgrade() == onUpgrade) {
            processor.setOnUpgrade(null);
        }
        room.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        room.onActivityResult(requestCode, resultCode, data);
    }
}
