// Stand-in for the host's gift config: a send amount and its label, ordered by amount.
package com.yymobile.core.gift.config.bean;

public class AmountInfo implements Comparable<AmountInfo> {
    public final int amount;
    public final String desc;

    public AmountInfo(int amount, String desc) {
        this.amount = amount;
        this.desc = desc;
    }

    @Override
    public int compareTo(AmountInfo o) {
        return Integer.compare(amount, o.amount);
    }
}
