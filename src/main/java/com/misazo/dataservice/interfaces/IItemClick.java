/*
 * Callback that receives the clicked item of type T.
 */
package com.misazo.dataservice.interfaces;

public interface IItemClick<T>
{
    void onClick(T item);
}
