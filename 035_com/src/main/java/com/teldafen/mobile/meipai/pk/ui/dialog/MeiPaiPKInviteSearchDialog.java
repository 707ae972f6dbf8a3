/*
 * Full-screen bottom dialog that searches for friends by typed text and lists them in an invite
 * recycler list. Pressing the keyboard's search action with non-empty text calls initData.
 * initData empties the list, queries IMeiPaiPkCore.reqPkSearchFriend, and on the main thread
 * either fills the adapter or puts a status message in loadingTextView. isLoading stops a second
 * request from starting while one is pending. Subscriptions go into compositeDisposable, which
 * onDestroyView disposes together with the adapter. While the adapter's isActionStateStart is set,
 * the back key, the cancel button and taps on the root layout are refused with a wait toast.
 * Cancel otherwise returns to MeiPaiPKInviteOriented through DialogManager.
 */
package com.teldafen.mobile.meipai.pk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore;
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkProtocols;
import com.teldafen.mobile.meipai.pk.ui.dialog.Adapter.MeiPaiPKInviteOrientRecyclerAdapter;
import com.teldafen.mobile.meipai.pk.ui.dialog.Adapter.Model.MeiPaiPKInviteOrientRecyclerAdapterInfo;
import com.teldafen.mobile.meipai.pk.ui.model.PkStatusInfo;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;

/**
 * 邀请PK-搜索
 */
public class MeiPaiPKInviteSearchDialog extends MeiPaiBottomComponentDialog {
    private static final String TAG = "MeiPaiPKInviteSearchFragment";
    private EditText searchView;
    private View rootView;
    private View searchBaseView;
    private MeiPaiPKInviteOrientRecyclerAdapter recyclerAdapter;
    private TextView loadingTextView;
    /**
     * True from the moment a search request is subscribed until either its success or its error
     * consumer runs.
     */
    private boolean isLoading = false;
    /**
     * Holds the search subscriptions so they can be cancelled together in onDestroyView. A
     * disposed CompositeDisposable also disposes anything added to it afterwards at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.meipai_fragment_pk_invite_search;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window dialogWindow = dialog.getWindow();
        // The dialog window fills the whole screen in both directions.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        return dialog;
    }


    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // rootView is the inner linear layout that closes the dialog on tap, while searchBaseView
        // keeps the whole fragment view for later lookups.
        rootView = view.findViewById(R.id.meipai_pk_invate_oriented_search_linearlayout);

        // Calling this before searchView is assigned is fine, because the listeners only read
        // searchView when they fire, which is after this method returns.
        initListener();

        searchBaseView = view;
        searchView = (EditText) view.findViewById(R.id.meipai_pk_invate_oriented_searchView);
        loadingTextView = (TextView) view.findViewById(R.id.meipai_pk_invate_search_loading_textView);
        final ImageView searchClose = (ImageView) view.findViewById(R.id.meipai_pk_invate_oriented_searchclose);
        final TextView searchCancel = (TextView) view.findViewById(R.id.meipai_pk_invate_oriented_searchcancel);
        final Button searchBack = (Button) view.findViewById(R.id.meipai_pk_invate_oriented_search_back_button);
        // This dialog hides the back button and shows the cancel text instead.
        searchBack.setVisibility(View.GONE);
        // initRecyclerView looks the list up through searchBaseView, so it must run after
        // searchBaseView is assigned above.
        initRecyclerView();

        searchCancel.setVisibility(View.VISIBLE);
        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel is refused during an invite. Otherwise the keyboard is hidden before the
                // dialogs are swapped, so it is not left open over the next dialog.
                if (recyclerAdapter.isActionStateStart) {
                    Toast.makeText(getContext(), "正在发起PK中，请稍候", Toast.LENGTH_SHORT).show();
                } else {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0); //强制隐藏键盘
                    }
                    DialogManager.getInstence().dismissAllPopupComponents(getActivity());
                    DialogManager.getInstence().showPopupComponent(new MeiPaiPKInviteOriented(), getActivity());
                }
            }
        });


        // Makes the search field focusable by touch and gives it focus as soon as the view is
        // built.
        searchView.setFocusable(true);
        searchView.setFocusableInTouchMode(true);
        searchView.requestFocus();
        searchView.findFocus();
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field holds text; a null or empty value
                // hides it.
                if (s == null || s.length() == 0) {
                    searchClose.setVisibility(View.GONE);
                } else {
                    searchClose.setVisibility(View.VISIBLE);
                }
            }
        });
        //软键盘"搜索"按钮监听
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, and it is always consumed, even
                // when empty text only produces a tip. Any other editor action returns false and
                // falls through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (v.getText() != null && v.getText().length() != 0) {
                        // initData reads the field's text at call time. The keyboard is hidden and
                        // focus cleared only after the request has started.
                        initData();
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0); //强制隐藏键盘
                        }
                        searchView.clearFocus();
                    } else {
                        showTips("输入内容不能为空");
                    }
                    return true;
                }
                return false;
            }
        });

        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text also triggers afterTextChanged, which hides this clear icon.
                // The list is emptied and the status text hidden.
                searchView.setText("");
                recyclerAdapter.cleanData();
                recyclerAdapter.notifyDataSetChanged();
                loadingTextView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onPkStatusEvent(PkStatusInfo pkStatusInfo) {
        super.onPkStatusEvent(pkStatusInfo);
        if (pkStatusInfo.type == 2) {
            if (pkStatusInfo.result == 2 || pkStatusInfo.result == 3) {
                if (!FP.empty(pkStatusInfo.errDesc)) {
                    Toast.makeText(getContext(), pkStatusInfo.errDesc, Toast.LENGTH_SHORT).show();
                }
                // Single-list version of the oriented dialog's handling: it clears the in-progress
                // flag, marks the first row whose uid equals ivOpponentUid as PK_START, and
                // refreshes the list.
                recyclerAdapter.isActionStateStart = false;
                ArrayList<MeiPaiPKInviteOrientRecyclerAdapterInfo> recommendArray = recyclerAdapter.getData();
                for (MeiPaiPKInviteOrientRecyclerAdapterInfo info : recommendArray) {
                    if (info.uid == pkStatusInfo.ivOpponentUid) {
                        info.userState = MeiPaiPKInviteOrientRecyclerAdapter.UserState.PK_START;
                        break;
                    }
                }
                recyclerAdapter.onInVitedStateChange();
            }
        } else if (pkStatusInfo.type == 4 ||
                pkStatusInfo.type == 5) {
            // For type 4 or 5 only the acceptance toast is shown.
            Toast.makeText(getContext(), "对方同意了你的PK邀请", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing first stops a pending search from reaching the views after they are gone; the
        // adapter is released afterwards.
        compositeDisposable.dispose();
        recyclerAdapter.onDestory();
    }

    private void initListener() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The back key is consumed only during an invite; otherwise false lets the
                    // default handling close the dialog.
                    if (recyclerAdapter.isActionStateStart) {
                        Toast.makeText(getContext(), "正在发起PK中，请稍候", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
                return false;
            }
        });


        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the root layout always hides the keyboard, and hides the dialog only
                // when no invite is in progress.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0); //强制隐藏键盘
                }
                if (recyclerAdapter.isActionStateStart) {
                    Toast.makeText(getContext(), "正在发起PK中，请稍候", Toast.LENGTH_SHORT).show();
                } else {
                    hide();
                }

            }
        });
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) searchBaseView.findViewById(R.id.meipai_pk_invate_search_recyclerView);
        // LinearLayoutManager with its default vertical orientation, one row per result.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given the RecyclerView and the host activity as well as being set on the
        // list.
        recyclerAdapter = new MeiPaiPKInviteOrientRecyclerAdapter(recyclerView, getActivity());
        recyclerView.setAdapter(recyclerAdapter);
    }

    private void initData() {
        // The list is emptied before the loading check. If a search is submitted while another is
        // pending, the current results are cleared, a toast is shown, and the list is refilled
        // when the earlier response arrives.
        recyclerAdapter.cleanData();
        recyclerAdapter.notifyDataSetChanged();

        if (isLoading) {
            Toast.makeText(getContext(), "正在加载中，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        // The flag is set before subscribing, and both consumers reset it as their first step.
        isLoading = true;
        loadingTextView.setText("努力搜索中...");
        loadingTextView.setVisibility(View.VISIBLE);

        // A fresh list per call, captured by the success consumer and filled only when the result
        // code is 0.
        final ArrayList<MeiPaiPKInviteOrientRecyclerAdapterInfo> arrayList = new ArrayList<MeiPaiPKInviteOrientRecyclerAdapterInfo>();
        // The text is read when the request is built. observeOn moves both consumers onto the main
        // thread so they can update views.
        Disposable disposable = ((IMeiPaiPkCore) CoreFactory.getCore(IMeiPaiPkCore.class))
                .reqPkSearchFriend(searchView.getText().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MeiPaiPkProtocols.PMeipaiPKSearchFriendRsp>() {
                               @Override
                               public void accept(MeiPaiPkProtocols.PMeipaiPKSearchFriendRsp pMeipaiPKSearchFriendRsp) throws Exception {
                                   isLoading = false;
                                   // A result of 0 is success. With an empty dataset, the "not
                                   // found" text stays visible. Otherwise the status text is
                                   // hidden, each map row is converted with from, and the adapter
                                   // is given the new list and told to redraw.
                                   if (pMeipaiPKSearchFriendRsp.result.intValue() == 0) {
                                       if (pMeipaiPKSearchFriendRsp.dataset.size() == 0) {
                                           loadingTextView.setText("未搜索到该用户");
                                       } else {
                                           loadingTextView.setVisibility(View.GONE);
                                           for (Map<String, String> tmp : pMeipaiPKSearchFriendRsp.dataset) {
                                               arrayList.add(MeiPaiPKInviteOrientRecyclerAdapterInfo.from(tmp));
                                           }

                                           recyclerAdapter.setData(arrayList);
                                           recyclerAdapter.notifyDataSetChanged();
                                       }
                                   } else {
                                       // Any non-zero result leaves the status text visible with a
                                       // load-failure message.
                                       loadingTextView.setText("加载失败");
                                   }

                               }
                           }
                        ,
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On an error the throwable is logged, loading is unblocked, and a
                                // network-error message is shown so the user can search again.
                                MLog.error(TAG, "[PK] PMeipaiPKFriendRsp throwable = " + throwable);
                                isLoading = false;
                                loadingTextView.setText("网络异常,请重试");
                            }
                        });

        // Registering the subscription lets onDestroyView cancel it if the response has not
        // arrived yet.
        compositeDisposable.add(disposable);
    }
}
