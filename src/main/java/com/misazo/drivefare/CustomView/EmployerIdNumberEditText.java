package com.misazo.drivefare.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.misazo.drivefare.R;
import com.misazo.drivefare.util.keylisteners.LengthKeyListener;
import com.misazo.drivefare.util.watchers.MonthYearWatcher;

/**
 * This class is responsible for validating an employer identification number.
 */
public class EmployerIdNumberEditText extends EditText
{
    public EmployerIdNumberEditText(Context context)
    {
        super(context);
        initialize();
    }

    public EmployerIdNumberEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize();
    }

    public EmployerIdNumberEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * Called from every constructor, so the single-line mode, the 10-character key listener and
     * the watcher apply however the view is created.
     */
    private void initialize()
    {
        setSingleLine();
        setKeyListener(new LengthKeyListener(10));
        addTextChangedListener(new MonthYearWatcher());
    }

    /**
     * This function will test whether the employer id field has the required length of 10 characters.
     *
     * @return The result of whether the input field is valid or not.
     */
    public boolean isValid()
    {
        return length() == 10;
    }

    /**
     * Shows the error text while the length differs from 10 and clears it once it matches.
     */
    private void validate()
    {
        if (!isValid()) setError(getContext().getString(R.string.error_employer_id_number));
        else setError(null);
    }

    @Override
    public void onEditorAction(int actionCode)
    {
        super.onEditorAction(actionCode);
        if (actionCode == EditorInfo.IME_ACTION_DONE) validate();
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event)
    {
        // Back is checked on key-up before the IME handles it, so closing the keyboard also
        // validates the field.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) validate();
        return super.onKeyPreIme(keyCode, event);
    }
}
