/*
 * Immutable request body pairing gtoken with an integer id.
 */
package com.xq.qyad.bean.sign;

public class CSignSuccess {

    private final String gtoken;
    private final int id;

    public CSignSuccess(String gtoken, int id) {
        this.gtoken = gtoken;
        this.id = id;
    }
}
