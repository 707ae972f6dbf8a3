package com.teldafen.mobile.meipai.pk.ui.model;

/**
 * PK 状态数据：state 为 0 时不在 PK 中
 */
public class PkStatusInfo {
    public int state;
}
