/*
 * Hosts the chat message plugin as a child fragment and moves its container depending on whether
 * the chat input is open. When the view is created, it binds bus events, adds or re-shows the
 * plugin fragment under a fixed tag, and places the container in its closed-input position. An
 * input-switch bus event then moves the container above the send row or back to the bottom. The
 * event binding is released in onDestroyView.
 */
package com.teldafen.mobile.meipai.chat.ui

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.teldafen.mobile.meipai.R
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.mvp.MvpView
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatInputSwitch_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.basicvideomodel.BasicChatPluginComponent
import com.yy.mobile.ui.widget.CustomTouchRelativeLayout

open class MeiPaiChatEmotionComponent : Component<MvpPresenter<MvpView>, MvpView>() {

    companion object {
        private const val TAG_CHAT = "tag_chat"
    }

    /**
     * ARouter injects this from route extras and it defaults to true. It is copied into the plugin
     * component's arguments under the same key.
     */
    @Autowired(name = "isAudience", desc = "true表示观众端组件，false表示开播端组件")
    @JvmField
    var isAudience = true


    /**
     * The binder is created once and kept across view recreations. It is bound in onViewCreated
     * and unbound in onDestroyView, so each view lifetime has one binding.
     */
    private var mMeiPaiChatEmotionComponentSniperEventBinder: EventBinder<MeiPaiChatEmotionComponent>? = null

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.meipai_fragment_public_chat_emotion, null)
        return contentView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (mMeiPaiChatEmotionComponentSniperEventBinder == null) {
            mMeiPaiChatEmotionComponentSniperEventBinder = `MeiPaiChatEmotionComponent$$EventBinder`()
        }
        mMeiPaiChatEmotionComponentSniperEventBinder?.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
        createShowChatComponent()
        setChatComponentLocation(false)
    }

    private fun createShowChatComponent() {
        val fm = childFragmentManager
        // The fragment is looked up by tag first, so one already held by the fragment manager is
        // reused instead of duplicated.
        var chatComponent = fm.findFragmentByTag(TAG_CHAT)
        val trans = fm.beginTransaction()
        if (chatComponent == null) {
            // Only a freshly created component is given root as its template; a reused one is left
            // as found.
            chatComponent = onCreateChatPluginComponent()
            //初始化template
            (chatComponent as BasicChatPluginComponent).template = root
        }
        // A component that is not yet added is placed into rl_public_chat under the tag; one that
        // is already added is only shown.
        if (!chatComponent.isAdded) {
            trans.add(R.id.rl_public_chat, chatComponent, TAG_CHAT)
        } else {
            trans.show(chatComponent)
        }
        trans.commit()
    }

    /**
     * Subclasses may supply another plugin component; the default passes isAudience through its
     * arguments.
     */
    protected open fun onCreateChatPluginComponent(): BasicChatPluginComponent {
        return MeiPaiChatPluginComponent().apply {
            arguments = Bundle().apply {
                putBoolean("isAudience", isAudience)
            }
        }
    }

    /**
     * 根据是否显示输入框设置聊天组件的位置
     */
    protected open fun setChatComponentLocation(showChatInput: Boolean) {

        // Both branches fill the width, wrap the height and pin the container to the left. With
        // the input shown, the container sits above ll_chat_send with a 59dp bottom margin;
        // otherwise it sits at the parent bottom with 49dp. At density 3.0 those margins are 177
        // px and 147 px.
        if (showChatInput) {
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.ABOVE, R.id.ll_chat_send)
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1)
            // The density comes from the system resources, not from the activity's own
            // configuration.
            val dm = Resources.getSystem().getDisplayMetrics()
            val pheripheralMarginBottom = (59 * dm.density).toInt()
            params.setMargins(0, 0, 0, pheripheralMarginBottom)
            val chatEmotionLayout =
                    view!!.findViewById<CustomTouchRelativeLayout>(R.id.rl_public_chat) as CustomTouchRelativeLayout
            // The new params replace the old ones entirely, so rules from the other branch do not
            // linger.
            chatEmotionLayout.setLayoutParams(params)
        } else {
            val params = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1)
            val dm = Resources.getSystem().getDisplayMetrics()
            val pheripheralMarginBottom = (49 * dm.density).toInt()
            params.setMargins(0, 0, 0, pheripheralMarginBottom)
            val chatEmotionLayout =
                    view!!.findViewById<CustomTouchRelativeLayout>(R.id.rl_public_chat) as CustomTouchRelativeLayout
            chatEmotionLayout.setLayoutParams(params)
        }
    }

    /**
     * 显示 聊天的时候处理 view 的位置
     */
    @BusEvent
    fun showChatInput(event: IChatEmotionClient_onChatInputSwitch_EventArgs) {
        // This is reached only through the bound EventBinder, so it has no effect between
        // onDestroyView and the next onViewCreated.
        setChatComponentLocation(event.getChatInputSwitch())
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The binder is unbound but kept, so a recreated view binds the same instance again.
        mMeiPaiChatEmotionComponentSniperEventBinder?.unBindEvent()
    }
}
