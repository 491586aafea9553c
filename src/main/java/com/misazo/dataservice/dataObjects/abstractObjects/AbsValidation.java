/*
 * Caches the result of a subclass's validity check on each setObject call; isValid stays false
 * until then, and getMessageID supplies the subclass's message.
 */
package com.misazo.dataservice.dataObjects.abstractObjects;

public abstract class AbsValidation<T>
{
    protected boolean isValid = false;

    public void setObject(T objectToValidate)
    {
        isValid = checkIfValid(objectToValidate);
    }

    public abstract Integer getMessageID();

    protected abstract boolean checkIfValid(T objectToValidate);

    public boolean isValid() { return isValid; }
}
