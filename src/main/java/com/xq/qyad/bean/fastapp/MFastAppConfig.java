/*
 * Namespace for fast-app configuration items; each item pairs an integer id with a link string.
 */
package com.xq.qyad.bean.fastapp;

public class MFastAppConfig {

    public static class MFastAppConfigItem {

        private int id;
        private String link;

        public int getId() {
            return id;
        }

        public String getLink() {
            return link;
        }
    }
}
