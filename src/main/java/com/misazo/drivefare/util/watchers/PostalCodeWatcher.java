package com.misazo.drivefare.util.watchers;

import android.text.Editable;
import android.text.TextWatcher;

public class PostalCodeWatcher implements TextWatcher {
	
	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	
	}
	
	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	
	}
	
	@Override
	public void afterTextChanged(Editable editable) {
		// Runs only with two or more characters; edits made here call this watcher again. A hyphen
		// goes at position 5, so "123456789" becomes "12345-6789".
		if (editable.length() - 1 > 0) {
			// Clean the string
			for (int i = 0; i < editable.length(); i++) {
				// Check if the character is a digit
				if (Character.isDigit(editable.charAt(i)) && i == 5) {
					// A hyphen is inserted into the String so that it keeps the format ZIP+4
					editable.insert(i, "-");
					
					// Check if the character is not a digit and not at the hyphen position so delete it
				} else if (!Character.isDigit(editable.charAt(i)) && i != 5) {
					// Delete the invalid character as it is not a digit neither a hyphen
					editable.delete(i, i + 1);
				} else if (editable.charAt(i) != '-' && i == 5) {
					// If this ever happen delete the invalid character
					editable.delete(i, i + 1);
				}
			}
			
			// Remove a trailing hyphen
			if (editable.charAt(editable.length() - 1) == '-') {
				// Leaves "12345" rather than "12345-" once the +4 digits are erased.
				editable.delete(editable.length() - 1, editable.length());
			}
		}
	}
}
