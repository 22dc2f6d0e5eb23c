// Stand-in for Room's RxJava 2 adapter androidx.room.RxRoom.
package androidx.room;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public class RxRoom {
    /** Runs the callable on subscription; a null result is an EmptyResultSetException. */
    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.create(emitter -> {
            T value = callable.call();
            if (value == null) throw new EmptyResultSetException("Query returned empty result set.");
            emitter.onSuccess(value);
        });
    }

    /** Emits the query's result on subscription and again whenever one of the tables changes. */
    public static <T> Flowable<T> createFlowable(RoomDatabase db, boolean inTransaction, String[] tableNames, Callable<T> callable) {
        // Runs queries on Schedulers.io and ignores inTransaction; Room uses the database's query
        // or transaction executor.
        Scheduler io = Schedulers.io();
        return Flowable.create(emitter -> {
            InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) { emitter.onNext(tables); }
            };
            db.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> db.getInvalidationTracker().removeObserver(observer));
            emitter.onNext(tableNames);
        }, BackpressureStrategy.LATEST)
                .subscribeOn(io).unsubscribeOn(io).observeOn(io)
                .concatMapMaybe(o -> Maybe.fromCallable(callable));
    }
}
