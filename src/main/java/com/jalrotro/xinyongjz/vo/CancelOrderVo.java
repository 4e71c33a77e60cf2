/*
 * Three money amounts kept as decimal text rather than numbers, so they can be added exactly with
 * MoneyUtils.add. It does not extend BaseResult, so it carries no code or msg of its own.
 */
package com.jalrotro.xinyongjz.vo;

public class CancelOrderVo {
    private String perPayMoney;
    private String penaltyAmount;
    private String lateMoney;

    public String getPerPayMoney() {
        return perPayMoney;
    }

    public String getPenaltyAmount() {
        return penaltyAmount;
    }

    public String getLateMoney() {
        return lateMoney;
    }
}
