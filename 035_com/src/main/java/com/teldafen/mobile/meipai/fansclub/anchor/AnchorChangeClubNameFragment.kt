/*
 * Shows the anchor's fan club name screen, where the name can be viewed and, when allowed,
 * changed. onCreateView inflates the layout once and wires the views. It then observes two
 * LiveData streams from the fragment-scoped view model: admin info drives refreshUI, and
 * change-name replies show tips and may lock the input. onViewCreated asks the fansclub core for
 * admin data for the current top mic id, and the sure button sends the change request with the
 * typed name. The back button posts a hide event on RxBus instead of popping the fragment itself.
 */
package com.teldafen.mobile.meipai.fansclub.anchor

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.fansclub.bean.ChangeClubNameBean
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.teldafen.mobile.meipai.fansclub.event.FansClubAnchorHideChangeNamePageEvent
import com.teldafen.mobile.meipai.fansclub.vm.AnchorChangeNameViewModel
import com.yy.mobile.RxBus
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.ImeUtil
import com.yy.mobile.util.StringUtils
import com.yymobile.core.ICoreManagerBase

class AnchorChangeClubNameFragment : Fragment() {

    /**
     * The constants form two status groups that share values: STATUS_NAME_REPEAT and
     * STATUS_NOT_ENOUGH_FANS are both 0, and STATUS_VERIFY and STATUS_EDITABLE are both 1. The
     * code here compares statuses only against STATUS_EDITABLE.
     */
    companion object {
        const val STATUS_NAME_REPEAT = 0
        const val STATUS_VERIFY = 1
        const val STATUS_NOT_PASS = 4

        @JvmStatic
        fun newInstance(fansClubName: String): AnchorChangeClubNameFragment {
            val fragment = AnchorChangeClubNameFragment()
            val bundle = Bundle()
            bundle.putString("ARGS_FANS_CLUB_NAME", fansClubName)
            fragment.arguments = bundle
            return fragment
        }

        const val STATUS_NOT_ENOUGH_FANS = 0
        const val STATUS_EDITABLE = 1
        const val STATUS_AUDITING = -1
        const val STATUS_NOT_THE_TIME = -2
        const val TAG = "AnchorChangeClubNameFragment"
    }


    /**
     * root is cached across onCreateView calls, so the fragment keeps one view tree for its
     * lifetime.
     */
    private var root: View? = null
    private var backView : View? = null
    private var editText : TextInputEditText? = null
    private var watchItems : TextView? = null
    private var editSure : TextView? = null
    private var textBg: View? = null
    lateinit var mViewModel: AnchorChangeNameViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A view can have only one parent, so the cached root is detached from its old container
        // before it is returned again. Listeners and observers are not attached a second time on
        // this path.
        if (root != null){
            if (root?.parent != null) {
                (root?.parent as ViewGroup).removeView(root)
            }
            return root
        }
        root = inflater.inflate(R.layout.meipai_live_anchor_fansclub_name_layout, container, false)
        // A clickable root consumes touches, so taps on empty areas do not fall through to views
        // beneath the fragment.
        root?.isClickable = true

        initView()
        initListeners()

        mViewModel  = ViewModelProviders.of(this).get(AnchorChangeNameViewModel::class.java)
        mViewModel.mAnchorAdminLiveData.observe(this, Observer {
            refreshUI(it)
        })

        mViewModel.mAnchorChangeNameLiveData.observe(this, Observer {
            // A reply with result 1 only shows its tip and leaves the controls alone. Any other
            // reply shows the tip unless its status is STATUS_EDITABLE. When the status is
            // STATUS_EDITABLE, the input is locked and grayed. Example: result 0 with status 1
            // shows no toast, locks editing and sets the button text. A null reply shows the text
            // "null", because it?.tip.toString() yields that string.
            if (it != null && it.result == 1) {
                ToastCompat.makeText(context!!, it.tip, Toast.LENGTH_SHORT).show()
            } else {
                if (it == null || it.status != STATUS_EDITABLE) {
                    ToastCompat.makeText(context!!, it?.tip.toString(), Toast.LENGTH_SHORT).show()
                }
                if (it != null && it.status == STATUS_EDITABLE) {
                    editText?.isEnabled = false
                    editSure?.isClickable = false
                    editText?.setTextColor(resources.getColor(R.color.meipai_live_color_8B8D93))
                    editSure?.setBackgroundResource(R.drawable.meipai_live_anchor_fansclub_name_edit_gray)
                }
                editSure?.text = it?.btntext
            }
        })

        return root
    }

    /**
     * The request runs once the view exists, and uses the channel's current top mic id as the
     * anchor identifier.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (ICoreManagerBase.getCore(IMPFansclubCore::class.java) as IMPFansclubCore)
                .onMobFanClubAdminReq(ICoreManagerBase.getChannelLinkCore().currentTopMicId)
    }

    private fun initView() {
        backView = root?.findViewById(R.id.live_fans_back)
        editText = root?.findViewById(R.id.anchor_edit_text)
        editSure = root?.findViewById(R.id.live_sure_edit)
        watchItems = root?.findViewById(R.id.live_watch_content)
        textBg = root?.findViewById(R.id.live_text_bg)
    }

    private fun initListeners() {
        backView?.setOnClickListener {
            hideKeyboard()

            RxBus.getDefault().post(FansClubAnchorHideChangeNamePageEvent(true))
        }

        editSure?.setOnClickListener {
            // Emptiness is checked on the trimmed text, but the untrimmed text is what gets sent.
            if (!StringUtils.isEmpty(editText?.text.toString().trim())) {
                (ICoreManagerBase.getCore(IMPFansclubCore::class.java) as IMPFansclubCore)
                        .onMobFanClubChangeNameReq(ICoreManagerBase.getChannelLinkCore().currentTopMicId,
                                editText?.text.toString()
                        )
            } else {
                ToastCompat.makeText(context!!,"不能提交空字符", Toast.LENGTH_SHORT).show()
            }

        }

        editText?.addTextChangedListener(object :TextWatcher {
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // the club name is cut to its first 3 characters
                if (s.length > 3) {
                    editText?.setText(editText?.text.toString().substring(0, 3))
                    editText?.setSelection(3)
                }
            }
        })

        // Tapping the background area hides the soft keyboard.
        textBg?.setOnClickListener {
            hideKeyboard()
        }
    }

    fun hideKeyboard() {
        // The fragment must be attached to a FragmentActivity, or this cast fails.
        ImeUtil.hideIME(context as FragmentActivity)
    }

    private fun refreshUI(bean : ChangeClubNameBean?) {
        // A null bean leaves the UI unchanged.
        bean ?: return
        // An empty club name keeps whatever text the input already holds.
        if (!TextUtils.isEmpty(bean.clubName)) {
            editText?.setText(bean.clubName)
        }
        // Only STATUS_EDITABLE enables editing. Every other status, such as STATUS_AUDITING (-1)
        // or STATUS_NOT_THE_TIME (-2), disables and grays the controls.
        if (bean.status == STATUS_EDITABLE) {
            editText?.isEnabled = true
            editSure?.isClickable = true
            editText?.setTextColor(resources.getColor(R.color.meipai_live_color_1d212c))
            editSure?.setBackgroundResource(R.drawable.meipai_live_anchor_fansclub_name_edit_able)
        } else {
            editText?.isEnabled = false
            editSure?.isClickable = false
            editText?.setTextColor(resources.getColor(R.color.meipai_live_color_8B8D93))
            editSure?.setBackgroundResource(R.drawable.meipai_live_anchor_fansclub_name_edit_gray)
        }
        editSure?.text = bean.btntext
        val notes = bean.notes
        val sb = StringBuilder()
        // Notes are shown one per line, each followed by a newline. For example, ["a","b"] becomes
        // "a\nb\n".
        for (note in notes) {
            sb.append(note).append("\n")
        }
        watchItems?.text = sb
    }

}
