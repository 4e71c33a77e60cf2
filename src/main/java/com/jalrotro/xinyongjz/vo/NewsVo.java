/*
 * One news item, reduced to its title text.
 */
package com.jalrotro.xinyongjz.vo;

public class NewsVo {
    private String title;

    public String getTitle() {
        return title;
    }
}
