// Stand-in for the Qiyu (NetEase Unicorn) customer-service SDK's POPManager. No service answers
// here: the sessions live in memory, read from the system property unicorn.sessions
// ("shopId|content|timeMillis" items separated by ";") on first use and whenever it changes.
package com.qiyukf.unicorn.api.pop;

import java.util.ArrayList;
import java.util.List;

public class POPManager {

    public interface OnSessionListChangedListener {
        void onSessionDelete(String shopId);
    }

    private static List<Session> sessions;
    private static String loaded;
    private static final List<OnSessionListChangedListener> listeners = new ArrayList<>();

    private static synchronized List<Session> sessions() {
        String spec = System.getProperty("unicorn.sessions", "");
        if (!spec.equals(loaded)) {
            loaded = spec;
            sessions = new ArrayList<>();
            for (String item : spec.split(";")) {
                String[] parts = item.split("\\|");
                if (parts.length == 3) {
                    sessions.add(new Session(parts[0], parts[1], Long.parseLong(parts[2].trim())));
                }
            }
        }
        return sessions;
    }

    public static synchronized List<Session> getSessionList() {
        return new ArrayList<>(sessions());
    }

    /**
     * clearMsgHistory is ignored here, whereas the Qiyu SDK also clears the stored messages when
     * it is true.
     */
    public static void deleteSession(String shopId, boolean clearMsgHistory) {
        synchronized (POPManager.class) {
            for (Session session : sessions()) {
                if (session.getContactId().equals(shopId)) {
                    sessions.remove(session);
                    break;
                }
            }
        }
        for (OnSessionListChangedListener listener : new ArrayList<>(listeners)) {
            listener.onSessionDelete(shopId);
        }
    }

    public static void addOnSessionListChangedListener(OnSessionListChangedListener listener, boolean add) {
        if (add) {
            listeners.add(listener);
        } else {
            listeners.remove(listener);
        }
    }
}
