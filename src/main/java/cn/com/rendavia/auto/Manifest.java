/*
 * Holds the custom JPush message permission name as a string constant.
 */
package cn.com.rendavia.auto;

/**
 * 获取manifest  中自定义permission
 */

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "cn.com.rendavia.auto.permission.JPUSH_MESSAGE";
    }
}
