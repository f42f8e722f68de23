/*
 * Four logging levels, from NONE through BASIC and HEADERS to BODY.
 */
package com.teldalio.chaodewang.fangdong.api.interceptor;

/**
 * 日志级别
 */
public enum Level {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
