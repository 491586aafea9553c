package com.misazo.drivefare.screens.registration.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.misazo.drivefare.CustomView.LengthEditText;
import com.misazo.drivefare.R;

/**
 * Binds the fragment's fields and click handlers to views in the inflated layout by id.
 */
public class VehicleDetailsFragment_ViewBinding<T extends VehicleDetailsFragment> implements Unbinder {
  protected T target;

  private View viewBtnSubmit;

  private View viewBtnContinue;

  private View viewLayoutFront;

  private View viewLayoutRear;

  private View viewLayoutSide;

  private View viewLayoutInterior;

  public VehicleDetailsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editLicensePlate = Utils.a(source, R.id.editLicensePlate, "field 'editLicensePlate'", LengthEditText.class);
    target.layoutVehicle = Utils.a(source, R.id.layoutVehicle, "field 'layoutVehicle'", LinearLayout.class);
    target.spinnerYear = Utils.a(source, R.id.spinnerYear, "field 'spinnerYear'", Spinner.class);
    target.spinnerMake = Utils.a(source, R.id.spinnerMake, "field 'spinnerMake'", Spinner.class);
    target.spinnerModel = Utils.a(source, R.id.spinnerModel, "field 'spinnerModel'", Spinner.class);
    // The submit button is both a field and a click target. The view is looked up once, then cast
    // for the field.
    view = Utils.a(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onBtnSubmitClicked'");
    target.btnSubmit = Utils.b(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks. Each click reaches the fragment
    // through a(View).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onBtnSubmitClicked();
      }
    });
    target.layoutPictures = Utils.a(source, R.id.layoutPictures, "field 'layoutPictures'", LinearLayout.class);
    view = Utils.a(source, R.id.btnContinue, "field 'btnContinue' and method 'onBtnContinue'");
    target.btnContinue = Utils.b(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
    viewBtnContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onBtnContinue();
      }
    });
    target.imgFront = Utils.a(source, R.id.imgFront, "field 'imgFront'", ImageView.class);
    target.imgRear = Utils.a(source, R.id.imgRear, "field 'imgRear'", ImageView.class);
    target.imgSide = Utils.a(source, R.id.imgSide, "field 'imgSide'", ImageView.class);
    target.imgInterior = Utils.a(source, R.id.imgInterior, "field 'imgInterior'", ImageView.class);
    // The photo layouts only get click handlers. The image views inside them are bound separately
    // above.
    view = Utils.a(source, R.id.layoutFront, "method 'onLayoutFront'");
    viewLayoutFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onLayoutFront();
      }
    });
    view = Utils.a(source, R.id.layoutRear, "method 'onLayoutRear'");
    viewLayoutRear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onLayoutRear();
      }
    });
    view = Utils.a(source, R.id.layoutSide, "method 'onLayoutSide'");
    viewLayoutSide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onLayoutSide();
      }
    });
    view = Utils.a(source, R.id.layoutInterior, "method 'onLayoutInterior'");
    viewLayoutInterior = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onLayoutInterior();
      }
    });
  }
}
