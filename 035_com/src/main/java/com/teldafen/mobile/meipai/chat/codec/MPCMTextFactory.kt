/*
 * Builds MPCMText messages by resolving a sender's user info and then running a caller-supplied
 * lambda against a private Creator. Creator accumulates placeholder text plus parallel icon and
 * user lists, which are indexed by one shared counter. The async create fetches the sender first
 * and invokes the lambda later on the main thread. The overload that takes an MPChatUserInfo runs
 * the lambda immediately and returns the built text. The object also holds a registry of image
 * creators.
 */
package com.teldafen.mobile.meipai.chat.codec

import android.annotation.SuppressLint
import android.support.annotation.ColorInt

import com.teldafen.mobile.meipai.chat.codec.img.MPCMImageCreator
import com.teldafen.mobile.meipai.chat.codec.img.MPCMImageCreatorWrapper
import com.teldafen.mobile.meipai.chat.message.bean.MPCMIcon
import com.teldafen.mobile.meipai.chat.message.bean.MPCMText
import com.teldafen.mobile.meipai.chat.message.bean.MPCMUserInfo
import com.teldafen.mobile.meipai.chat.model.MeiPaiMedalChangeModule
import com.teldafen.mobile.meipai.userinfo.entity.MPChatUserInfo
import com.teldafen.mobile.meipai.userinfo.newuserinfo.NewMeipaiUserInfoCore
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yymobile.core.ICoreManagerBase

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.jvm.JvmOverloads

/**
 * 用来构建麦拍消息的工具类
 *
 * 使用 [Creator] 作为构造器来构建，但是不提供直接构建的方式，
 * 因为需要获取用户数据和读取勋章信息
 */
object MPCMTextFactory {
    private const val TAG = "MPCMTextFactory"
    private class Creator(override val sender: MPChatUserInfo) : MPCMTextCreator {

        /**
         * Icons and users share this counter, so the nth placeholder written into plainText has
         * index n in whichever list it belongs to.
         */
        var placeHolderIndex = 0

        val users = mutableListOf<MPCMUserInfo>()

        val icons = mutableListOf<MPCMIcon>()

        private val plainText = StringBuilder()

        private var backgroundColor: Int? = null

        private var textColor: Int? = null

        /**
         *  use image to show the icon
         */
        override fun addIcon(image: String, clickAction: String?) {
            // The default "#" placeholder text is used when the icon carries no label.
            this.addIcon("#", image, clickAction) // use default
        }

        override fun addIcon(text: String, background: String, clickAction: String?) {
            // A blank background adds nothing and consumes no index, so the text and the lists
            // stay aligned.
            if (background.isBlank()) return // only support image
            val showText = if (text.isBlank()) "#" else text
            icons.add(MPCMIcon(background, placeHolderIndex++, clickAction))
            // For example, text "Lv3" appends "%{Lv3} " with a trailing space.
            plainText.append(MeiPaiChannelMessageCodec.placeHolder(showText)).append(" ")
        }

        private fun addUserLevel(level: Int) {
            // Non-positive levels produce no icon.
            if (level <= 0) return
            // For example, level 20 falls in 16..25, so it uses image user_level_3 with the label
            // "Lv20".
            val actualLevel = when (level) {
                in 1..1 -> 1 // 1
                in 2..15 -> 2 // 2-15
                in 16..25 -> 3 // 16-25
                in 26..40 -> 4 // 26-40
                else -> 5 // >40
            }
            val image = "local://image/user_level?name=user_level_$actualLevel"
            val text = "Lv$level"
            addIcon(text, image)
        }


        /**
         * The level icon and the medal icons are added before the nickname, so their placeholder
         * indices come first. Medals without an icon are skipped.
         */
        override fun addNickName(user: MPChatUserInfo, clickAction: String?) {
            addUserLevel(user.userLevel)
            user.medalList.forEach {
                it.icon?.let {
                    addIcon(it)
                }

            }
            // A null nickname falls back to "用户" followed by the uid.
            addNickName(user.uid, user.nickname
                    ?: "用户${user.uid}", clickAction)
        }

        override fun addNickName(uid: Long, nickName: String, clickAction: String?) {
            // A uid of 0 or less adds no user entry and no placeholder, though any level and medal
            // icons added by the caller remain.
            if (uid > 0) {
                users.add(MPCMUserInfo(uid, nickName, placeHolderIndex++, clickAction)) // uid 填充文本
                plainText.append(MeiPaiChannelMessageCodec.placeHolder()).append(" ")
            }
        }

        override fun addPlainText(text: String) {
            plainText.append(text)
        }


        override fun backgroundColor(@ColorInt color: Int) {
            backgroundColor = color
        }

        override fun textColor(@ColorInt color: Int) {
            textColor = color
        }


        override fun build(): MPCMText {
            return MPCMText(
                    users = users,
                    text = plainText.toString(),
                    icons = icons,
                    textColor = parseColor(textColor),
                    backgroundColor = parseColor(backgroundColor)
            )
        }

        override fun <T> build(onFinish: (MPCMText) -> T): T {
            return onFinish(build())
        }

        /**
         * A null colour returns null, so an unset colour stays unset in the built MPCMText.
         */
        private fun parseColor(@ColorInt color: Int?): String? {
            color?.let {
                // The hex string is padded to eight digits, so 0x0F000000 becomes "#0f000000".
                return "#%08x".format(it)
            }

            return null
        }
    }

    /**
     * 获取用户数据，自动查询勋章，并且读取缓存
     * @param senderUid 发送者的UID
     * @param creator 构建器
     */
    @SuppressLint("CheckResult")
    @JvmOverloads
    fun create(senderUid: Long = LoginUtil.getUid(), creator: MPCMTextCreator.() -> Unit) {
        // When the uid is positive, create returns before the lambda runs. When it is zero or
        // negative, the lambda runs synchronously on the calling thread with an empty
        // MPChatUserInfo.
        if (senderUid > 0) {
            // 强制刷新用户的数据
            val forceRefresh = LoginUtil.getUid() == senderUid && MeiPaiMedalChangeModule.queryAndClear()
            (ICoreManagerBase.getCore(NewMeipaiUserInfoCore::class.java) as NewMeipaiUserInfoCore)
                    .requestChatUserInfo(senderUid, forceRefresh)
                    // 请求失败时使用缓存的用户信息
                    .onErrorResumeNext(Function<Throwable, Single<MPChatUserInfo>> {
                        // A failed request falls back to the cached nickname. The subscribe error
                        // handler repeats that fallback for any error that still reaches it.
                        Single.just(getCacheUserInfo(senderUid))
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ creator(Creator(it)) }, { creator(Creator(getCacheUserInfo(senderUid))) })
        } else { // 构建一条毫无意义的信息，但是依然可以用来传递接口
            val sender = MPChatUserInfo()
            creator(Creator(sender))
        }
    }


    /**
     * No user lookup happens here. The lambda runs immediately and the result is returned.
     */
    fun create(sender: MPChatUserInfo, creator: MPCMTextCreator.() -> Unit): MPCMText {
        val cm = Creator(sender)
        creator(cm)
        return cm.build()
    }

    private fun getCacheUserInfo(userUid: Long): MPChatUserInfo {
        // For the logged-in user, the nickname comes from the cached login info, or from the
        // account name if no cache exists. Other users come from the user cache, and a missing
        // name becomes an empty string.
        val userName = if (LoginUtil.getUid() == userUid) {
            val cacheInfo = ICoreManagerBase.getUserCore().getCacheLoginUserInfo()
            if (cacheInfo == null) LoginUtil.getAccountName() else cacheInfo.nickName
        } else {
            ICoreManagerBase.getUserCore().getCacheUserInfoByUid(userUid)?.nickName
        }
        return MPChatUserInfo(nickname = userName ?: "").apply { uid = userUid }
    }


    /**
     * A copy-on-write list lets registrations happen while other code iterates the creators.
     */
    private val imageCreator = CopyOnWriteArrayList<MPCMImageCreator>()

    /**
     * 外部注册图片制造规则
     *
     * @see MPCMImageCreatorWrapper 外部可以覆盖 [MPCMImageCreatorWrapper] 拓展图片的创建方式和规则
     */
    fun registerImageCreator(creator: MPCMImageCreator) {
        imageCreator.add(creator)
    }

    /**
     * Each call builds a new wrapper around the registry list.
     */
    fun getImageCreator(): MPCMImageCreator = MPCMImageCreatorWrapper(imageCreator)
}
