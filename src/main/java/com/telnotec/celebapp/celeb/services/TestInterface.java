/*
 * A one-method hook that TestWorker implements and BackgroundWorker calls.
 */
package com.telnotec.celebapp.celeb.services;

public interface TestInterface {
    void doWork();
}
