/*
 * Carries only its display text; OrderVo holds a list of these entries as historyList.
 */
package com.jalrotro.xinyongjz.vo;

/**
 * One entry of an order's progress history.
 */
public class LogisticsVo {
    private String statusStr;

    public String getStatusStr() {
        return statusStr;
    }
}
