/*
 * Connects VehicleDetailsFragment to its inflated layout. The constructor looks up each needed
 * view by id in the source view, checks that it exists and has the expected type, and assigns it
 * to the fragment's field. It also attaches debounced click listeners that call the fragment's
 * handlers for Submit, Continue and the four photo tiles. The clicked views are kept in fields so
 * unbind can remove their listeners, null the fragment's view fields and drop the target. unbind
 * may run only once.
 */
package com.misazo.drivefare.screens.registration.fragments;

import android.support.annotation.CallSuper;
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

public class VehicleDetailsFragment_ViewBinding<T extends VehicleDetailsFragment> implements Unbinder {
  protected T target;

  /**
   * Views holding click listeners, kept only so unbind can detach them.
   */
  private View viewBtnSubmit;

  private View viewBtnContinue;

  private View viewLayoutFront;

  private View viewLayoutRear;

  private View viewLayoutSide;

  private View viewLayoutInterior;

  /**
   * Fails at binding time if an id is missing or a view has the wrong type, and the message names
   * the field or method that needed it.
   */
  public VehicleDetailsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editLicensePlate = Utils.findRequiredViewAsType(source, R.id.editLicensePlate, "field 'editLicensePlate'", LengthEditText.class);
    target.layoutVehicle = Utils.findRequiredViewAsType(source, R.id.layoutVehicle, "field 'layoutVehicle'", LinearLayout.class);
    target.spinnerYear = Utils.findRequiredViewAsType(source, R.id.spinnerYear, "field 'spinnerYear'", Spinner.class);
    target.spinnerMake = Utils.findRequiredViewAsType(source, R.id.spinnerMake, "field 'spinnerMake'", Spinner.class);
    target.spinnerModel = Utils.findRequiredViewAsType(source, R.id.spinnerModel, "field 'spinnerModel'", Spinner.class);
    // Submit is both a field and a click target, so it is found once, cast for the field and kept
    // for unbinding.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onBtnSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    // The debouncing listener drops rapid repeat clicks, so one tap calls onBtnSubmitClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSubmitClicked();
      }
    });
    target.layoutPictures = Utils.findRequiredViewAsType(source, R.id.layoutPictures, "field 'layoutPictures'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnContinue, "field 'btnContinue' and method 'onBtnContinue'");
    target.btnContinue = Utils.castView(view, R.id.btnContinue, "field 'btnContinue'", Button.class);
    viewBtnContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnContinue();
      }
    });
    target.imgFront = Utils.findRequiredViewAsType(source, R.id.imgFront, "field 'imgFront'", ImageView.class);
    target.imgRear = Utils.findRequiredViewAsType(source, R.id.imgRear, "field 'imgRear'", ImageView.class);
    target.imgSide = Utils.findRequiredViewAsType(source, R.id.imgSide, "field 'imgSide'", ImageView.class);
    target.imgInterior = Utils.findRequiredViewAsType(source, R.id.imgInterior, "field 'imgInterior'", ImageView.class);
    // The photo tile layouts are click targets only and have no field on the fragment.
    view = Utils.findRequiredView(source, R.id.layoutFront, "method 'onLayoutFront'");
    viewLayoutFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutFront();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutRear, "method 'onLayoutRear'");
    viewLayoutRear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutRear();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSide, "method 'onLayoutSide'");
    viewLayoutSide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutSide();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutInterior, "method 'onLayoutInterior'");
    viewLayoutInterior = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutInterior();
      }
    });
  }

  /**
   * A second call finds target null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.editLicensePlate = null;
    target.layoutVehicle = null;
    target.spinnerYear = null;
    target.spinnerMake = null;
    target.spinnerModel = null;
    target.btnSubmit = null;
    target.layoutPictures = null;
    target.btnContinue = null;
    target.imgFront = null;
    target.imgRear = null;
    target.imgSide = null;
    target.imgInterior = null;

    // Removing the listeners drops their hold on the fragment through the captured target.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
    viewLayoutFront.setOnClickListener(null);
    viewLayoutFront = null;
    viewLayoutRear.setOnClickListener(null);
    viewLayoutRear = null;
    viewLayoutSide.setOnClickListener(null);
    viewLayoutSide = null;
    viewLayoutInterior.setOnClickListener(null);
    viewLayoutInterior = null;


    this.target = null;
  }
}
