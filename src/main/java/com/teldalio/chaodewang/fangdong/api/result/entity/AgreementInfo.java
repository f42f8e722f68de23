/*
 * Read-only pair of page type and page content, filled by reflection such as Gson because it has
 * no setters.
 */
package com.teldalio.chaodewang.fangdong.api.result.entity;

/**
 * 协议、说明等页面内容（getPageInfo）
 */
public class AgreementInfo {

    private String pageType;
    private String content;

    public String getPageType() {
        return pageType;
    }

    public String getContent() {
        return content;
    }
}
