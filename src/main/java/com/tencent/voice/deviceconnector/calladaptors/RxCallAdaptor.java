/*
 * Wraps a Call in an RxJava Observable that enqueues the call when subscribed and relays its
 * single result or its failure to the subscriber.
 */
package com.tencent.voice.deviceconnector.calladaptors;

import com.tencent.voice.deviceconnector.Call;
import com.tencent.voice.deviceconnector.CallAdaptor;
import com.tencent.voice.deviceconnector.Callback;

import rx.Observable;
import rx.Subscriber;

class RxCallAdaptor implements CallAdaptor<Observable<?>> {

    @Override
    public <R> Observable<R> adapt(final Call<R> call) {
        return Observable.create(new Observable.OnSubscribe<R>() {
            @Override
            public void call(final Subscriber<? super R> subscriber) {
                // enqueue sits inside OnSubscribe, so each subscription enqueues the call again
                // instead of sharing one result.
                call.enqueue(new Callback<R>() {
                    @Override
                    public void onResponse(R response) {
                        // If onNext throws, the error goes to onError and onCompleted is skipped,
                        // so the subscriber gets exactly one terminal event.
                        try {
                            subscriber.onNext(response);
                        } catch (Exception e) {
                            subscriber.onError(e);
                            return;
                        }
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(Throwable th) {
                        subscriber.onError(th);
                    }
                });

            }
        });
    }
}
