package com.jalrotro.xinyongjz.event;

/**
 * Posted after an income or expense total is stored.
 */
public class SaveMoneyEvent {
}
