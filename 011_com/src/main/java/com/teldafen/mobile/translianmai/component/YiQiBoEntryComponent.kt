/*
 * Shows a dialog panel for the invite feature: it sizes and places its window by screen
 * orientation, wires a back button, a help button, an invite button and two invite switches, and
 * keeps those switches in step with a fragment-scoped YiQiBoEntryViewModel. Switch state flows in
 * through the view model's switch map, is cached in switchAll and switchFriend, then is pushed to
 * the views by updateInviteSwitchState. User toggles flow out through onCheckedChanged to
 * setInviteSwitch, which gets both values, one of them from the cache. The back and invite buttons
 * open another component and then dismiss this one.
 */
package com.teldafen.mobile.translianmai.component

import android.app.Dialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.Switch

import com.teldafen.mobile.translianmai.R
import com.teldafen.mobile.translianmai.acitvity.YiQiBoIntroductionActivity
import com.teldafen.mobile.translianmai.help.YiQiBoUtil
import com.teldafen.mobile.translianmai.viewmodel.YiQiBoEntryViewModel
import com.yy.mobile.mvp.MvpDialogFragment
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.ui.plugincenter.component.PluginCenterComponent.Builder
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

/**
 * Acts as the listener for both switches, so onCheckedChanged tells them apart by view id.
 */
class YiQiBoEntryComponent : MvpDialogFragment<MvpPresenter<MvpView>, MvpView>(), CompoundButton.OnCheckedChangeListener {

    companion object {
        const val TAG = "YiQiBoEntryComponent"
    }

    private var backBtn: ImageView? = null
    private var helpBtn: ImageView? = null
    private var inviteBtn: ImageView? = null

    private var allowAllInvite: Switch? = null
    private var allowFriendInvite: Switch? = null

    private var allowFriendInviteLayout: View? = null

    private var mRootView: View? = null
    /**
     * Last values read from the switch map under keys 1 and 2; both start false, so a toggle
     * before any map arrives sends false for the other switch.
     */
    private var switchAll = false
    private var switchFriend = false

    private var viewModel: YiQiBoEntryViewModel? = null

    /**
     * setStyle is called here because it only takes effect before onCreateDialog builds the
     * dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // framework theme resource id
        setStyle(DialogFragment.STYLE_NO_TITLE, 16973838)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dlg = super.onCreateDialog(savedInstanceState)
        dlg.run {

            // Orientation is read once, when the dialog is built, to pick the side and size below.
            val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            // 是否在外部点击dialog以外的地方，使dialog消失
            setCanceledOnTouchOutside(true)
            // 设置无标题
            this.requestWindowFeature(Window.FEATURE_NO_TITLE)
            // 防止背景变暗,可以设置为透明
            this.window!!.setBackgroundDrawableResource(R.color.transparent)
            this.window!!.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // 判断当前横竖屏
            if (isLandscape) {  // 横屏
                // 设置dialog 在布局中的位置
                this.window!!.setGravity(Gravity.RIGHT)
                // 设置dialog动画
                this.window!!.setWindowAnimations(R.style.DialogAnimationRightSlide)
                // 设置dialog的大小，宽高
                this.window!!.setLayout(
                        ResolutionUtils.convertDpToPixel(375.0f, this@YiQiBoEntryComponent.context).toInt(),
                        ViewGroup.LayoutParams.MATCH_PARENT)
            } else {   // 竖屏
                // Portrait docks the panel at the bottom, full width and 290 dp tall; landscape
                // puts a 375 dp wide, full-height panel on the right.
                this.window!!.setGravity(Gravity.BOTTOM)
                this.window!!.setWindowAnimations(R.style.DialogAnimation)
                this.window!!.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ResolutionUtils.convertDpToPixel(290.0f, this@YiQiBoEntryComponent.context).toInt())
            }
        }
        return dlg
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.mobile_live_yiqibo_entry, container, false)
        MLog.info(TAG, "MobileLiveYiQiBoEntryComponent onCreateView")
        backBtn = mRootView?.findViewById(R.id.yiqibo_entry_title_back)
        backBtn?.setOnClickListener {
            // Shows the plugin center panel with the channel link core's isChannelOW flag, then
            // this dialog is dismissed.
            Builder.create()
                    .setIsOw(ICoreManagerBase.getChannelLinkCore().isChannelOW)
                    .build(null)
                    .show(activity)
            hide()
        }
        helpBtn = mRootView?.findViewById(R.id.yiqibo_entry_hint)
        helpBtn?.setOnClickListener {
            SingleToastUtil.showToast("1分钟未返回开播界面，将结束直播")
            // Nothing is started if the fragment has no activity at that moment.
            activity?.startActivity(Intent(activity, YiQiBoIntroductionActivity::class.java))
        }
        inviteBtn = mRootView?.findViewById(R.id.yiqibo_entry_invite_btn)
        inviteBtn?.setOnClickListener {
            with(YiQiBoInvitePageComponent()) {
                // Uses the fragment manager from YiQiBoUtil when it returns one, otherwise the
                // host activity's.
                show(YiQiBoUtil.getComponentChildFragmentManager() ?: activity?.supportFragmentManager, "YiQiBoInvitePageComponent")
            }
            hide()
        }
        allowAllInvite = mRootView?.findViewById(R.id.yiqibo_entry_allow_invite_switch)
        allowFriendInvite = mRootView?.findViewById(R.id.yiqibo_entry_only_allow_friend_invite_switch)
        allowFriendInviteLayout = mRootView?.findViewById(R.id.yiqibo_entry_only_allow_friend_invite_layout)
        // Both switches report here for changes made in code by updateInviteSwitchState as well as
        // for user taps.
        allowAllInvite?.setOnCheckedChangeListener(this)
        allowFriendInvite?.setOnCheckedChangeListener(this)
        allowAllInvite?.bringToFront()
        allowFriendInvite?.bringToFront()
        // Observation starts after the views are bound, so the first map delivered can update
        // them.
        initViewModel()
        return mRootView
    }

    private fun initViewModel() {
        // Runs only while the fragment has an activity; the view model is scoped to this fragment,
        // not the activity.
        activity?.run {
            viewModel = ViewModelProviders.of(this@YiQiBoEntryComponent).get(YiQiBoEntryViewModel::class.java)
            viewModel?.getSwitchMap()?.observe(this@YiQiBoEntryComponent, object : Observer<Map<Int, Boolean>> {
                override fun onChanged(it: Map<Int, Boolean>?) {
                    // A null map re-applies the cached values rather than resetting them.
                    if (it == null) {
                        updateInviteSwitchState(switchAll, switchFriend)
                        return
                    }
                    // key 1: allow all invite, key 2: only allow friend invite
                    // Cached before the switches are set, so a listener call fired by that update
                    // sees the new values.
                    switchAll = it[1] ?: false
                    // A missing key reads as false; for example {1: true} gives switchAll true and
                    // switchFriend false.
                    switchFriend = it[2] ?: false
                    updateInviteSwitchState(switchAll, switchFriend)
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the view model release its own resources once the fragment is destroyed.
        viewModel?.onDestroy()
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView?.id == R.id.yiqibo_entry_allow_invite_switch) {
            MLog.info(TAG, "yiqibo_entry_allow_invite_switch onCheckedChanged : $isChecked")
            // The new all-invite value is paired with the cached friend value; turning it off
            // while switchFriend is true sends (false, true).
            viewModel?.setInviteSwitch(isChecked, switchFriend)
        } else if (buttonView?.id == R.id.yiqibo_entry_only_allow_friend_invite_switch) {
            MLog.info(TAG, "yiqibo_entry_only_allow_friend_invite_switch onCheckedChanged : $isChecked")
            viewModel?.setInviteSwitch(switchAll, isChecked)
        }
    }

    private fun hide() {
        // Dismisses without throwing even if the host's state has already been saved.
        dismissAllowingStateLoss()
    }

    private fun updateInviteSwitchState(switchAll: Boolean, switchFriend: Boolean) {
        MLog.info(TAG, "updateInviteSwitchState : switchAll=${switchAll}, switchFriend=${switchFriend}")
        // When all-invite is on, the friend row is shown and its switch set from switchFriend;
        // when off, the row is hidden and the friend switch keeps its last state.
        if (switchAll) {
            allowAllInvite?.run {
                isChecked = true
            }
            allowFriendInvite?.isChecked = switchFriend
            allowFriendInviteLayout?.run {
                if (visibility != View.VISIBLE) {
                    visibility = View.VISIBLE
                }
            }
        } else {
            allowAllInvite?.run {
                isChecked = false
            }
            allowFriendInviteLayout?.run {
                if (visibility != View.GONE) {
                    visibility = View.GONE
                }
            }
        }
    }
}
