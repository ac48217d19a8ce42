/*
 * Holds an int version_code_android, which reads 0 until set and so compares below any positive
 * code, with content and android_url kept as text that nothing here checks.
 */
package cn.com.rendavia.auto.bean;

import java.io.Serializable;

public class VersionBean implements Serializable {
    private int version_code_android;
    private String content;
    private String android_url;

    public int getVersion_code_android() {
        return version_code_android;
    }

    public void setVersion_code_android(int version_code_android) {
        this.version_code_android = version_code_android;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public void setAndroid_url(String android_url) {
        this.android_url = android_url;
    }
}
