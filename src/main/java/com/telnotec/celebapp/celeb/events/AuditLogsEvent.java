/*
 * Carries the result of an audit logs request: the success flag, the parsed response and any error
 * text. The event type comes from the caller instead of being fixed.
 */
package com.telnotec.celebapp.celeb.events;

import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.auditResponses.AuditLogsResponse;

public class AuditLogsEvent extends BaseEvent {

    private AuditLogsResponse auditLogsResponse;

    /**
     * Takes its arguments in a different order from BaseEvent: success comes first and the event
     * type last, and they are passed to the superclass in its own order.
     */
    public AuditLogsEvent(boolean isSucess, AuditLogsResponse auditLogsResponse,
                          String volleyError, constants.EventType eventType) {
        super(eventType, isSucess, volleyError);
        this.auditLogsResponse = auditLogsResponse;
    }

    public AuditLogsResponse getAuditLogsResponse() {
        return auditLogsResponse;
    }

    public void setAuditLogsResponse(AuditLogsResponse auditLogsResponse) {
        this.auditLogsResponse = auditLogsResponse;
    }
}
