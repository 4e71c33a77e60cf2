/*
 * Generic answer whose payload of type T sits under map, beside the code and msg from BaseResult;
 * AliPayVo fixes T to its PayUrl.
 */
package com.jalrotro.xinyongjz.vo;

public class MapResult<T> extends BaseResult {
    private T map;

    public T getMap() {
        return map;
    }
}
