// Stand-in for the Qiyu (NetEase Unicorn) customer-service SDK's POP session: one shop's
// conversation, its last message and when it came.
package com.qiyukf.unicorn.api.pop;

public class Session {

    private final String contactId;
    private final String content;
    private final long time;

    Session(String contactId, String content, long time) {
        this.contactId = contactId;
        this.content = content;
        this.time = time;
    }

    public String getContactId() {
        return contactId;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
