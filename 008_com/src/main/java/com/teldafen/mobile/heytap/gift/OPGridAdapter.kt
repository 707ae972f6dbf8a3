/*
 * Lays out one fixed eight-cell page of a gift grid as RecyclerView items, for the tab chosen by
 * tabType. Cells map onto Middleware2OPGiftMgr.getGiftsData(tabType) with the offset pageIndex *
 * 8. onBindViewHolder fills the icon, name, price and per-tab badges, and stores the bound bean as
 * a view tag. onClick reads that tag back, passes the bean to the fragment's setSelect and records
 * the page and slot with the matching recorder.
 */
package com.teldafen.mobile.heytap.gift

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.teldafen.mobile.heytap.R
import com.teldafen.mobile.heytap.utils.OPFontUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.ui.weekstar.WeekStarController
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.TimeUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.utils.RSCountdownUtil
import com.yy.mobile.utils.RSDrawableToBitmap
import com.yymobile.core.gift.GiftConfigItemBase
import com.yymobile.core.gift.GiftConfigParser
import com.yymobile.core.gift.GiftSendAuthorityController
import io.reactivex.disposables.CompositeDisposable

/**
 * Each adapter holds one page, so a pager with several pages makes one adapter per pageIndex, all
 * reading the same shared gift list. The adapter is also the click listener for every cell it
 * inflates.
 */
class OPGridAdapter(var fragment: HeyTapGiftPageViewFragment, val context: Context, val pageIndex: Int, val tabType:Int): RecyclerView.Adapter<OPGiftPageViewHolder>(),
        View.OnClickListener{

    companion object {
        const val TAG = "OPGridAdapter"
    }

    /**
     * cancelCountDown clears this container. Nothing else in this class touches it.
     */
    private val intervalCompositeDisposable = CompositeDisposable()

    /**
     * Sentinel returned by getItem for slots past the end of the list, so a short last page still
     * shows eight cells. It is compared by identity in onBindViewHolder.
     */
    val EMPTY_GIFT_MATERIAL_BEAN = Object()

    /**
     * Pixel size of the privilege level badge on tab 2, converted once from the constructor
     * context.
     */
    private val privilegeSizeW = ResolutionUtils.convertDpToPixel(30f, context)
    private val privilegeSizeH = ResolutionUtils.convertDpToPixel(14f, context)

    /**
     * The item is inflated without a parent, so its size is set explicitly instead of coming from
     * the layout root.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OPGiftPageViewHolder {
        val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val convertView = inflater.inflate(R.layout.op_live_gift_grid_item_view_live, null)
        val viewHolder = OPGiftPageViewHolder(convertView)

        // set the width for item view
        val vWidth: Int = ResolutionUtils.getScreenWidth(BasicConfig.getInstance().getAppContext()) / 4
        // Height is the width divided by 0.7627119, so cells are taller than wide: a 1080 px
        // screen gives a width of 270 and a height of 354.
        val vHeight: Int = (vWidth / 0.7627119f).toInt()
        val layoutParams = ViewGroup.LayoutParams(vWidth, vHeight)
        convertView.setLayoutParams(layoutParams)
        viewHolder.imageTag = convertView!!.findViewById(R.id.image_tag)
        viewHolder.img_gift_thumb = convertView!!.findViewById(R.id.img_gift_item_thumb)
        viewHolder.tv_gift_name = convertView!!.findViewById(R.id.tv_gift_item_name)
        viewHolder.tv_gift_price = convertView!!.findViewById(R.id.tv_gift_item_price)
        viewHolder.imageArTag = convertView!!.findViewById(R.id.op_jiaobiao_argift)
        //免费礼物
        viewHolder.mPackageGiftNumber = convertView.findViewById(R.id.package_gift_number)
        viewHolder.mCommonTag = convertView.findViewById(R.id.common_tag)
        viewHolder.mGiftEffectiveTimeTv = convertView.findViewById(R.id.gift_effective_time)
        OPFontUtil.setFont(viewHolder.mCommonTag, true)
        OPFontUtil.setFont(viewHolder.mGiftEffectiveTimeTv, true)
        convertView.tag = viewHolder
        // Every cell shares this one listener. onClick tells cells apart only through the bean tag
        // set in onBindViewHolder.
        convertView.setOnClickListener(this)
        return viewHolder
    }

    /**
     * Returns null when the tab's whole list is empty, the sentinel when the slot is past the end,
     * and otherwise the gift itself.
     */
    fun getItem(position: Int): Any? {
        // Turns the slot within the page into a list index, for example pageIndex 2 and slot 3
        // give index 19.
        var position = position + pageIndex * 8;
        val dataList = Middleware2OPGiftMgr.instances!!.getGiftsData(tabType)
        if(dataList.isEmpty()) {
            return null;
        }
        // With 10 gifts, page 1 maps slots 0 and 1 to indexes 8 and 9, and slots 2 to 7 to the
        // sentinel.
        return if (position >= dataList.size) EMPTY_GIFT_MATERIAL_BEAN else dataList[position]
    }

    /**
     * Fixed at eight whatever the list size, so getItem supplies the sentinel for the unused
     * slots.
     */
    override fun getItemCount(): Int {
        return 8
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: OPGiftPageViewHolder, position: Int) {
        // An empty list leaves the recycled cell exactly as it was last bound.
        if(getItem(position) == null ) {
            MLog.info(TAG, "getItem(position) is null")
            return;
        }
        val bean = getItem(position)
        // Identity equality against the per-adapter sentinel object, since any real gift is a
        // GiftConfigItemBase.
        val memptyGiftMaterialBean = bean == EMPTY_GIFT_MATERIAL_BEAN
        if(memptyGiftMaterialBean) {
            // The background, click tag, icon, name and price are reset for a blank cell.
            holder.itemView.setBackgroundColor(0)
            holder.itemView.setTag(R.id.img_gift_item_thumb, null)
            holder.img_gift_thumb?.setImageDrawable(null)
            holder.tv_gift_name?.text = ""
            holder.tv_gift_price?.text = ""
        } else if(!memptyGiftMaterialBean) {
            val bean = bean as GiftConfigItemBase
            // onClick reads the bean back from this tag key. Blank sentinel cells clear it, so
            // clicks on them do nothing.
            holder.itemView.setTag(R.id.img_gift_item_thumb, bean)
            Glide.with(context!!)
                    .load(bean.iconPath)
                    .apply(
                            RequestOptions()
                                    .placeholder(R.drawable.lr_ic_default_gift)
                                    .fallback(R.drawable.lr_ic_default_gift)
                    )
                    .into(object : CustomTarget<Drawable>() {
                        override fun onLoadCleared(placeholder: Drawable?) {

                        }

                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // Glide delivers the image asynchronously, and by then the holder may
                            // have been rebound to another gift. The identity check against the
                            // current tag keeps a late image from landing on the wrong cell.
                            if(holder.img_gift_thumb != null && holder.itemView.getTag(R.id.img_gift_item_thumb) === bean) {
                                holder.img_gift_thumb!!.setImageDrawable(resource)
                            }
                            // The bitmap is cached under the icon path even when the cell has
                            // moved on and the image was not shown.
                            ImageLoader.addBitmapToCache(bean.iconPath, BitmapDrawable(RSDrawableToBitmap.getInstance().drawableToBitmap(resource, resource.intrinsicWidth, resource.intrinsicHeight)))
                        }

                    })
            if(holder.tv_gift_name != null) {
                holder.tv_gift_name!!.text = bean.name
            }
            OPFontUtil.setFont(holder.tv_gift_name, false)
            var isSelect = false
            // A cell is highlighted when its type equals the fragment's selected gift type, so
            // gifts that share a type are all highlighted.
            if (fragment!!.selectItem != null) {
                isSelect = bean.type == fragment!!.selectItem?.type
            }
            if (isSelect) {
                holder.itemView.setBackgroundResource(R.drawable.op_gift_item_selected_drawable)
            } else {
                holder.itemView.setBackgroundColor(0)
            }
            OPFontUtil.setFont(holder.tv_gift_price, false)
            // Tab 0 handles paid gifts, tab 1 gifts with a due date and a count, and tab 2 paid
            // gifts with a sending level limit. Any other tabType gets only the icon, name and
            // highlight.
            when(tabType) {
                0 -> {
                    if (bean is GiftConfigParser.PaidGiftConfigItem) {
                        if(holder.tv_gift_price != null) {
                            // The price is stored in hundredths: 1250 is shown as 12.5 followed by
                            // the unit text.
                            holder.tv_gift_price!!.text = String.format("%.1f水晶", bean.price as Int * 1f / 100f)
                        }
                        val configBean = GiftConfigParser.getInstance().getGiftConfigBeanById(bean.type)
                        // Badge precedence on tab 0: a week star gift shows only the star badge, a
                        // big gift shows only imageTag, and the AR and combo checks run only when
                        // neither applies. The early returns end binding for those cases.
                        if (WeekStarController.getWeekStarGift(bean.type)) {
                            if(holder.imageArTag != null) {
                                holder.imageArTag!!.setImageDrawable(context!!.resources.getDrawable(R.drawable.op_week_star_tag))
                            }
                            if(holder.imageArTag != null) {
                                if (holder.imageArTag!!.visibility != View.VISIBLE) {
                                    holder.imageArTag!!.visibility = View.VISIBLE
                                }
                            }
                            holder.imageTag?.visibility = View.GONE
                            return
                        }
                        if (bean.isBig) {
                            if(holder.imageArTag != null) {
                                if (holder.imageArTag!!.visibility != View.GONE) {
                                    holder.imageArTag!!.visibility = View.GONE
                                }
                            }
                            if(holder.imageTag != null) {
                                if (holder.imageTag!!.visibility != View.VISIBLE) {
                                    holder.imageTag!!.visibility = View.VISIBLE
                                }
                            }
                            return
                        } else {
                            if(holder.imageTag != null) {
                                if (holder.imageTag!!.visibility != View.GONE) {
                                    holder.imageTag!!.visibility = View.GONE
                                }
                            }
                        }
                        // Is reached only for gifts that are not big, so imageTag has already been
                        // hidden here.
                        if (GiftConfigParser.getInstance().isArGift(bean.type )) {
                            if(holder.imageArTag != null) {
                                holder.imageArTag!!.setImageDrawable(context!!.getResources().getDrawable(R.drawable.op_ar_gift_mark))
                            }
                            if(holder.imageArTag != null) {
                                if (holder.imageArTag!!.getVisibility() != View.VISIBLE) {
                                    holder.imageArTag!!.setVisibility(View.VISIBLE)
                                }
                            }
                        } else {
                            // A gift that is not AR hides the AR badge. When its config business
                            // is 17, imageTag is reused for the combo icon.
                            if(holder.imageArTag != null) {
                                if (holder.imageArTag!!.
                                        getVisibility() != View.GONE) {
                                    holder.imageArTag!!.setVisibility(View.GONE)
                                }
                            }
                            //禮物爲連擊禮物
                            if (configBean != null && configBean.business == 17) {
                                if(holder.imageTag != null) {
                                    holder.imageTag!!.setImageDrawable(context!!.resources
                                            .getDrawable(R.drawable.op_lr_combo_right_up_icon))
                                }
                                if(holder.imageTag != null) {
                                    if (holder.imageTag!!.getVisibility() != View.VISIBLE) {
                                        holder.imageTag!!.setVisibility(View.VISIBLE)
                                    }
                                }
                            }
                        }
                    }
                }
                1 -> {
                    //免費禮物
                    if (bean is GiftConfigParser.FreeGiftConfigItem) {
                        //設置到期//
                        val diff = getTimeDiff(bean)
                        // diff is the number of milliseconds left until the due date and is
                        // negative once the date has passed.
                        val configBean = GiftConfigParser.getInstance().getGiftConfigBeanById(bean.type)
                        // For business 13 the label is always visible and shows either a countdown
                        // built from diff in seconds or the expired text.
                        if (configBean != null && configBean.business == 13) {
                            if(holder.mGiftEffectiveTimeTv != null) {
                                holder.mGiftEffectiveTimeTv!!.text =
                                        if (!getExpired(diff)) RSCountdownUtil.getCountDownString(diff / 1000) + " 过期" else "已过期"
                                holder.mGiftEffectiveTimeTv!!.setBackgroundResource(R.drawable.rs_live_gift_countdown_bg)
                                if (holder.mGiftEffectiveTimeTv!!.getVisibility() != View.VISIBLE) holder.mGiftEffectiveTimeTv!!.setVisibility(View.VISIBLE)
                            }
                        } else {
                            if(holder.mGiftEffectiveTimeTv != null) {
                                holder.mGiftEffectiveTimeTv!!.setBackgroundResource(R.drawable.rs_live_gift_countdown_bg_2)
                                // Up to one day left shows a countdown. Up to 90 days shows whole
                                // days, so 3 days and 5 hours (277200000 ms) becomes 3. A negative
                                // diff, or one above 90 days, falls through to the expired text.
                                holder.mGiftEffectiveTimeTv!!.text = if (getWithinOneDay(diff)) {
                                    RSCountdownUtil.getCountDownString(diff / 1000) + " 过期"
                                } else if (getWithinNinetyDays(diff)) {
                                    (diff / 86400000).toString() + "天 过期"
                                } else "已过期"
                                // Beyond 90 days the label text is still set but the label is
                                // hidden, so only expiries within that window are shown.
                                if (getAboveNinetyDays(diff)) {
                                    if (holder.mGiftEffectiveTimeTv!!.getVisibility() != View.GONE) holder.mGiftEffectiveTimeTv!!.setVisibility(View.GONE)
                                } else {
                                    if (holder.mGiftEffectiveTimeTv!!.getVisibility() != View.VISIBLE) holder.mGiftEffectiveTimeTv!!.setVisibility(View.VISIBLE)
                                }
                            }
                        }
                        // A missing price or a price of exactly 0 is labelled free. Any other value
                        // goes through the hundredths format.
                        if (null != bean.price && 0 != bean.price) {
                            if(holder.tv_gift_price != null) {
                                holder.tv_gift_price!!.text = String.format("%.1f水晶", bean.price as Int * 1f / 100f)
                            }
                        } else {
                            if(holder.tv_gift_price != null) {
                                holder.tv_gift_price!!.text = "免费礼物"
                            }
                        }
                        if(holder.mPackageGiftNumber != null) {
                            // The count is shown only for tab 1 items and uses the bean's num
                            // field.
                            holder.mPackageGiftNumber!!.text = String.format("%d", bean.num)
                        }
                        if(holder.mPackageGiftNumber != null) {
                            if (holder.mPackageGiftNumber!!.getVisibility() != View.VISIBLE) {
                                holder.mPackageGiftNumber!!.setVisibility(View.VISIBLE)
                            }
                        }
                    }
                }
                2 -> {
                    // Is looked up before the type check, so every tab 2 bean, paid or not, is
                    // queried for a level limit.
                    val levelLimit = GiftSendAuthorityController.getSendGradeLimit(bean.type)
                    if (bean is GiftConfigParser.PaidGiftConfigItem) {
                        if(holder.tv_gift_price != null) {
                            holder.tv_gift_price!!.text = String.format("%.1f水晶", bean.price as Int * 1f / 100f)
                        }
                        // A positive limit resizes the common tag to the privilege badge size,
                        // shows "Lv" plus the level and returns. Every other case falls through to
                        // hide the tag.
                        if (levelLimit > 0) {
                            val layoutParams = holder.mCommonTag?.getLayoutParams()
                            if(layoutParams != null) {
                                layoutParams.width = privilegeSizeW.toInt()
                            }
                            if(layoutParams != null) {
                                layoutParams.height = privilegeSizeH.toInt()
                            }
                            if(holder.mCommonTag != null) {
                                holder.mCommonTag!!.setLayoutParams(layoutParams)
                            }
                            if(holder.mCommonTag != null) {
                                holder.mCommonTag!!.setBackgroundResource(R.drawable.op_privilege_tag_code)
                            }
                            if(holder.mCommonTag != null) {
                                if (holder.mCommonTag!!.getVisibility() != View.VISIBLE) {
                                    holder.mCommonTag!!.setVisibility(View.VISIBLE)
                                }
                            }
                            if(holder.mCommonTag != null) {
                                holder.mCommonTag!!.setText("Lv $levelLimit")
                            }
                            return
                        }
                    }
                    if(holder.mCommonTag != null) {
                        if (holder.mCommonTag!!.getVisibility() != View.GONE) {
                            holder.mCommonTag!!.setVisibility(View.GONE)
                        }
                    }
                }
            }
        }
    }


    /**
     * The tag is null on sentinel cells, so the type check ignores their clicks.
     */
    override fun onClick(v: View?) {
        val giftBean = v?.getTag(R.id.img_gift_item_thumb)
        if (giftBean is GiftConfigItemBase) {
            fragment!!.setSelect(giftBean)
            // Gives the slot within its page: list index 13 becomes slot 5. indexOf returns -1 for
            // a gift no longer in the list, and -1 % 8 stays -1 in Kotlin, which the next check
            // turns into 0.
            var position = Middleware2OPGiftMgr.instances!!.getGiftsData(tabType).indexOf(giftBean) % 8
            if (position < 0) {
                position = 0
            }
            // Tab 0 records with the gift recorder, tab 2 with the privilege recorder, and every
            // other tab, including 1, with the package recorder.
            if (tabType == 0) {
                Middleware2OPGiftMgr.instances!!.getMGiftSelectRecorder()?.recordSelectPosition(pageIndex, position, itemCount)
            } else if (tabType == 2) {
                Middleware2OPGiftMgr.instances!!.getMPrivilegeRecorder()?.recordSelectPosition(pageIndex, position, itemCount)
            } else {
                Middleware2OPGiftMgr.instances!!.getMPackageRecorder()?.recordSelectPosition(pageIndex, position, itemCount)
            }
        }
    }

    /**
     * clear() disposes every held subscription but leaves the container usable for later
     * additions, unlike dispose().
     */
    fun cancelCountDown() {
        intervalCompositeDisposable.clear()
    }

    /**
     * 7776000000 ms is 90 × 86400000, with both bounds inclusive. Any negative value returns
     * false.
     */
    private fun getWithinNinetyDays(timeDiff: Long): Boolean {
        return 0L <= timeDiff && 7776000000L >= timeDiff
    }

    private fun getWithinOneDay(timeDiff: Long): Boolean {
        return 0L <= timeDiff && 86400000L >= timeDiff
    }

    private fun getAboveNinetyDays(timeDiff: Long): Boolean {
        return timeDiff > 7776000000L
    }

    private fun getExpired(timeDiff: Long): Boolean {
        return timeDiff < 0L
    }

    /**
     * dueDate is converted with TimeUtils.convertTimeToLong and then compared with the current
     * wall clock time in milliseconds.
     */
    private fun getTimeDiff(bean: GiftConfigParser.FreeGiftConfigItem): Long {
        return TimeUtils.convertTimeToLong(bean.dueDate) - System.currentTimeMillis()
    }

}
