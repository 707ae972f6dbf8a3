/*
 * Extends the bottom expand panel with its own layout, a four-column grid with paired spacing, a
 * cancel button and six actions built in buildBasicFunctionDataList. Every action's click listener
 * hides the panel through onHideFunctionsComponent before its main work. Show and hide call the
 * base class and then post OP_OnBottomExpandFunctionsStateChange_EventArgs on RxBus with true or
 * false, so other components can follow the panel state. A synchronous bus event opens the panel;
 * its binder is bound in onViewCreated and unbound in onDestroyView. The nested adapter changes
 * only the item layout and the title font.
 */
package com.teldafen.mobile.heytap.component

import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.core.modifyguide.OPModifyInfoGuideHelper
import com.teldafen.mobile.heytap.eventargs.OP_OnBottomExpandFunctionsStateChange_EventArgs
import com.teldafen.mobile.heytap.eventargs.OP_OnShowBottomExpandFunctionsComponent_EventArgs
import com.teldafen.mobile.heytap.utils.OPComponentUtil
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.android.arouter.launcher.ARouter
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.basicfunction.ActionConfig
import com.yy.mobile.ui.basicfunction.ActionInfo
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.ui.bottomexpand.BottomExpandFunctionsAdapter
import com.yy.mobile.ui.bottomexpand.BottomExpandFunctionsComponent
import com.yy.mobile.ui.privatechat.uicore.IPrivateChatCore
import com.yy.mobile.ui.utils.dialog.MobileLiveFeedback
import com.yymobile.core.ICoreManagerBase
import com.yymobile.core.statistic.IHiidoStatisticCore

/**
 * 功能扩展区管理组件。
 */
open class OPBottomExpandFunctionsComponent : BottomExpandFunctionsComponent() {

    /**
     * Created lazily in onViewCreated and kept afterwards, so a recreated view binds the same
     * binder again instead of a new one.
     */
    private var mOPBottomExpandFunctionsComponentSniperEventBinder: EventBinder<OPBottomExpandFunctionsComponent>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (mOPBottomExpandFunctionsComponentSniperEventBinder == null) {
            mOPBottomExpandFunctionsComponentSniperEventBinder = `OPBottomExpandFunctionsComponent$$EventBinder`()
        }
        // Binding happens before super.onViewCreated, so this component is already bound to the
        // bus while the base class sets up the view.
        mOPBottomExpandFunctionsComponentSniperEventBinder!!.bindEvent(this)
        super.onViewCreated(view, savedInstanceState)
        // getView() is asserted non-null here because onViewCreated has just received the view; a
        // layout without v_divider simply skips this block.
        getView()!!.findViewById<View>(R.id.v_divider)?.run {
            // 出现暗黑模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                // Night mode is read from the uiMode night bits; a null context counts as not
                // dark.
                val isDarkModeOpen: Boolean = if(context != null) {
                    (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                } else {
                    false
                }
                if (isDarkModeOpen) {
                    // On API 29 and later, when the app is in night mode, the system's forced
                    // darkening is turned off for the divider alone.
                    this.setForceDarkAllowed(false)
                }
            }
        }
    }

    override fun getRootViewResId(): Int {
        return R.layout.bottom_expand_function_component
    }

    /**
     * 创建底部扩展区功能管理适配器。
     */
    override  fun createFunctionAdapter(): BottomExpandFunctionsAdapter {
        // The adapter shares basicFunctionList and showRedDotList with this component, and
        // buildBasicFunctionDataList fills that list.
        return OPBottomExpandFunctionsAdapter(basicFunctionList, showRedDotList)
    }

    /**
     * 四列网格，并为功能列表添加间距。
     */
    override fun createListLayoutManager(): RecyclerView.LayoutManager {
        // Each item gets offsets from its column. For example, with density 3, position 6 gives
        // column 2, which is even, so right is 27 px, left is 0 and bottom is 36 px. Columns 0 and
        // 1 therefore sit 18dp apart, as do columns 2 and 3, with no extra gap between columns 1
        // and 2. A position of -1 gives column -1, whose low bit is 1, so that item gets the left
        // offset.
        mFunctionOptionGrid?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                val column: Int = position % 4
                val density = parent.resources.displayMetrics.density
                outRect.left = if ((column and 1) == 1) (9 * density).toInt() else 0
                outRect.right = if ((column and 1) == 0) (9 * density).toInt() else 0
                outRect.bottom = (12 * density).toInt()
            }
        })
        // Four spans, matching the modulo 4 in the decoration above; changing one without the
        // other misplaces the gaps.
        return GridLayoutManager(context, 4)
    }

    /**
     * 初始化View组件。
     */
    override fun assignViews() {
        super.assignViews()
        mRootView!!.run {
            // Cancel only hides the panel, which also posts the false state event.
            findViewById<View>(R.id.tv_cancel)?.run {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        onHideFunctionsComponent()
                    }

                })
            }
        }
        // Applies the font helper to the same cancel label after the base views are assigned.
        OPFontUtil.setFont(getView()!!.findViewById<TextView>(R.id.tv_cancel), false)
    }


    /**
     * Runs on the bus synchronously and ignores the event's contents; it only opens the panel.
     */
    @BusEvent(sync = true)
    fun onShowBottomExpandFunctionsComponent(eventArgs: OP_OnShowBottomExpandFunctionsComponent_EventArgs) {
        onShowBottomExpandFunctionsComponent()
    }

    override fun onShowBottomExpandFunctionsComponent() {
        super.onShowBottomExpandFunctionsComponent()
        // Posted after the base has shown the panel, so listeners receive true only once the show
        // call has run.
        RxBus.getDefault().post(OP_OnBottomExpandFunctionsStateChange_EventArgs(true))
    }

    override fun onHideFunctionsComponent() {
        super.onHideFunctionsComponent()
        // Also reached from cancel and from every action click, so each of those posts false.
        RxBus.getDefault().post(OP_OnBottomExpandFunctionsStateChange_EventArgs(false))
    }


    /**
     * 私聊用户界面组件。
     */
    override fun openPrivateChatComponent(uid: Long) {
        // Private chat is opened through OPComponentUtil with this fragment's manager and the
        // chosen uid.
        OPComponentUtil.showPrivateChatComponent(getFragmentManager(), uid)
    }

    /**
     * 生成基本功能列表。
     */
    override fun buildBasicFunctionDataList() {
        // Appends six actions in this order: private chat, report, feedback, clear screen, online
        // service and modify nickname. Each action carries a tag from ActionConfig, an icon, a
        // label and a click listener.
        var privateChatActionInfo = ActionInfo()
        privateChatActionInfo.actionTag = ActionConfig.ActionTag.PRIVATECHAT.getTagName()
        privateChatActionInfo.actionIconResId = R.drawable.ic_bottom_expand_private_chat
        privateChatActionInfo.actionName = "私聊"
        privateChatActionInfo.actionClickListener = object : ActionInfo.ActionClickListener {
            override fun onClick() {
                onHideFunctionsComponent()
                // The unread private message count is reset before the chat opens.
                ICoreManagerBase.getCore(IPrivateChatCore::class.java).resetUnReadMessageCount()
                privateChat()
            }

        }
        basicFunctionList.add(privateChatActionInfo)
        var reportActionInfo = ActionInfo()
        reportActionInfo.actionTag = ActionConfig.ActionTag.REPORT.getTagName()
        reportActionInfo.actionIconResId = R.drawable.ic_bottom_expand_report
        reportActionInfo.actionName = "举报"
        reportActionInfo.actionClickListener = object : ActionInfo.ActionClickListener {
            override fun onClick() {
                onHideFunctionsComponent()
                //举报
                basicFunctionCore = ICoreManagerBase.getCore(IBasicFunctionCore::class.java)
                basicFunctionCore?.let {
                    it.getBasicFunctionInfo()?.run {
                        // The report target joins mUserId and the basic function info with an
                        // underscore, for example 123 and abc give "123_abc". Nothing is reported
                        // when the core or the info is null.
                        it.reportVericed(getCurrActivity(), mUserId.toString().plus("_").plus(this),
                                "", true, mActionClickResponse.thirdReportSwitch, null,
                                mActionClickResponse.accusationText)
                    }
                }
            }

        }
        basicFunctionList.add(reportActionInfo)
        var feedbackActionInfo = ActionInfo()
        feedbackActionInfo.actionTag = ActionConfig.ActionTag.FEEDBACK.getTagName()
        feedbackActionInfo.actionIconResId = R.drawable.ic_bottom_expand_feedback
        feedbackActionInfo.actionName = "反馈"
        feedbackActionInfo.actionClickListener = object : ActionInfo.ActionClickListener {
            override fun onClick() {
                onHideFunctionsComponent()
                //反馈
                val uri: Uri = Uri.parse("/PersonalCenter/Feed_Back")
                ARouter.getInstance().build(uri)
                        .navigation(getContext())
            }

        }
        basicFunctionList.add(feedbackActionInfo)

        var hiddenActionInfo = ActionInfo()
        hiddenActionInfo.actionTag = ActionConfig.ActionTag.HIDE_ELEMENTS.getTagName()
        hiddenActionInfo.actionIconResId = R.drawable.ic_bottom_expand_clear
        hiddenActionInfo.actionName = "清屏"
        hiddenActionInfo.actionClickListener = object : ActionInfo.ActionClickListener {
            override fun onClick() {
                // 计数
                ICoreManagerBase.getCore(IHiidoStatisticCore::class.java).sendEventStatistic_Channel(LoginUtil.getUid(), "51001", "0057")

                onHideFunctionsComponent()
                basicFunctionCore!!.hideScreenElementsView()

            }
        }
        basicFunctionList.add(hiddenActionInfo)

        var customerServiceActionInfo = ActionInfo()
        customerServiceActionInfo.actionTag = ActionConfig.ActionTag.CUSTOMER_SERVICE.getTagName()
        customerServiceActionInfo.actionIconResId = R.drawable.ic_bottom_expand_service
        customerServiceActionInfo.actionName = "在线客服"
        customerServiceActionInfo.actionClickListener = object : ActionInfo.ActionClickListener {
            override fun onClick() {
                onHideFunctionsComponent()
                // The panel is already hidden when the login check fails, so a logged-out click
                // only closes the panel.
                if (!LoginUtil.checkLoginStatus(context)) return
                MobileLiveFeedback.gotoFeedbackServerCenter(activity, 2, -1)
            }

        }
        basicFunctionList.add(customerServiceActionInfo)

        val modifyInfo = ActionInfo()
        modifyInfo.actionTag = ActionConfig.ActionTag.MODIFY_GUIDE.getTagName()
        modifyInfo.actionIconResId = R.drawable.ic_bottom_expand_modify
        modifyInfo.actionName = "修改昵称"
        modifyInfo.actionClickListener = object : ActionInfo.ActionClickListener {
            override fun onClick() {
                onHideFunctionsComponent()
                // As with online service, the nickname dialog opens only after a successful login
                // check.
                if (!LoginUtil.checkLoginStatus(context)) return
                OPModifyInfoGuideHelper.showModifyDialog(activity)
            }

        }

        basicFunctionList.add(modifyInfo)
    }

    override  fun onDestroyView() {
        super.onDestroyView()
        // The binder is null only if onViewCreated never ran, so unbinding happens only after a
        // bind.
        if (mOPBottomExpandFunctionsComponentSniperEventBinder != null) {
            mOPBottomExpandFunctionsComponentSniperEventBinder!!.unBindEvent()
        }
    }

    /**
     * Changes only the item layout and the title font; the data and red dot handling come from the
     * base adapter.
     */
    class OPBottomExpandFunctionsAdapter

    /**
     * 构造函数
     *
     * @param basicFunctionList
     * @param showRedDotList
     */
    (basicFunctionList: List<ActionInfo>, showRedDotList: Set<String>) : BottomExpandFunctionsAdapter(basicFunctionList, showRedDotList) {

        protected override fun getRootViewResId(): Int {
            return R.layout.op_item_bottom_expand_function_view
        }

        /**
         * 为相应的列表项目绑定界面组件View与对应数据。
         *
         * @param holder
         * @param position
         */

        override fun onBindViewHolder(holder: BottomExpandFunctionsAdapter.FunctionViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // The font is applied after the base binding on every bind, so recycled holders get it
            // again.
            OPFontUtil.setFont(holder.title, false)
        }
    }

}
