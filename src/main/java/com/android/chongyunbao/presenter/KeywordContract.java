package com.android.chongyunbao.presenter;

import java.util.List;

/**
 * Display callbacks a keyword screen receives: the keyword strings and a message.
 */
public interface KeywordContract {
    void showKeywords(List<String> list);
    void showMessage(String msg);
}
