/*
 * Signals whether a normal call is active through a single mutable flag; it stands outside
 * BaseEvent and carries no EventType tag.
 */
package com.telnotec.celebapp.user.events;

public class NormalCallEvent {
    private boolean isNormalCallActive;

    public NormalCallEvent(boolean isNormalCallActive) {
        this.isNormalCallActive = isNormalCallActive;
    }

    public boolean isNormalCallActive() {
        return isNormalCallActive;
    }

    public void setNormalCallActive(boolean normalCallActive) {
        isNormalCallActive = normalCallActive;
    }
}
