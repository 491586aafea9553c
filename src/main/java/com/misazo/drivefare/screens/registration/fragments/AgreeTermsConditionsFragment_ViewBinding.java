package com.misazo.drivefare.screens.registration.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.misazo.drivefare.R;

/**
 * Fills the fragment's view fields from the inflated layout by id. Field names and view types here
 * must match the fragment's declarations.
 */
public class AgreeTermsConditionsFragment_ViewBinding<T extends AgreeTermsConditionsFragment> implements Unbinder {
  protected T target;

  public AgreeTermsConditionsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.txtTerms = b.a(source, R.id.txtTerms, "field 'txtTerms'", TextView.class);
    target.checkboxTerms = b.a(source, R.id.checkboxTerms, "field 'checkboxTerms'", CheckBox.class);
    target.btnSaveContinue = b.a(source, R.id.btnSaveContinue, "field 'btnSaveContinue'", Button.class);
  }
}
