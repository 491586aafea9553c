// Stand-in for com.google.android.gms.location.places.Places (Play services Places API): the GEO_DATA_API and
// PLACE_DETECTION_API keys that the app adds to a (real) GoogleApiClient. Nothing is called through them
// here; their client serves from this device, so it connects at once and needs no Play services app.
package com.google.android.gms.location.places;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.IAccountAccessor;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class Places {
    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = api("Places.GEO_DATA_API");
    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API = api("Places.PLACE_DETECTION_API");

    private Places() {
    }

    private static Api<Api.ApiOptions.NoOptions> api(String name) {
        return new Api<>(name, new Api.AbstractClientBuilder<LocalClient, Api.ApiOptions.NoOptions>() {
            @Override
            public LocalClient buildClient(Context context, Looper looper, ClientSettings settings, Api.ApiOptions.NoOptions options,
                    GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
                return new LocalClient(callbacks, looper);
            }
        }, new Api.ClientKey<LocalClient>());
    }

    private static final class LocalClient implements Api.Client {
        private final GoogleApiClient.ConnectionCallbacks callbacks;
        private final Handler handler;
        private boolean connected;

        LocalClient(GoogleApiClient.ConnectionCallbacks callbacks, Looper looper) {
            this.callbacks = callbacks;
            this.handler = new Handler(looper);
        }

        // The client may be connected from a worker thread; it reports back on the client's own thread, as a bound service does.
        @Override public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks progress) {
            handler.post(new Runnable() {
                @Override public void run() {
                    connected = true;
                    progress.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                    callbacks.onConnected(null);
                }
            });
        }
        @Override public void disconnect() { connected = false; }
        @Override public boolean isConnected() { return connected; }
        /**
         * False even while the posted connect is pending, unlike the real client, which reports
         * connecting until it is bound.
         */
        @Override public boolean isConnecting() { return false; }
        @Override public void getRemoteService(IAccountAccessor accessor, Set<Scope> scopes) { }
        @Override public boolean requiresSignIn() { return false; }
        @Override public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) { callbacks.onSignOutComplete(); }
        @Override public boolean requiresAccount() { return false; }
        @Override public boolean requiresGooglePlayServices() { return false; }
        @Override public boolean providesSignIn() { return false; }
        @Override public Intent getSignInIntent() { return null; }
        @Override public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) { writer.println(prefix + "Places connected=" + connected); }
        /**
         * Null even once connected, as no service is bound, whereas the real client returns the
         * bound broker's binder.
         */
        @Override public IBinder getServiceBrokerBinder() { return null; }
        @Override public Feature[] getRequiredFeatures() { return new Feature[0]; }
        /**
         * The real client names the Google Play services package here, where this stub gives null.
         */
        @Override public String getEndpointPackageName() { return null; }
        @Override public int getMinApkVersion() { return 0; }
        @Override public Feature[] getAvailableFeatures() { return new Feature[0]; }
    }
}
