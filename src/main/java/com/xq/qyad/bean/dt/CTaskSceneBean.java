/*
 * Immutable request body holding a scene number and gtoken, both set once.
 */
package com.xq.qyad.bean.dt;

public class CTaskSceneBean {

    private final int scene;
    private final String gtoken;

    public CTaskSceneBean(int scene, String gtoken) {
        this.scene = scene;
        this.gtoken = gtoken;
    }
}
