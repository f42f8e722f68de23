/*
 * Holds a version string, its content text, a download url and the forcedUpgrade flag, which reads
 * false when never set.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 版本更新配置
 */
public class UpdateConfigInfo {

    private String version;
    private String content;
    private String url;
    private boolean forcedUpgrade;

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForcedUpgrade() {
        return forcedUpgrade;
    }
}
