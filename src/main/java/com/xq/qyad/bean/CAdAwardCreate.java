/*
 * Immutable pair of gtoken and a scene number, carried as a request payload.
 */
package com.xq.qyad.bean;

public class CAdAwardCreate {

    private final String gtoken;
    private final int scene;

    public CAdAwardCreate(String gtoken, int scene) {
        this.gtoken = gtoken;
        this.scene = scene;
    }
}
