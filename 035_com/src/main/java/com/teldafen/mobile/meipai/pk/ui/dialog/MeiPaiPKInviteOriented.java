/*
 * Bottom dialog, 360dp tall, that holds a two-page ViewPager of PK invite lists: page 0 is
 * recommendFragment and page 1 is friendFragment. Each page's recyclerAdapter carries an
 * isActionStateStart flag. While either flag is set, the back key, a touch on the window's top
 * edge, the back button and the search button are all refused with a wait toast. Otherwise back
 * and search use DialogManager to replace every popup with the invite dialog or the search dialog.
 * Selecting a page slides an underline between the two tab labels. PK status events reset the
 * in-progress flags and mark the invited opponent's row.
 */
package com.teldafen.mobile.meipai.pk.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.pk.ui.dialog.Adapter.MeiPaiPKInviteOrientRecyclerAdapter;
import com.teldafen.mobile.meipai.pk.ui.dialog.Adapter.MeiPaiPKInviteOrientedAdapter;
import com.teldafen.mobile.meipai.pk.ui.dialog.Adapter.Model.MeiPaiPKInviteOrientRecyclerAdapterInfo;
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.FP;

import java.util.ArrayList;

public class MeiPaiPKInviteOriented extends MeiPaiBottomComponentDialog
        implements ViewPager.OnPageChangeListener {
    private static final String TAG = "MeiPaiPKInviteOriented";
    private ViewPager orientedViewPager;
    private TextView recommendTextView;
    private TextView friendTextView;
    private ImageView lineView;
    private MeiPaiPKInviteRecommendFragment recommendFragment;
    private MeiPaiPKInviteFriendFragment friendFragment;
    /**
     * The order of this list sets the page indexes: 0 is recommend and 1 is friend. The tab
     * clicks, currIndex and onPkStatusEvent all depend on that order.
     */
    private ArrayList<Fragment> listViews;

    @Override
    public int getLayoutId() {
        return R.layout.meipai_dialog_pk_invite_oriented;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window dialogWindow = dialog.getWindow();
        // Full width and a fixed height of 360dp, converted to pixels for the current screen
        // density.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                DimenConverter.dip2px(getContext(), 360.0F));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // initViews must run before initListener, because the listeners are attached to the tab
        // views that initViews assigns; in the reverse order those fields would still be null.
        initViews(rootView);
        initListener(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the adapters of both pages after the view is torn down, so both fragments must
        // have created their recyclerAdapter by this point.
        recommendFragment.recyclerAdapter.onDestory();
        friendFragment.recyclerAdapter.onDestory();
    }

    private void initListener(View rootView) {

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so the dialog stays open while either list
                // has an invite in progress; returning false lets the default back handling
                // dismiss it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (recommendFragment.recyclerAdapter.isActionStateStart || friendFragment.recyclerAdapter.isActionStateStart) {
                        Toast.makeText(getContext(), "正在发起PK中，请稍候", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
                return false;
            }
        });

        getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Only an ACTION_DOWN above y = 1 on the decor view counts, and it is consumed
                    // only while an invite is in progress; every other touch passes on untouched.
                    if (event.getY() < 1) {
                        if (recommendFragment.recyclerAdapter.isActionStateStart || friendFragment.recyclerAdapter.isActionStateStart) {
                            Toast.makeText(getContext(), "正在发起PK中，请稍候", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                    }
                }
                return false;

            }
        });

        recommendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientedViewPager.setCurrentItem(0);
            }
        });
        friendTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientedViewPager.setCurrentItem(1);
            }
        });

        rootView.findViewById(R.id.meipai_pk_invate_oriented_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving is allowed only when neither page is mid-invite. All popups are
                // dismissed first, then the invite dialog is shown in their place.
                if (!recommendFragment.recyclerAdapter.isActionStateStart && !friendFragment.recyclerAdapter.isActionStateStart) {
                    DialogManager.getInstence().dismissAllPopupComponents(getActivity());
                    DialogManager.getInstence().showPopupComponent(new MeiPaiPKInviteDialogFragment(), getActivity());
                } else {
                    Toast.makeText(getContext(), "正在发起PK中，请稍候", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rootView.findViewById(R.id.meipai_pk_invate_oriented_search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSearchButton();
            }
        });
    }

    /**
     * The page selected last, starting at 0 to match setCurrentItem(0) in initViews;
     * onPageSelected reads it to pick the slide direction.
     */
    private int currIndex = 0;
    /**
     * Each tab's getX() is captured again on every selection, so the slide distance follows the
     * current layout positions.
     */
    private float recommendCenter = 0;
    private float friendCenter = 0;

    private void initViews(View view) {
        orientedViewPager = (ViewPager) view.findViewById((R.id.meipai_pk_invate_oriented_viewPager));
        recommendTextView = (TextView) view.findViewById(R.id.meipai_pk_invate_oriented_recommend_textView);
        friendTextView = (TextView) view.findViewById(R.id.meipai_pk_invate_oriented_friend_textView);
        lineView = (ImageView) view.findViewById(R.id.meipai_pk_invate_oriented_line_view);

        recommendFragment = new MeiPaiPKInviteRecommendFragment();
        friendFragment = new MeiPaiPKInviteFriendFragment();

        listViews = new ArrayList<Fragment>();
        getLayoutInflater();
        listViews.add(recommendFragment);
        listViews.add(friendFragment);

        // The child fragment manager nests both page fragments inside this dialog.
        MeiPaiPKInviteOrientedAdapter adapter = new MeiPaiPKInviteOrientedAdapter(getChildFragmentManager(), listViews);
        orientedViewPager.setAdapter(adapter);
        orientedViewPager.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so the initial selection plays no
        // underline animation.
        orientedViewPager.addOnPageChangeListener(this);
    }

    private void onClickSearchButton() {
        // Same guard as the back button: switching to the search dialog is refused while either
        // list is sending an invite.
        if (!recommendFragment.recyclerAdapter.isActionStateStart && !friendFragment.recyclerAdapter.isActionStateStart) {
            DialogManager.getInstence().dismissAllPopupComponents(getActivity());
            DialogManager.getInstence().showPopupComponent(new MeiPaiPKInviteSearchDialog(), getActivity());
        } else {
            Toast.makeText(getContext(), "正在发起PK中，请稍候", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        recommendCenter = recommendTextView.getX();
        friendCenter = friendTextView.getX();
        TranslateAnimation animation = null;

        switch (position) {
            case 0:
                if (currIndex == 1) {
                    // The underline travels the gap between the tabs. For example, with recommend
                    // at x = 40 and friend at x = 200, the gap is 160. Moving to page 1 slides it
                    // from 0 to 160 px, and returning to page 0 slides it from 160 back to 0.
                    animation = new TranslateAnimation(friendCenter - recommendCenter, 0, 0, 0);
                }
                break;
            case 1:
                if (currIndex == 0) {
                    animation = new TranslateAnimation(0, friendCenter - recommendCenter, 0, 0);
                }
                break;
        }
        // currIndex is updated before the animation starts, so the next selection compares against
        // this page.
        currIndex = position;
        // setFillAfter keeps the underline at its end offset once the 300 ms slide has finished.
        animation.setFillAfter(true);
        animation.setDuration(300);
        lineView.startAnimation(animation);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onPkStatusEvent(PkStatusInfo pkStatusInfo) {
        // The base class handles the event first; this dialog then applies its own handling on
        // top.
        super.onPkStatusEvent(pkStatusInfo);
        // Only type 2 with result 2 or 3 resets the invite state; a non-empty errDesc is shown as
        // a toast first.
        if (pkStatusInfo.type == 2) {
            if (pkStatusInfo.result == 2 || pkStatusInfo.result == 3) {
                if (!FP.empty(pkStatusInfo.errDesc)) {
                    Toast.makeText(getContext(), pkStatusInfo.errDesc, Toast.LENGTH_SHORT).show();
                }
                // The adapter on the tab shown now is updated, and so is any adapter whose invite
                // is still in progress, in case the user switched tabs meanwhile.
                if (recommendFragment.recyclerAdapter.isActionStateStart || currIndex == 0) {
                    recommendFragment.recyclerAdapter.isActionStateStart = false;
                    ArrayList<MeiPaiPKInviteOrientRecyclerAdapterInfo> recommendArray = recommendFragment.recyclerAdapter.getData();
                    for (MeiPaiPKInviteOrientRecyclerAdapterInfo info : recommendArray) {
                        // Rows are matched by uid against ivOpponentUid. Only the first matching
                        // row is set to PK_START, and then onInVitedStateChange refreshes the
                        // list.
                        if (info.uid == pkStatusInfo.ivOpponentUid) {
                            info.userState = MeiPaiPKInviteOrientRecyclerAdapter.UserState.PK_START;
                            break;
                        }
                    }
                    recommendFragment.recyclerAdapter.onInVitedStateChange();

                }
                // Same reset for the friend page (index 1). The two checks are independent, so
                // both pages can be updated by one event.
                if (friendFragment.recyclerAdapter.isActionStateStart || currIndex == 1) {
                    friendFragment.recyclerAdapter.isActionStateStart = false;
                    ArrayList<MeiPaiPKInviteOrientRecyclerAdapterInfo> friendArray = friendFragment.recyclerAdapter.getData();
                    for (MeiPaiPKInviteOrientRecyclerAdapterInfo info : friendArray) {
                        if (info.uid == pkStatusInfo.ivOpponentUid) {
                            info.userState = MeiPaiPKInviteOrientRecyclerAdapter.UserState.PK_START;
                            break;
                        }
                    }
                    friendFragment.recyclerAdapter.onInVitedStateChange();
                }
            }
        } else if (pkStatusInfo.type == 4 ||
                pkStatusInfo.type == 5) {
            // For type 4 or 5 the dialog only shows the acceptance toast; neither adapter's state
            // changes.
            Toast.makeText(getContext(), "对方同意了你的PK邀请", Toast.LENGTH_SHORT).show();
        }
    }
}
