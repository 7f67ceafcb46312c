// Stand-in for androidx.work's Constraints and its Builder (kept with the request; work is not held back by them).
package androidx.work;

/**
 * Holds only a network type and a device-idle flag; the real androidx.work Constraints also
 * carries charging, battery and storage requirements.
 */
public final class Constraints {
    private final NetworkType requiredNetworkType;
    private final boolean requiresDeviceIdle;

    private Constraints(Builder builder) {
        requiredNetworkType = builder.requiredNetworkType;
        requiresDeviceIdle = builder.requiresDeviceIdle;
    }

    public NetworkType getRequiredNetworkType() {
        return requiredNetworkType;
    }

    public boolean requiresDeviceIdle() {
        return requiresDeviceIdle;
    }

    public static final class Builder {
        private NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
        private boolean requiresDeviceIdle;

        public Builder setRequiredNetworkType(NetworkType networkType) {
            requiredNetworkType = networkType;
            return this;
        }

        public Builder setRequiresDeviceIdle(boolean requiresDeviceIdle) {
            this.requiresDeviceIdle = requiresDeviceIdle;
            return this;
        }

        public Constraints build() {
            return new Constraints(this);
        }
    }
}
