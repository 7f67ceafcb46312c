// Stand-in for androidx.work's OneTimeWorkRequest and its Builder.
package androidx.work;

import java.util.UUID;

/**
 * Holds only a worker class, an id and constraints; the real request also carries input data, tags
 * and backoff.
 */
public final class OneTimeWorkRequest {
    private final UUID id = UUID.randomUUID();
    final Class<? extends Worker> workerClass;
    private final Constraints constraints;

    private OneTimeWorkRequest(Builder builder) {
        workerClass = builder.workerClass;
        constraints = builder.constraints;
    }

    public UUID getId() {
        return id;
    }

    public Constraints getConstraints() {
        return constraints;
    }

    public static final class Builder {
        private final Class<? extends Worker> workerClass;
        private Constraints constraints = new Constraints.Builder().build();

        public Builder(Class<? extends Worker> workerClass) {
            this.workerClass = workerClass;
        }

        public Builder setConstraints(Constraints constraints) {
            this.constraints = constraints;
            return this;
        }

        public OneTimeWorkRequest build() {
            return new OneTimeWorkRequest(this);
        }
    }
}
