package com.xq.qyad.bean;

/**
 * Every server answer: code 200 is a success, anything else a failure with msg.
 */
public class BaseResultBean<T> {

    private int code;
    private String msg;
    private T data;

    public boolean doesSuccess() {
        return code == 200;
    }

    public T getData() {
        return data;
    }
}
