/*
 * Hosts the login screen. onCreate inflates the layout and binds the toolbar and refresh view,
 * then builds FacebookPresenter and LoginPresenter. Both presenters bind to this activity's views
 * and cast it to their own interfaces. Form validation starts only after both presenters exist.
 * onActivityResult hands Facebook login results to FacebookPresenter, and the debug menu appears
 * only when FeatureToggle is enabled.
 */
package com.misazo.drivefare.screens.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.misazo.drivefare.R;
import com.misazo.drivefare.helpers.FeatureToggle;
import com.misazo.drivefare.screens.createAccount.CreateAccountActivity;
import com.misazo.drivefare.screens.login.presenters.FacebookPresenter;
import com.misazo.drivefare.screens.login.presenters.LoginPresenter;
import com.misazo.logservice.LogManager;
import com.misazo.sharedcomponents.activities.SubscriptionActivity;
import com.misazo.sharedcomponents.customViews.FareRefreshView;

public class LoginActivity extends SubscriptionActivity {
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.layoutRefresh)
  FareRefreshView layoutRefresh;

  private LoginPresenter loginPresenter;
  private FacebookPresenter facebookPresenter;

  @Override
  protected Intent getLogOutIntent() {
    return null;
  }

  @Override
  protected void logCrash(Throwable throwable) {
    Crashlytics.logException(throwable);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login);
    ButterKnife.bind(this);

    setSupportActionBar(toolbar);
    // setStatusBarColor exists only from Lollipop on, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }
    // Turns off the pull gesture only; the presenters still show and hide the refresh icon during
    // login calls.
    layoutRefresh.setEnabled(false);
    facebookPresenter = new FacebookPresenter(this);
    loginPresenter = new LoginPresenter(this);
    ((TextView)toolbar.findViewById(R.id.txtTitle)).setText(R.string.app_name);

    // Must run after LoginPresenter exists; it keeps btnLogin disabled until both fields have
    // text.
    loginPresenter.bindFormValidation();
  }

  @Override
  protected void onPause() {
    // Hides the refresh icon whenever the screen is left, even if a login request is still
    // running.
    layoutRefresh.showRefreshIcon(false);
    super.onPause();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    FeatureToggle toggle = new FeatureToggle();
    if (toggle.isEnabled()) {
      getMenuInflater().inflate(R.menu.debug_menu, menu);
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean result;

    // Only the debug item is handled here; it opens the log manager's debug dialog under this
    // class's name, and every other item goes to the superclass.
    switch (item.getItemId()) {
      case R.id.action_debug:
        LogManager.getManager().getDebugDialog()
            .show(getSupportFragmentManager(), LoginActivity.class.getName());
        result = true;
        break;
      default:
        result = super.onOptionsItemSelected(item);
    }

    return result;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Without this forwarding the Facebook callback manager never sees the login result, and no
    // login callback fires.
    facebookPresenter.handleActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onDefaultComplete() {

  }

  @OnClick(R.id.btnCreateNewAccount)
  public void onBtnCreateNewAccountClick() {
    Intent intent = new Intent(this, CreateAccountActivity.class);
    startActivity(intent);
  }
}
