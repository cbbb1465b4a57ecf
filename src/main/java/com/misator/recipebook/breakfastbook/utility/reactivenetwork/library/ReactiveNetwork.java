/*
 * Builds each value with Connectivity.create, which reads the active network again each time. A
 * subscription first gets a snapshot, then one more for each broadcast its own receiver hears.
 * That receiver is unregistered through a subscription added to the subscriber.
 */
package com.misator.recipebook.breakfastbook.utility.reactivenetwork.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Network connectivity as an Observable.
 */
public class ReactiveNetwork {

    /**
     * Emits the current connectivity on subscribe and again on every CONNECTIVITY_ACTION
     * broadcast. The receiver is registered for each subscriber and unregistered when that
     * subscriber unsubscribes.
     */
    public static Observable<Connectivity> observeNetworkConnectivity(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Connectivity>() {
            @Override
            public void call(final Subscriber<? super Connectivity> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // A broadcast that is already being delivered when the subscriber
                        // unsubscribes is dropped rather than emitted.
                        if (!subscriber.isUnsubscribed())
                            subscriber.onNext(Connectivity.create(context));
                    }
                };

                // The first value goes out before the receiver is registered, so a subscriber gets
                // the current state even if no broadcast ever arrives.
                subscriber.onNext(Connectivity.create(context));
                context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

                // The unregister runs only on unsubscribe, so a subscription left open keeps its
                // receiver registered on the given context.
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        context.unregisterReceiver(receiver);
                    }
                }));
            }
        });
    }
}
