/*
 * Root of the answer types: MapResult, OrderVo and PerfectInfoStatusVo extend it, so each exposes
 * code and msg beside its own fields.
 */
package com.jalrotro.xinyongjz.vo;

/**
 * Every server answer carries code and msg; a code other than 0 is an error whose msg says why.
 */
public class BaseResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
