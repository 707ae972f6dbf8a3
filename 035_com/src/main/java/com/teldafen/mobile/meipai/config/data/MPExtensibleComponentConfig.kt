package com.teldafen.mobile.meipai.config.data

import android.support.annotation.IntRange

import com.google.gson.annotations.SerializedName

/**
 * @Description    可拓展组件 config
 *
 */
data class MPExtensibleComponentConfig(
        /**
         * 唯一标识（必填）
         */
        @SerializedName("id")
        val id: Int,

        /**
         * 标题（必填）
         */
        @SerializedName("title")
        val title: String,

        /**
         * 图片地址
         */
        @SerializedName("image")
        val image: String? = null,

        /**
         * 展示位置 1 : 首页头部，2：举报页尾部，3：用户资料卡（必填）
         */
        @IntRange(from = 1, to = 3)
        @SerializedName("showPosition")
        val showPosition: Int,

        /**
         *  根据用户的角色来展示的位置(必填)
         *  1：主播、2：观众、3：关注、4：粉丝、5：全部
         */
        @SerializedName("showTarget")
        val showTarget: Int,

        /**
         * 权限控制：1：默认展示、2：身份认证
         */
        @SerializedName("showType")
        val showType: Int,

        /**
         * 跳转类型
         * 1、H5
         * 2、YY
         */
        @SerializedName("actionType")
        val actionType: Int,


        /**
         * [actionType] 为 1 时，该字段为 H5，点击后展示的地址
         */
        @SerializedName("action")
        val action: String? = null,


        /**
         * [actionType] 为 2 时，该字段为人 YY schema 的地址
         */
        @SerializedName("yyMobile")
        val schema: String? = null,

        /**
         * 排序，由大到小排序
         */
        @SerializedName("sort")
        val sort: Int = 0
) : MPLiveConfig
