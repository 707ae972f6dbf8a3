package com.teldafen.mobile.meipai.api

/*
  Description: 美拍信息
*/
data class MPInfo(val clientId: String, val mpVersion: String)
