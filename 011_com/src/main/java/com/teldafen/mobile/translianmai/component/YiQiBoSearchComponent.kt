/*
 * Dialog fragment that reads an anchor number, asks YiQiBoSearchViewModel to search for it, and
 * renders the result. The search button parses the input and then either shows a toast or hides
 * the keyboard and calls searchAnchor. LiveData observers on anchorInfo and noResult then toggle
 * the result row and the no-result text, and bind the invite button to the anchor that was found.
 */
package com.teldafen.mobile.translianmai.component

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.teldafen.mobile.translianmai.R
import com.teldafen.mobile.translianmai.help.YiQiBoInviteOnClickListener
import com.teldafen.mobile.translianmai.viewmodel.YiQiBoSearchViewModel
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.mvp.MvpDialogFragment
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.ui.utils.StringUtil
import com.yy.mobile.ui.widget.CountDownButton

/**
 * 一起播邀请页的“搜索主播”：按主播号搜索，搜到后可直接邀请
 */
class YiQiBoSearchComponent : MvpDialogFragment<MvpPresenter<MvpView>, MvpView>() {
    companion object {
        const val TAG = "YiQiBoSearchComponent"
    }

    private var input: EditText? = null
    private var viewModel: YiQiBoSearchViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.mobile_live_yiqibo_search, container, false)
        input = root.findViewById(R.id.yiqibo_search_input)
        val result = root.findViewById<View>(R.id.yiqibo_search_result)
        val noResult = root.findViewById<TextView>(R.id.yiqibo_search_no_result)
        val invite = root.findViewById<CountDownButton>(R.id.yiqibo_search_result_invite)
        // The view model is scoped to this fragment, so it and its LiveData survive a rebuild of
        // the view within the same fragment.
        viewModel = ViewModelProviders.of(this).get(YiQiBoSearchViewModel::class.java)
        root.findViewById<View>(R.id.yiqibo_search_btn).setOnClickListener {
            // Empty, non-numeric or out-of-Long input yields null: for example, " 123 " trims to
            // 123, while "12a" gives null and a toast.
            val yyid = input?.text?.toString()?.trim()?.toLongOrNull()
            if (yyid == null) {
                SingleToastUtil.showToast("请输入主播号")
            } else {
                hideIme()
                viewModel?.searchAnchor(yyid)
            }
        }
        viewModel?.anchorInfo?.observe(this, Observer { info ->
            result.visibility = if (info == null) View.GONE else View.VISIBLE
            info ?: return@Observer
            root.findViewById<TextView>(R.id.yiqibo_search_result_name).text = StringUtil.shortString(info.name, 20)
            // Glide is tied to this fragment's lifecycle, and the default portrait shows while the
            // logo loads.
            Glide.with(this).load(info.logoUrl).apply(RequestOptions().placeholder(R.drawable.default_portrait))
                .into(root.findViewById<CircleImageView>(R.id.yiqibo_search_result_icon))
            // The listener is replaced on each new result, so a click invites the anchor shown
            // most recently.
            invite.setOnClickListener(YiQiBoInviteOnClickListener(requireContext(), info,
                YiQiBoInviteOnClickListener.SEARCH_LIST_TYPE))
        })
        viewModel?.noResult?.observe(this, Observer {
            // true shows the no-result text and hides any earlier result; false or null hides the
            // text but leaves the result row as anchorInfo set it.
            noResult.visibility = if (it == true) View.VISIBLE else View.GONE
            if (it == true) result.visibility = View.GONE
        })
        return root
    }

    fun hideIme() {
        // Without the input view there is no window token, so the call returns; a service that is
        // not an InputMethodManager is skipped as well.
        val view = input ?: return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
