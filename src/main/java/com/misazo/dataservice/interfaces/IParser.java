/*
 * Turns a JSON string into a T; params carries extra strings and may be null, as the error parsers
 * pass it.
 */
package com.misazo.dataservice.interfaces;

public interface IParser<T>
{
    T parse(String jsonString, String[] params);
}
