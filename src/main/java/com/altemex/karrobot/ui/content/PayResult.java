package com.altemex.karrobot.ui.content;

/**
 * 支付结果事件 (EventBus)
 */
public class PayResult {
}
