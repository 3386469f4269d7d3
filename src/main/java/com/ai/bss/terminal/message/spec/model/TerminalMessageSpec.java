/*
 * Maps one terminal message spec record as a JPA entity. The repository test stores specs and
 * queries them by topic, code, type, spec code and resource spec id, alone or in combination.
 */
package com.ai.bss.terminal.message.spec.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class TerminalMessageSpec {

    /**
     * Stays null until the first save, when the persistence provider assigns it using its default
     * generation strategy.
     */
    @Id
    @GeneratedValue
    private Long specId;

    private String specCode;

    /**
     * This is a wrapper type, so it may be null; specs saved without one are found by a separate
     * is-null query.
     */
    private Long resourceSpecId;

    private String messageSpecType;

    private String messageTopic;

    private String messageCode;

    public Long getSpecId() {
        return specId;
    }

    public void setSpecId(Long specId) {
        this.specId = specId;
    }

    public String getSpecCode() {
        return specCode;
    }

    public void setSpecCode(String specCode) {
        this.specCode = specCode;
    }

    public Long getResourceSpecId() {
        return resourceSpecId;
    }

    public void setResourceSpecId(Long resourceSpecId) {
        this.resourceSpecId = resourceSpecId;
    }

    public String getMessageSpecType() {
        return messageSpecType;
    }

    public void setMessageSpecType(String messageSpecType) {
        this.messageSpecType = messageSpecType;
    }

    public String getMessageTopic() {
        return messageTopic;
    }

    public void setMessageTopic(String messageTopic) {
        this.messageTopic = messageTopic;
    }

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }
}
