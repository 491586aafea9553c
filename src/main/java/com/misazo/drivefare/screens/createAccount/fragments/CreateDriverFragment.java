/*
 * Shows the driver details form and hands its logic to a CreateDriverPresenter, which is rebuilt
 * on every view creation. The fragment itself handles only the "already have account" tap, the
 * privacy link tap and saving the presenter's state.
 */
package com.misazo.drivefare.screens.createAccount.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.drivefare.R;
import com.misazo.drivefare.screens.createAccount.presenters.CreateDriverPresenter;
import com.misazo.sharedcomponents.interfaces.IActivity;

public class CreateDriverFragment extends Fragment
{
    IActivity activity;

    public static CreateDriverFragment newInstance()
    {
        return new CreateDriverFragment();
    }

    CreateDriverPresenter presenter;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must implement IActivity, or this cast throws ClassCastException.
        activity = (IActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.create_account_driver_info_layout, container, false);
        ButterKnife.bind(this, rootView);

        // The constructor binds the views and decides the sign-up mode. A saved token is then
        // restored before the validation streams are built.
        presenter = new CreateDriverPresenter(rootView, getActivity());
        presenter.restoreState(savedInstanceState);
        presenter.enableContinueButton();

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // The presenter is null if no view has been created yet, and then nothing is saved.
        if (presenter != null)
        {
            presenter.saveState(outState);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @OnClick(R.id.btnAlreadyHaveAccount)
    void onBtnAlreadyHaveAccountClick()
    {
        activity.finishCurrentActivity();
    }

    @OnClick(R.id.txtPrivacyStatement)
    void onTxtPrivacyStatementClick()
    {
        // Opens the privacy URL from resources in whatever app handles ACTION_VIEW.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_url)));
        activity.getCurrentContext().startActivity(intent);
    }

    /**
     * Returns null until onCreateView has run.
     */
    public CreateDriverPresenter getPresenter()
    {
        return presenter;
    }

}
