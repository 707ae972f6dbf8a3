/*
 * Shows a full-screen, transparent, non-dimmed dialog that holds a pull-to-refresh invite list,
 * whose data and paging come from a view model scoped to this fragment. onCreateView inflates the
 * layout, builds the view model and its observers, and wires pull-to-refresh to a full reload and
 * scrolling to next-page loads. It then schedules one delayed reload. The view model's dataArrive
 * value ends both loading indicators, and its footerStr value drives a single styled footer row.
 * onDestroyView disposes pending subscriptions and releases the adapter.
 */
package com.teldafen.mobile.translianmai.component

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ListView
import android.widget.TextView

import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.handmark.pulltorefresh.library.PullToRefreshListView
import com.teldafen.mobile.translianmai.R
import com.teldafen.mobile.translianmai.adapter.YiQiBoInviteListAdapter
import com.teldafen.mobile.translianmai.viewmodel.YiQiBoInviteListViewModel
import com.yy.mobile.image.PauseOnScrollListener
import com.yy.mobile.mvp.MvpDialogFragment
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.widget.EndlessListScrollListener
import com.yy.mobile.ui.widget.StatusLayout
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * 一起播邀请列表弹窗
 */
class YiQiBoInviteListComponent : MvpDialogFragment<MvpPresenter<MvpView>?, MvpView?>() {
    private var rootView: View? = null
    private var inviteList: PullToRefreshListView? = null
    private var endlessListScrollListener: EndlessListScrollListener? = null
    private var adapter: YiQiBoInviteListAdapter? = null
    private var footerView: TextView? = null
    /**
     * Collects the subscriptions started in onCreateView so that onDestroyView can dispose them.
     */
    private val disposableList = mutableListOf<Disposable>()
    /**
     * Stays null unless initViewModel runs with an attached activity; every use is a safe call, so
     * without it no loads happen.
     */
    private var viewModel: YiQiBoInviteListViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before the dialog is built, because it only affects dialogs created
        // after this call.
        setStyle(
            STYLE_NORMAL,
            16973833
        )//系统主题资源 id
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing the pending timer keeps its delayed loadPageData from reaching the view model
        // after the view is gone.
        disposableList.forEach {
            it.dispose()
        }
        if (adapter != null) {
            adapter!!.release()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onCreateDialog")
        }
        val dialog = super.onCreateDialog(savedInstanceState)
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        // The window changes below apply to the dialog built by the base class.
        dialog.setCanceledOnTouchOutside(true)
        //去除顶部的标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        //处理弹出窗的动画。
        dialog.window!!.setWindowAnimations(R.style.DialogAnimation)
        //设置透明背景
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        //去除背景变暗
        dialog.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        //铺满全屏
        dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "onCreateView")
        }
        rootView = inflater.inflate(R.layout.mobile_live_yiqibo_invite_list, container, false)
        initViewModel()

        // Inflated with no parent, so it stays detached until a non-empty footer string arrives.
        footerView = inflater.inflate(R.layout.item_footer, null, false) as TextView
        inviteList = rootView?.findViewById(R.id.yiqibo_invite_list)
        endlessListScrollListener =
            EndlessListScrollListener(rootView?.findViewById(R.id.yiqibo_invite_list_status_container) as StatusLayout)
        inviteList?.setOnScrollListener(endlessListScrollListener)
        endlessListScrollListener?.setListener(object : EndlessListScrollListener.EndlessListener {
            override fun onLoadData() {
                viewModel?.loadNextPageData()
            }

            override fun shouldLoadData(): Boolean {
                // More data loads only when isLastPage is known to be false; a null value, or a
                // missing view model, stops paging.
                return viewModel?.isLastPage()?.value == false
            }
        })
        inviteList?.setOnRefreshListener(object : PullToRefreshBase.OnRefreshListener<ListView> {
            override fun onRefresh(refreshView: PullToRefreshBase<ListView>?) {
                viewModel?.loadPageData()
            }
        })
        // The endless listener is passed into the PauseOnScrollListener, and that wrapper is set
        // as the list's scroll listener.
        inviteList?.setOnScrollListener(
            PauseOnScrollListener(
                false,
                true,
                endlessListScrollListener
            )
        )
        // The adapter comes from the view model and needs a context; without one, the list is
        // given a null adapter.
        context?.let { adapter = viewModel?.getAdapter(it) }
        inviteList?.setAdapter(adapter)
        // One second after the view is created, the page reloads on the main thread; errors go to
        // RxUtils.errorConsumer with this TAG.
        disposableList.add(
            Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel?.loadPageData()
                }, RxUtils.errorConsumer(TAG))
        )
        return rootView
    }

    private fun initViewModel() {
        if (activity != null) {
            // Scoped to this fragment, so the same instance is returned until the fragment is
            // finally destroyed.
            viewModel = ViewModelProviders.of(this).get(YiQiBoInviteListViewModel::class.java)
            arguments?.let { viewModel?.initialFromBundle(it) }
            // Starts loading before any observers are registered; the results arrive through the
            // LiveData values observed below.
            viewModel?.loadPageData()

            viewModel?.dataArrive?.observe(
                this,
                Observer {
                    // Only true ends the pull-to-refresh animation and marks the endless load
                    // complete; false or null leaves both running.
                    if (it == true) {
                        inviteList?.onRefreshComplete()
                        endlessListScrollListener?.onLoadComplete()
                    }
                }
            )

            viewModel?.footerStr?.observe(this,
                Observer {
                    it?.let {
                        // An empty string leaves any footer that is already shown unchanged.
                        if (it.isNullOrEmpty()) {
                            return@Observer
                        }
                        //先移除footer 保证只有一个footer
                        inviteList?.refreshableView?.removeFooterView(footerView)
                        inviteList?.refreshableView?.addFooterView(footerView, null, false)
                        //根据数据生成显示值
                        var spanStr = SpannableString(it)
                        // Only strings containing 位 are styled: characters at indices 3 through 7
                        // get the spans, so such a string must be at least eight characters long
                        // or setSpan throws.
                        if (it.contains("位")) {
                            spanStr.setSpan(
                                ForegroundColorSpan(Color.parseColor("#FFFFFFFF")),
                                3,
                                8,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            // Paints the same five characters in yiqibo_FFFC4545 with the
                            // underline turned off; context!! needs the fragment to be attached
                            // whenever the text is drawn.
                            spanStr.setSpan(object : UnderlineSpan() {
                                override fun updateDrawState(ds: TextPaint) {
                                    ds.color =
                                        ContextCompat.getColor(this@YiQiBoInviteListComponent.context!!, R.color.yiqibo_FFFC4545)
                                    ds.isUnderlineText = false
                                }
                            }, 3, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                        footerView?.text = spanStr
                    }
                }
            )
        }
    }

    /**
     * Starts the list's refresh, which leads to the onRefresh listener above and a reload of the
     * first page.
     */
    fun refreshList() {
        inviteList?.refresh()
    }

    companion object {
        const val TAG = "YiQiBoInviteListComponent"
    }
}
