/*
 * Generic single-method consumer that is handed one value of type T.
 */
package com.misazo.drivefare.callbacks;

public interface ValueCallback<T> {
    void accept(T t);
}
