package com.misazo.sharedcomponents.utilities;

import android.widget.EditText;

import com.a.a.b.a_2;
import com.misazo.dataservice.dataObjects.abstractObjects.AbsValidation;

import java.util.concurrent.TimeUnit;

import rx.b.e;
import rx.e_2;

public class FareValidationTextWatcher {

    /**
     * Defaults mustHaveFocus to true.
     */
    public e_2<CharSequence> setTextWatcher(final EditText editText, final AbsValidation<String> absValidation){
        return setTextWatcher(editText, absValidation, true);
    }

    public e_2<CharSequence> setTextWatcher(final EditText editText, final AbsValidation<String> absValidation, final boolean mustHaveFocus){
        return a_2.a(editText)
                .b(new e<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        // With mustHaveFocus, changes made while the field lacks focus, such as a
                        // programmatic setText, are dropped here.
                        if(mustHaveFocus){
                            return editText.isFocused();
                        }else{
                            return true;
                        }
                    }
                })
                .d(new e<CharSequence, CharSequence>() {
                    @Override
                    public CharSequence call(CharSequence charSequence) {
                        absValidation.setObject(charSequence.toString());
                        if(absValidation.isValid()){
                            editText.setError(null);
                        }else{
                            editText.setError(editText.getContext().getString(absValidation.getMessageID()));
                            // Invalid text is passed on as null, so subscribers must treat null as
                            // invalid. The message is shown on the field itself.
                            charSequence = null;
                        }
                        return charSequence;
                    }
                }).b(100, TimeUnit.MILLISECONDS);
    }
}
