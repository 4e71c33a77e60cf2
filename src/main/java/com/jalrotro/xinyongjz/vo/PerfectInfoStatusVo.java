/*
 * Answer carrying two flags as ints, isVerified and isCard, beside code and msg. The getters
 * return the raw ints without turning them into booleans.
 */
package com.jalrotro.xinyongjz.vo;

public class PerfectInfoStatusVo extends BaseResult {
    private int isVerified;
    private int isCard;

    public int getIsVerified() {
        return isVerified;
    }

    public int getIsCard() {
        return isCard;
    }
}
