/*
 * Data of the ad/award answer: its gold and txq_num amounts.
 */
package com.xq.qyad.bean;

public class MAdAwardCreate {

    private long gold;
    private long txq_num;

    public long getGold() {
        return gold;
    }

    public long getTxq_num() {
        return txq_num;
    }
}
