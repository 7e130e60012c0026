package com.xq.qyad.bean.dt;

/**
 * Claims the sign task whose id is index.
 */
public class CSignRPBean {

    private final int index;

    public CSignRPBean(int index) {
        this.index = index;
    }
}
