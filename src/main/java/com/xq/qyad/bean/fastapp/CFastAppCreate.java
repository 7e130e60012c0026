/*
 * Immutable request body carrying a single integer id, set at construction.
 */
package com.xq.qyad.bean.fastapp;

public class CFastAppCreate {

    private final int id;

    public CFastAppCreate(int id) {
        this.id = id;
    }
}
