package com.xq.qyad.bean;

/**
 * Request body of a call that sends no payload.
 */
public class BaseBean<T> {
}
