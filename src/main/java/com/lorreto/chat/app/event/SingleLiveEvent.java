/*
 * LiveData that hands each set value to observers at most once. Values pass through an internal
 * MediatorLiveData, and a pending flag gates what observers receive: setValue raises the flag, and
 * it is cleared right after the mediator dispatches.
 */
package com.lorreto.chat.app.event;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending;
    private final LiveData<T> mediator;

    public SingleLiveEvent() {
        pending = new AtomicBoolean(false);
        MediatorLiveData data = new MediatorLiveData();
        data.addSource(this, o -> dispatch(data, o));
        mediator = data;
    }

    /**
     * The flag is cleared only after data.setValue, because mediator observers run inside that
     * call and must still see it raised.
     */
    private void dispatch(MediatorLiveData data, Object o) {
        data.setValue(o);
        this.pending.set(false);
    }

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // Observers attach to the mediator rather than to this LiveData, so deliver filters every
        // delivery.
        mediator.observe(owner, o -> deliver(observer, o));
    }

    // Only values set since the last dispatch reach the observer, so a stored value is not re-delivered.
    private void deliver(Observer observer, Object o) {
        if (this.pending.get()) {
            observer.onChanged(o);
        }
    }

    @Override
    public void setValue(T t) {
        pending.set(true);
        super.setValue(t);
    }

    /**
     * Lowers the flag before storing null, so the null passes through the mediator but reaches no
     * observer.
     */
    public void clear() {
        pending.set(false);
        super.setValue(null);
    }
}
