/*
 * Collects RxJava Observables or Subscriptions for an implementer to manage.
 */
package com.misazo.sharedcomponents.interfaces;

import rx.Observable;
import rx.Subscription;

public interface ISubscription {

    void add(Observable<?> s);

    void add(Subscription s);

}
