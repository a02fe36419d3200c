/*
 * Declares removing one chat session by its id.
 */
package com.android.chongyunbao.presenter;

public interface SessionContract {
    void deleteSession(String id);
}
