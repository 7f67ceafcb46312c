/*
 * Carries one flag that tells whether a normal call is active, and it does not extend BaseEvent.
 */
package com.telnotec.celebapp.celeb.events;

public class CelebNormalCallEvent {

    private boolean isNormalCallActive;

    public CelebNormalCallEvent(boolean isNormalCallActive){
        this.isNormalCallActive = isNormalCallActive;
    }

    public boolean isNormalCallActive() {
        return isNormalCallActive;
    }

    public void setNormalCallActive(boolean normalCallActive) {
        isNormalCallActive = normalCallActive;
    }
}
