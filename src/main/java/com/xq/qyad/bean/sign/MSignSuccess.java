/*
 * Data of the sign/success answer: a reward type and an integer amount.
 */
package com.xq.qyad.bean.sign;

public class MSignSuccess {

    private int type;
    private int amount;

    public int getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }
}
