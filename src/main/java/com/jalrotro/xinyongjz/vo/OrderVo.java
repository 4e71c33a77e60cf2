/*
 * One order as the server answers it, with code and msg from BaseResult beside its own fields.
 * Money, date and card values are strings, so the text is kept exactly as received. status is a
 * number, while statusStr is display text. historyList and marketInfo hold the nested timeline
 * entries and the partner page.
 */
package com.jalrotro.xinyongjz.vo;

import java.util.List;

public class OrderVo extends BaseResult {
    private String orderId;
    private int status;
    private String statusStr;
    private String amount;
    private String date;
    private String desc;
    private String userCardType;
    private String userCardCode;
    /**
     * Kept as text like the money fields, so a caller must parse it before comparing counts.
     */
    private String renewalRemains;
    private List<LogisticsVo> historyList;
    private MarketInfo marketInfo;

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public String getUserCardType() {
        return userCardType;
    }

    public String getUserCardCode() {
        return userCardCode;
    }

    public String getRenewalRemains() {
        return renewalRemains;
    }

    public List<LogisticsVo> getHistoryList() {
        return historyList;
    }

    public MarketInfo getMarketInfo() {
        return marketInfo;
    }

    /**
     * A partner's page offered beside the order.
     */
    public static class MarketInfo {
        /**
         * The Android address is the only part of the partner info that is read.
         */
        private String androidUrl;

        public String getAndroidUrl() {
            return androidUrl;
        }
    }
}
