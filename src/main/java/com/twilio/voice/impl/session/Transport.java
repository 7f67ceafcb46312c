/*
 * Holds the handle of a transport kept on the native side, identified by an integer id and a
 * native pointer. Closing passes both to a native method, and equality matches on either one.
 */
package com.twilio.voice.impl.session;

public class Transport {
  /**
   * Synchronized, so concurrent close calls on the same instance run one after another.
   */
  public synchronized void close(boolean gracefulClose) {
    close(gracefulClose, transportId, transportPtr);
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof Transport) {
      Transport transport = (Transport) other;
      // A matching id wins first. An id of -1 means unset, so the pointer is compared instead,
      // where 0 counts as unset. Two instances with unset id and pointer are never equal.
      if (transportId != INVALID_ID && transport.transportId == transportId) {
        return true;
      }
      else if (transportPtr != 0 && transport.transportPtr == transportPtr) {
        return true;
      }
    }
    return false;
  }

  public enum Type {
    UNSPECIFIED,
    UDP,
    TCP,
    TLS,
    SCTP,
    LOOP,
    LOOP_DGRAM,
    START_OTHER,
    IPV6,
    UDP6,
    TCP6,
    TLS6,
  }

  private Transport() {}

  private native void close(boolean forceShutdown, int transportId, long transportPtr);

  private static final int INVALID_ID = -1;

  private int transportId = INVALID_ID;
  private long transportPtr;
  private Transport.Type type;
}
