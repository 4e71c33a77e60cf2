package com.jalrotro.xinyongjz.callback;

/**
 * Posted when a payment has gone through.
 */
public class PaySuccessEvent {
}
