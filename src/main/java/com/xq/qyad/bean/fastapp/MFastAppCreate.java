package com.xq.qyad.bean.fastapp;

/**
 * The server's answer to a fast-app open report; it carries nothing the screens read.
 */
public class MFastAppCreate {
}
