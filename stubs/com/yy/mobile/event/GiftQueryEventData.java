// Stand-in for the host's bus events: a balance query's answer.
package com.yy.mobile.event;

public final class GiftQueryEventData {
    private final int balance;
    private final boolean success;

    public GiftQueryEventData(int balance, boolean success) {
        this.balance = balance;
        this.success = success;
    }

    public int getBalance() { return balance; }

    public boolean getSuccess() { return success; }
}
