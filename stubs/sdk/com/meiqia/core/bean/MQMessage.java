// Stand-in for Meiqia customer-service chat (com.meiqia, a chat service): its server is not
// reached here; starting the SDK reports it ready, calls to the server fail and its chat
// screens say that chat is not available.
package com.meiqia.core.bean;

public class MQMessage {
    private long id;
    private String content;
    private long created_on;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public long getCreated_on() {
        return created_on;
    }
}
