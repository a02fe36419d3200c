/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.android.chongyunbao.model.network.api;

public class ApiException extends RuntimeException {

    public ApiException(String msg) {
        super(msg);
    }
}
