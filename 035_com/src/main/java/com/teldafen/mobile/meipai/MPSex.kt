/*
 * Plain Int constants, so any other value matches neither code.
 */
package com.teldafen.mobile.meipai

/** 美拍性别 */
const val SEX_WOMAN = 0
const val SEX_MAN = 1
