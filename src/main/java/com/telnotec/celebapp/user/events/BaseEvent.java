/*
 * Holds the fields shared by most event objects in this package: an EventType tag, a success flag
 * and an optional volleyError string. Subclasses pick a constructor, pass a fixed tag and add
 * their own response payload. The flag and the error string stay settable afterwards, but the tag
 * has no setter.
 */
package com.telnotec.celebapp.user.events;

/*
 * Base class for all events. The main purpose of this class is to avoid
 * repeating the eventtype field in all events*/
 public class BaseEvent {
    /**
     * Set only through a constructor; the no-arg constructor leaves it null.
     */
    protected constants.EventType eventType;

    protected boolean isSuccess;

    protected String volleyError;

    public BaseEvent() {

    }

    public BaseEvent(constants.EventType eventType) {
        this.eventType = eventType;
    }

    public BaseEvent(constants.EventType eventType, boolean isSuccess) {
        this.eventType = eventType;
        this.isSuccess = isSuccess;
    }

    public BaseEvent(constants.EventType eventType, boolean isSuccess,String volleyError) {
        this.eventType = eventType;
        this.isSuccess = isSuccess;
        this.volleyError = volleyError;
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
