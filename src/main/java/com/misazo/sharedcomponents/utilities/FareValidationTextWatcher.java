/*
 * Turns an EditText's text changes into an Observable that validates each value and sets or clears
 * the field error as a side effect. It emits text only after a 100 ms pause in typing.
 */
package com.misazo.sharedcomponents.utilities;

import android.widget.EditText;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsValidation;

import java.util.concurrent.TimeUnit;

import rx.functions.Func1;
import rx.Observable;

public class FareValidationTextWatcher {

    public Observable<CharSequence> setTextWatcher(final EditText editText, final AbsValidation<String> absValidation){
        // Defaults to validating only while the field has focus.
        return setTextWatcher(editText, absValidation, true);
    }

    public Observable<CharSequence> setTextWatcher(final EditText editText, final AbsValidation<String> absValidation, final boolean mustHaveFocus){
        return RxTextView.textChanges(editText)
                .filter(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        if(mustHaveFocus){
                            // With mustHaveFocus set, changes made while the field is unfocused,
                            // such as programmatic text updates, are dropped before validation.
                            return editText.isFocused();
                        }else{
                            return true;
                        }
                    }
                })
                .map(new Func1<CharSequence, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence charSequence) {
                        // The validator is given each new value in place before isValid is
                        // checked.
                        absValidation.setObject(charSequence.toString());
                        if(absValidation.isValid()){
                            editText.setError(null);
                        }else{
                            editText.setError(editText.getContext().getString(absValidation.getMessageID()));
                            // An invalid value shows the message from getMessageID and is emitted
                            // as null, so subscribers must treat null as invalid input.
                            charSequence = null;
                        }
                        return charSequence;
                    }
                }).debounce(100, TimeUnit.MILLISECONDS);
    }
}
