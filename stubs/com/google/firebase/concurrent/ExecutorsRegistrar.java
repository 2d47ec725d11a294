// Stand-in for Firebase's ExecutorsRegistrar, whose executors are package-private in the served
// library (left out here with the rest of Firebase, see the Crashlytics stand-in): the lazily
// made shared executors, handed on to java.util.concurrent.
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsRegistrar {
    private ExecutorsRegistrar() {}

    /** Background, blocking and lite executors. */
    public static final Lazy a = new Lazy(4), c = new Lazy(8), b_2 = new Lazy(2);

    public static final class Lazy {
        private final int threads;
        private ScheduledExecutorService executor;

        Lazy(int threads) {
            this.threads = threads;
        }

        public synchronized ScheduledExecutorService get() {
            if (executor == null) executor = Executors.newScheduledThreadPool(threads);
            return executor;
        }
    }
}
