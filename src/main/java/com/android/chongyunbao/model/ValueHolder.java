package com.android.chongyunbao.model;

/**
 * EventBus event: the cart changed on another screen (CartListActivity reloads on it).
 */
public class ValueHolder {
}
