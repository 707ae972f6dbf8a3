package com.teldafen.mobile.oppoanchor.core.startlivecore

//用户头像是默认的
class UserLogoIsDefault: Exception() {

}
