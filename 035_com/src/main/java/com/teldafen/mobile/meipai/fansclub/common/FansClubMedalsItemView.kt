/*
 * Binds one fans-club medal record to an already inflated row view and drives its two buttons.
 * Construction looks up the child views once, and fillData must then run before either button
 * works, because it sets both click listeners and stores the bean in the wear button's tag, which
 * both listeners read back. The wear button sends a wear or cancel request through IMPFansclubCore
 * only when intimacy_level is at least 7 and medal_status is 0 or 1. The renew button opens a
 * confirmation dialog, and confirming it sends a renew request, only when living_id is positive
 * and validity_overlong is not 1; other cases show a short toast or do nothing.
 */
package com.teldafen.mobile.meipai.fansclub.common

import android.content.Context
import android.graphics.Color
import android.support.v4.app.FragmentActivity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.teldafen.mobile.meipai.R
import com.teldafen.mobile.meipai.dialog.MeipaiOkCancelDialog
import com.teldafen.mobile.meipai.fansclub.bean.FansClubMedalBean
import com.teldafen.mobile.meipai.fansclub.core.IMPFansclubCore
import com.teldafen.mobile.meipai.pk.utils.AvatarRoundUtil
import com.yy.mobile.ui.utils.dialog.OkCancelDialogListener
import com.yy.mobile.ui.widget.toast.ToastCompat
import com.yymobile.core.ICoreManagerBase

import java.text.SimpleDateFormat
import java.util.Date

/**
 * rootView must already contain every id looked up in init, since the lateinit view fields are set
 * only there.
 */
class FansClubMedalsItemView(val context: Context, var rootView: View) {
    companion object {
        const val TAG = "FansClubMedalsItemView"
    }

    private lateinit var mImageAnchorAvatar: ImageView

    private lateinit var mUserName: TextView
    private lateinit var mExpiredTime: TextView

    private lateinit var button_renew_fans_club: Button
    private lateinit var button_use_model: Button

    private lateinit var text_qinmidu: TextView
    private lateinit var text_manager_club_level: TextView
    private lateinit var text_manager_club_name: TextView

    init {
        init(rootView)
    }

    private fun init(root: View) {
        mImageAnchorAvatar = root.findViewById(R.id.image_anchor_avatar)

        mUserName = root.findViewById(R.id.text_user_name)
        mExpiredTime = root.findViewById(R.id.text_expired_time)

        button_renew_fans_club = root.findViewById(R.id.button_renew_fans_club)
        button_use_model = root.findViewById(R.id.button_use_model)

        text_qinmidu = root.findViewById(R.id.text_qinmidu)
        text_manager_club_level = root.findViewById(R.id.text_manager_club_level)
        text_manager_club_name = root.findViewById(R.id.text_manager_club_name)
    }

    fun fillData(fansClubModalBean: FansClubMedalBean) {
        // Status 1 labels the button with the use text and status 0 with the cancel-use text; for
        // any other status the button keeps whatever text and colors an earlier bind left on it.
        if (1 == fansClubModalBean.medal_status) {
            button_use_model.text = context.resources.getString(R.string.meipai_live_fansclub_madel_use)
            // The threshold of 7 matches the click handler, so below level 7 the button is styled
            // muted and the click only shows a toast.
            if (fansClubModalBean.intimacy_level < 7) {
                button_use_model.setTextColor(context.resources.getColor(R.color.meipai_live_color_8B8D93))
                button_use_model.setBackgroundResource(R.drawable.meipai_live_fans_club_manager_shape)
            } else {
                button_use_model.setBackgroundResource(R.drawable.meipai_live_fans_club_manage_shape_line)
                button_use_model.setTextColor(context.resources.getColor(R.color.meipai_live_color_F96868))
            }
        } else if (fansClubModalBean.medal_status == 0) {
            button_use_model.text = context.resources.getString(R.string.meipai_live_fansclub_madel_cancel_use)
            if (fansClubModalBean.intimacy_level < 7) {
                button_use_model.setTextColor(context.resources.getColor(R.color.meipai_live_color_8B8D93))
                button_use_model.setBackgroundResource(R.drawable.meipai_live_fans_club_manager_shape)
            } else {
                button_use_model.setBackgroundResource(R.drawable.meipai_live_fans_club_manage_shape_line)
                button_use_model.setTextColor(context.resources.getColor(R.color.meipai_live_color_F96868))
            }
        }
        // Formatted with the default locale; level 7 becomes "7".
        text_manager_club_level.text = String.format("%d", fansClubModalBean.intimacy_level)
        text_manager_club_name.text = fansClubModalBean.club_name

        // 续费 设置
        val priceTxt = String.format(context.resources.getString(R.string.meipai_live_fansclub_madel_buy_again), fansClubModalBean.prices)
        val ss: Spannable = SpannableString(priceTxt)
        // Characters from index 2 to the end are drawn at 10dp while the first two keep the
        // button's size; a formatted price text shorter than 2 characters would make setSpan
        // throw.
        ss.setSpan(AbsoluteSizeSpan(10, true), 2, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        button_renew_fans_club.text = ss
        if (1 == fansClubModalBean.validity_overlong) {
            button_renew_fans_club.setBackgroundResource(R.drawable.meipai_live_fans_club_manager_shape)
            button_renew_fans_club.setTextColor(context.resources.getColor(R.color.meipai_live_color_d8d8d8))
        } else {
            button_renew_fans_club.setBackgroundResource(R.drawable.meipai_live_fans_club_renew_shape)
            button_renew_fans_club.setTextColor(context.resources.getColor(R.color.meipai_live_white))
        }

        // expired_at is in seconds and Date takes milliseconds, so a value of 86400 becomes
        // 86,400,000 ms; the pattern uses the device's default time zone.
        val temp = SimpleDateFormat("yyyy-MM-dd").format(Date(fansClubModalBean.expired_at * 1000))
        val expired_at = temp + "到期"
        text_qinmidu.text = "亲密度：" + fansClubModalBean.intimacy
        val sStr = SpannableString(expired_at)
        // The date part is always 10 characters, so this colors only the two-character suffix
        // black, indices 10 to 12, and the date keeps the TextView's own color.
        sStr.setSpan(ForegroundColorSpan(Color.BLACK), expired_at.length - 2, expired_at.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mExpiredTime.text = sStr

        // Both click handlers read the bean from this tag rather than capturing the parameter, so
        // the cast inside them relies on this assignment happening first.
        button_use_model.tag = fansClubModalBean

        Glide.with(context).load(fansClubModalBean.avatar).apply(
                RequestOptions.circleCropTransform().placeholder(
                        AvatarRoundUtil.getRoundAvatar(context, R.drawable.meipai_live_circle_icon_avatar_middle))).into(mImageAnchorAvatar)
        mUserName.text = fansClubModalBean.screen_name

        // Reassigned on every fillData call, so a reused row never keeps a listener from its
        // previous bean.
        button_use_model.setOnClickListener {
            val tmpBean = button_use_model.tag as FansClubMedalBean
            if (tmpBean.intimacy_level < 7) {
                ToastCompat.makeText(context, "粉丝等级达到7级即可佩戴或取消勋章哦~", Toast.LENGTH_SHORT).show()
            } else {
                // 0：取消佩戴，1：立即佩戴
                var medal_status = 1
                // Only statuses 0 and 1 reach the request below; 2 and 3 show a toast and return,
                // and any other value returns silently.
                when (tmpBean.medal_status) {
                    0 -> {
                        medal_status = 0
                    }
                    1 -> {
                        medal_status = 1
                    }
                    2 -> {
                        ToastCompat.makeText(context, "勋章已过期", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    3 -> {
                        ToastCompat.makeText(context, "勋章不能佩戴", Toast.LENGTH_SHORT).show()
                        return@setOnClickListener
                    }
                    else -> {
                        return@setOnClickListener
                    }
                }
                (ICoreManagerBase.getCore(IMPFansclubCore::class.java) as IMPFansclubCore).onPMpOptUserMedalsReq(tmpBean.id, medal_status)
            }
        }

        // Renew styling here depends on whether the anchor has a positive living_id.
        if (fansClubModalBean.living_id <= 0) {
            button_renew_fans_club.setBackgroundResource(R.drawable.meipai_live_fans_club_manager_shape)
            button_renew_fans_club.setTextColor(context.resources.getColor(R.color.meipai_live_color_d8d8d8))
        } else {
            button_renew_fans_club.setBackgroundResource(R.drawable.meipai_live_fans_club_renew_shape)
            button_renew_fans_club.setTextColor(context.resources.getColor(R.color.meipai_live_white))
        }
        button_renew_fans_club.setOnClickListener {
            val tmpBean = button_use_model.tag as FansClubMedalBean
            // The checks run in order: a non-positive living_id blocks first, then
            // validity_overlong equal to 1, and only then is the dialog shown.
            if (tmpBean.living_id <= 0) {
                ToastCompat.makeText(context, "该勋章主播未开播，晚些再来续费吧~", Toast.LENGTH_SHORT).show()
            } else {
                if (1 == tmpBean.validity_overlong) {
                    ToastCompat.makeText(context, "此勋章有效期已超24个月，晚些再来续费吧~", Toast.LENGTH_SHORT).show()
                } else {
                    val tipsDialog = MeipaiOkCancelDialog.create(
                            "",
                            "确认续费后援会?",
                            "确定", "取消", false, true, object : OkCancelDialogListener {
                        override fun onCancel() {
                        }

                        // The renew request is sent only from onOk; onCancel does nothing, so
                        // dismissing the dialog leaves no state changed.
                        override fun onOk() {
                            (ICoreManagerBase.getCore(IMPFansclubCore::class.java) as IMPFansclubCore)
                                    .onOpenUpFanClubReq(tmpBean.id, 1, 2)
                        }
                    })
                    // The cast requires the constructor's context to be a FragmentActivity; any
                    // other Context throws here when the dialog is shown.
                    tipsDialog.show((context as FragmentActivity).supportFragmentManager, "AudienceFansClubDialog")
                }
            }
        }
    }
}
