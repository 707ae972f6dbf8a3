/*
 * Shows one invite list: onCreateView sets up the RecyclerView, calls the request hook once and
 * fills the adapter from the response. Subclasses change only request, so every tab shares the
 * same status texts and row conversion. The subscription lasts from view creation until
 * onDestroyView.
 */
package com.teldafen.mobile.meipai.pk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore;
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkProtocols;
import com.teldafen.mobile.meipai.pk.ui.dialog.Adapter.MeiPaiPKInviteOrientRecyclerAdapter;
import com.teldafen.mobile.meipai.pk.ui.dialog.Adapter.Model.MeiPaiPKInviteOrientRecyclerAdapterInfo;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;

/**
 * 定向邀请-推荐：服务端推荐的主播列表
 */
public class MeiPaiPKInviteRecommendFragment extends Fragment {
    private static final String TAG = "MeiPaiPKInviteRecommendFragment";
    public MeiPaiPKInviteOrientRecyclerAdapter recyclerAdapter;
    private TextView statusTextView;
    private Disposable disposable;

    /**
     * Data-source hook; subclasses return another request whose response has the same list shape.
     */
    protected Single<? extends MeiPaiPkProtocols.PMeipaiPKListRsp> request(IMeiPaiPkCore core) {
        return core.reqPkRecommend();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meipai_fragment_pk_invite_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.meipai_pk_invite_list_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerAdapter = new MeiPaiPKInviteOrientRecyclerAdapter(recyclerView, getActivity());
        recyclerView.setAdapter(recyclerAdapter);
        statusTextView = (TextView) view.findViewById(R.id.meipai_pk_invite_list_status_textView);
        // Results are observed on the main thread because both callbacks change views.
        disposable = request(ICoreManagerBase.getCore(IMeiPaiPkCore.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MeiPaiPkProtocols.PMeipaiPKListRsp>() {
                    @Override
                    public void accept(MeiPaiPkProtocols.PMeipaiPKListRsp rsp) {
                        // A nonzero result shows the failure text even if rows arrived. Only
                        // result 0 with at least one row hides the status text; for example,
                        // result 0 with three user maps yields three rows.
                        if (rsp.result.intValue() != 0) {
                            statusTextView.setText("加载失败");
                        } else if (rsp.dataset.isEmpty()) {
                            statusTextView.setText("暂无可邀请的主播");
                        } else {
                            statusTextView.setVisibility(View.GONE);
                            ArrayList<MeiPaiPKInviteOrientRecyclerAdapterInfo> list = new ArrayList<>();
                            for (Map<String, String> user : rsp.dataset) {
                                list.add(MeiPaiPKInviteOrientRecyclerAdapterInfo.from(user));
                            }
                            recyclerAdapter.setData(list);
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Transport errors arrive here instead of at the result check, so they get
                        // the retry text rather than the load-failure text.
                        MLog.error(TAG, "[PK] list throwable = " + throwable);
                        statusTextView.setText("网络异常,请重试");
                    }
                });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops a late response from writing to the views of a destroyed fragment.
        disposable.dispose();
    }
}
