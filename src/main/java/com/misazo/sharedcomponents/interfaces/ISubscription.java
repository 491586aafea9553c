package com.misazo.sharedcomponents.interfaces;

import rx.e_2;
import rx.l;

/**
 * Two add overloads, so both rx types can be handed to one holder.
 */
public interface ISubscription {

    void add(e_2 s);

    void add(l s);

}
