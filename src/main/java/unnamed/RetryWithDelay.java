/*
 * Counts errors in retries for as long as the handler object lives. Errors 1 to maxRetries each
 * become a timer whose tick resubscribes the source after delayMillis, and the next error is
 * re-emitted, ending the stream. With maxRetries 3 the source runs at most four times.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** A retryWhen handler: resubscribes after each error, waiting delayMillis, at most maxRetries times. */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    private final int maxRetries;
    private final long delayMillis;
    private int retries;

    public RetryWithDelay(int maxRetries, long delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        return errors.flatMap(error -> ++retries <= maxRetries
                ? Observable.timer(delayMillis, TimeUnit.MILLISECONDS)
                : Observable.error(error));
    }
}
