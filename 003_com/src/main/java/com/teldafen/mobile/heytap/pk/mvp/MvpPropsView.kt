/*
 * Builds one MvpPropsItemView per prop entry inside this LinearLayout, tracks which item the user
 * picked, and sends the picked prop id to IChannelPKCore. Every item receives the same click
 * lambda, which calls onCancel on the previously picked item and then records the new index and
 * prop id. useProp reads that recorded prop id, so createProps has to run and an item has to be
 * clicked before useProp can send a request.
 */
package com.teldafen.mobile.heytap.pk.mvp

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.Toast
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

class MvpPropsView : LinearLayout {
    private var propViews: MutableList<MvpPropsItemView> = mutableListOf()
    private var currentSelectedIndex = 0
    private var leftMargin: Float = 0f
    /**
     * Stays 0 until an item is clicked, and useProp treats 0 as nothing picked.
     */
    var currentSelectPropId = 0
    private var itemClickListener: ((Int, Int) -> Unit)? = null

    constructor(context: Context) : super(context) {
        // -1 marks that nothing is picked yet, so the first click has no earlier item to cancel.
        currentSelectedIndex = -1
        // The 24dp gap is converted to pixels once and later applied as the left margin between
        // items.
        leftMargin = ResolutionUtils.convertDpToPixel(24f, BasicConfig.getInstance().appContext)
        itemClickListener = { index: Int, propId: Int ->
            MLog.info("MvpPropsView", "index = $index , propId = $propId")
            if (currentSelectedIndex < propViews.size) {
                if (currentSelectedIndex > -1) {
                    propViews[currentSelectedIndex].onCancel()
                }
                currentSelectedIndex = index
                currentSelectPropId = propId
            }
        }
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(
        context,
        attributeSet
    ) {
        currentSelectedIndex = -1
        leftMargin = ResolutionUtils.convertDpToPixel(24f, BasicConfig.getInstance().appContext)
        itemClickListener = { index: Int, propId: Int ->
            MLog.info("MvpPropsView", "index = $index , propId = $propId")
            if (currentSelectedIndex < propViews.size) {
                if (currentSelectedIndex > -1) {
                    propViews[currentSelectedIndex].onCancel()
                }
                currentSelectedIndex = index
                currentSelectPropId = propId
            }
        }
    }

    fun useProp(): Boolean {
        MLog.info("MvpPropsView", "use prop id $currentSelectPropId")
        // 0 is the unset value from the field initializer, so the user gets a short toast, the
        // caller gets false, and no request is sent.
        if (currentSelectPropId == 0) {
            ToastCompat.makeText(BasicConfig.getInstance().appContext, "请选择惩罚道具", Toast.LENGTH_SHORT)
                .show()
            return false
        } else {
            ICoreManagerBase.getCore(IChannelPKCore::class.java).reqPkMvpPunishType(currentSelectPropId)
        }
        return true
    }

    fun createProps(propDatas: List<MvpProps.PropsInfo>) {
        var index = 0
        val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        lp.leftMargin = leftMargin.toInt()
        for (propInfo in propDatas) {
            // The item's position in propDatas is passed as its index, and the click lambda later
            // uses that index to find the item to cancel in propViews.
            val itemView = MvpPropsItemView(context, propInfo, index, itemClickListener)
            itemView.create()
            // The first item is added without the left margin, so only the gaps between items are
            // spaced; for example, three items give two 24dp gaps.
            if (index > 0) {
                addView(itemView.view, lp)
            } else {
                addView(itemView.view)
            }
            propViews.add(itemView)
            index ++
        }
    }

}
