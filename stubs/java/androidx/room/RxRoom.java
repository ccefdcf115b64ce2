/*
 * Stand-in for the unserved androidx.room:room-rxjava2 library: only the members that the code
 * Room's compiler generates for this app's DAOs calls (Single-returning queries).
 */
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {

    /**
     * Runs the query when subscribed; an empty result for a non-list type ends in
     * EmptyResultSetException.
     */
    public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }
}
