/*
 * Common base for result events. It holds an event type tag, a success flag and optional error
 * text. Subclasses call one of the constructors and add their own response payload.
 */
package com.telnotec.celebapp.celeb.events;

public class BaseEvent {
    protected constants.EventType eventType;
    protected boolean isSuccess;
    /**
     * Stays null unless the three-argument constructor or the setter supplies text.
     */
    protected String volleyError;

    /**
     * Leaves eventType null and isSuccess false.
     */
    public BaseEvent() {
    }

    public BaseEvent(constants.EventType eventType) {
        this.eventType = eventType;
    }

    public BaseEvent(constants.EventType eventType, boolean isSuccess) {
        this.eventType = eventType;
        this.isSuccess = isSuccess;
    }

    public BaseEvent(constants.EventType eventType, boolean isSuccess, String error) {
        this.eventType = eventType;
        this.isSuccess = isSuccess;
        this.volleyError = error;
    }

    public constants.EventType getEventType() {
        return eventType;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getVolleyError() {
        return volleyError;
    }

    public void setVolleyError(String volleyError) {
        this.volleyError = volleyError;
    }
}
