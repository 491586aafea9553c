/*
 * Hosts the driver sign-up screen. On first creation it sets up the toolbar layout and places a
 * CreateDriverFragment in the container. It then passes the invite-code dialog's continue callback
 * to that fragment's presenter, which starts account creation. Pressing back with an empty back
 * stack also logs out of the Facebook login before the normal back handling runs.
 */
package com.misazo.drivefare.screens.createAccount;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.facebook.login.LoginManager;
import com.misazo.drivefare.R;
import com.misazo.drivefare.screenhandling.DrawerFragmentBuilder;
import com.misazo.drivefare.screenhandling.DrawerFragmentHandler;
import com.misazo.drivefare.popups.FareInviteCodeDialog;
import com.misazo.drivefare.screens.createAccount.fragments.CreateDriverFragment;
import com.misazo.drivefare.screens.login.LoginActivity;
import com.misazo.sharedcomponents.activities.SubscriptionActivity;

public class CreateAccountActivity extends SubscriptionActivity implements FareInviteCodeDialog.OnContinueListener
{

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void logCrash(Throwable crashException)
    {
        Crashlytics.logException(crashException);
    }

    @Override
    protected Intent getLogOutIntent()
    {
        return new Intent(this, LoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_container_with_toolbar);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT >= 21)
        {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment itself, so adding it again would stack a second copy.
        if (savedInstanceState == null)
        {
            loadFragment(new DrawerFragmentBuilder(CreateDriverFragment.newInstance()).build());
        }
    }

    @Override
    public void onDefaultComplete()
    {
    }

    @Override
    public void onBackPressed()
    {
        // With no back-stack entries, back leaves this screen. Clearing the Facebook session here
        // keeps the next sign-up from picking up the old token, because the presenter chooses
        // Facebook mode from the current token.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0)
        {
            LoginManager.getInstance().logOut();
        }
        super.onBackPressed();
    }

    @Override
    public void onContinue()
    {
        // The fragment is looked up by the tag DrawerFragmentHandler gives its class. If nothing
        // is attached under that tag, the lookup returns null and no account is created.
        CreateDriverFragment createDriverFragment = (CreateDriverFragment) getSupportFragmentManager().findFragmentByTag(DrawerFragmentHandler.getFragmentName(CreateDriverFragment.class));
        if (createDriverFragment != null)
        {
            createDriverFragment.getPresenter().createAccount();
        }
    }

}
