/*
 * Server answer whose map holds a single url, read through getMap().getUrl().
 */
package com.jalrotro.xinyongjz.vo;

public class AliPayVo extends MapResult<AliPayVo.PayUrl> {
    public static class PayUrl {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
