/*
 * The uid is mutable, so implementations can have it set after they are built.
 */
package com.teldafen.mobile.meipai.userinfo.entity

/**
 * 各种麦拍用户信息的共同部分：YY uid
 */
interface MPUserInfo {
    var uid: Long
}
