/*
 * CallGiveController calls doSend on each click of the combo area.
 */
package com.teldafen.mobile.meipai.popularity.control;

/**
 * 连击区点击时送出人气礼物
 */
public interface ICallSendCallBack {
    void doSend();
}
