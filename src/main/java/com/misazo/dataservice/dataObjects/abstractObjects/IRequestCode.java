/*
 * Pairs a numeric request code with the ID of its message.
 */
package com.misazo.dataservice.dataObjects.abstractObjects;

public interface IRequestCode
{
    int getCode();

    int getMessageID();
}
