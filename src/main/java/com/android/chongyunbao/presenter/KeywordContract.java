package com.android.chongyunbao.presenter;

import java.util.List;

/**
 * Loads a user's agent managers, and passes the group keys of their list on to the view.
 */
public interface KeywordContract {
    void showKeywords(List<String> list);
    void loadAgentManagers(String uid);
}
