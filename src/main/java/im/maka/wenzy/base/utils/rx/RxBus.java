/*
 * Provides a process-wide event bus on a serialized PublishSubject. Subscribers pick events by
 * class through ofType and receive them on the main thread or a given scheduler. postSticky also
 * stores the latest event for each exact runtime class. Sticky subscribers receive that stored
 * event along with later live events. Plain subscriptions ignore errors, while sticky
 * subscriptions pass no error consumer.
 */
package im.maka.wenzy.base.utils.rx;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.functions.Consumer;

public class RxBus {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile RxBus instance;
    /**
     * PublishSubject delivers only events posted after a subscriber attaches; toSerialized lets
     * post be called from several threads.
     */
    private Subject<Object> subject = PublishSubject.create().toSerialized();

    /**
     * Keyed by the event's exact runtime class, so a subclass event is not found through its
     * superclass, though ofType on the live stream does match subclasses.
     */
    private Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    private RxBus() {
        //no instance
    }

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    private <T> Observable<T> subjectOfType(Class<T> eventType) {
        return subject.ofType(eventType);
    }

    @SuppressWarnings("unchecked")
    public <T> Disposable subscribe(Class<T> eventType, Consumer<T> observer) {
        return subscribeWithScheduler(eventType, observer, AndroidSchedulers.mainThread());
    }

    @SuppressWarnings("unchecked")
    public <T> Disposable subscribeBuffered(Class<T> clazz, Consumer<T> observer) {
        // distinctUntilChanged drops an event that equals the one this subscriber just received;
        // non-consecutive repeats still get through.
        return getInstance().subjectOfType(clazz)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer, RxBus::ignoreError);
    }

    public <T> Disposable subscribeSticky(Class<T> eventType, Consumer<T> observer) {
        return subscribeStickyWithScheduler(eventType, observer, AndroidSchedulers.mainThread());
    }

    public boolean hasObservers() {
        return subject.hasObservers();
    }

    /**
     * The argument is the event itself; it reaches only current subscribers whose type matches.
     */
    public void post(Object observer) {
        subject.onNext(observer);
    }

    /**
     * A later sticky event of the same class replaces the stored one before it is broadcast.
     */
    public void postSticky(Object event) {
        synchronized (stickyEvents) {
            stickyEvents.put(event.getClass(), event);
        }
        post(event);
    }

    public void removeAllStickyEvents() {
        synchronized (stickyEvents) {
            stickyEvents.clear();
        }
    }

    /**
     * Returns the removed event, or null if none was stored for that exact class.
     */
    public <T> T removeStickyEvent(Class<T> eventType) {
        synchronized (stickyEvents) {
            return eventType.cast(stickyEvents.remove(eventType));
        }
    }

    /**
     * The sticky event is read when this method is called, not when the caller subscribes. It is
     * merged in as a one-shot source that emits it on subscription next to the live stream, which
     * never completes.
     */
    public <T> Observable<T> toStickyObservable(final Class<T> eventType) {
        synchronized (stickyEvents) {
            Observable<T> observer = subject.ofType(eventType);
            final Object event = stickyEvents.get(eventType);
            if (event != null) {
                return observer.mergeWith(Observable.create(new ObservableOnSubscribe<T>() {
                    @Override
                    public void subscribe(ObservableEmitter<T> e) throws Exception {
                        e.onNext(eventType.cast(event));
                    }
                }));
            } else {
                return observer;
            }
        }
    }

    /**
     * Errors are passed to a no-op handler, so a failing consumer ends its own subscription
     * without reporting anything.
     */
    public <T> Disposable subscribeWithScheduler(Class<T> clazz, Consumer<T> observer, Scheduler scheduler) {
        return getInstance().subjectOfType(clazz)
                .observeOn(scheduler)
                .subscribe(observer, RxBus::ignoreStickyError);
    }

    /**
     * No error consumer is passed here, unlike the non-sticky subscribe methods.
     */
    public <T> Disposable subscribeStickyWithScheduler(Class<T> type, Consumer<T> observer, Scheduler scheduler) {
        return getInstance().toStickyObservable(type)
                .observeOn(scheduler)
                .subscribe(observer);
    }

    private static void ignoreError(Throwable throwable) throws Exception {
        //do nothing
    }

    private static void ignoreStickyError(Throwable throwable) throws Exception {
        //do nothing
    }

}
