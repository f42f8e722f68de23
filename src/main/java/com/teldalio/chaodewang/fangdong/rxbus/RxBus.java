/*
 * Every subscription is a filtered view of one shared PublishSubject. post therefore reaches all
 * subscribers whose code equals it, and a subscriber sees only events posted after it subscribed.
 * mSubscriptions maps each owner to the Disposables it holds. An owner's list is created on its
 * first subscription, which is also the only moment a lifecycle observer is attached. Map access
 * happens under the map's own lock, while dispose runs outside it.
 */
package com.teldalio.chaodewang.fangdong.rxbus;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：按 code（RxBusCode）发送事件，订阅者在主线程收到。
 * 订阅归属于 owner：unregister(owner) 取消它的全部订阅；owner 是 LifecycleOwner 时，销毁时自动取消。
 */
public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    /**
     * toSerialized lets post be called from several threads at once; PublishSubject keeps no past
     * events for late subscribers.
     */
    private final Subject<Event> mBus = PublishSubject.<Event>create().toSerialized();
    /**
     * Owners are keys compared by equals and hashCode and are held strongly until unregister
     * removes them.
     */
    private final Map<Object, List<Disposable>> mSubscriptions = new HashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public interface Callback<T> {
        void onEvent(T t);
    }

    private static final class Event {
        final String code;
        final Object data;

        Event(String code, Object data) {
            this.code = code;
            this.data = data;
        }
    }

    /**
     * 发送事件
     */
    public void post(String code, Object data) {
        mBus.onNext(new Event(code, data));
    }

    /**
     * 订阅 code 的事件
     */
    @SuppressWarnings("unchecked")
    public <T> void subscribe(Object owner, String code, Callback<T> callback) {
        // Posters and subscribers of one code must agree on the data type, because the cast to T
        // is not checked here.
        Disposable disposable = mBus.filter(event -> event.code.equals(code))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> callback.onEvent((T) event.data));
        synchronized (mSubscriptions) {
            List<Disposable> list = mSubscriptions.get(owner);
            // Only an owner's first subscription creates its list and adds the observer, so one
            // owner gets one observer however many codes it subscribes to.
            if (list == null) {
                list = new ArrayList<>();
                mSubscriptions.put(owner, list);
                if (owner instanceof LifecycleOwner) {
                    ((LifecycleOwner) owner).getLifecycle().addObserver(new LifecycleEventObserver() {
                        @Override
                        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                            if (event == Lifecycle.Event.ON_DESTROY) {
                                // The observer removes itself first, then drops all of the owner's
                                // subscriptions.
                                source.getLifecycle().removeObserver(this);
                                unregister(owner);
                            }
                        }
                    });
                }
            }
            list.add(disposable);
        }
    }

    /**
     * 取消 owner 的全部订阅
     */
    public void unregister(Object owner) {
        List<Disposable> list;
        synchronized (mSubscriptions) {
            // Removed under the lock, then disposed after leaving it. A second unregister for the
            // same owner finds nothing and does no work.
            list = mSubscriptions.remove(owner);
        }
        if (list != null) {
            for (Disposable disposable : list) {
                disposable.dispose();
            }
        }
    }
}
