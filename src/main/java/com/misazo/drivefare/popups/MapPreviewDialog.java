/*
 * Shows one trip on a small embedded map: a pickup marker with the passenger's avatar and, when
 * the trip has a destination and is not on-demand, a destination marker plus a driving route.
 * Control runs onActivityCreated → child MapFragment → onMapReady, which stores the map and starts
 * a Picasso load of the passenger image into picassoTarget. The target's callbacks then place the
 * pickup marker and the destination marker and request the route from GoogleDirectionService. The
 * markers are drawn only after onMapReady has set googleMap, because the image load that triggers
 * them starts there.
 */
package com.misazo.drivefare.popups;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.dataservice.dataObjects.googleObjects.GoogleDirection;
import com.misazo.dataservice.dataObjects.trip.tripInfo.RequestType;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.services.GoogleDirectionService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.fragments.MapFragment;
import com.misazo.drivefare.mapobjects.markers.BlankAvatarMapObject;
import com.misazo.sharedcomponents.interfaces.ISubscription;
import com.misazo.sharedcomponents.utilities.GoogleMapHelper;
import com.misazo.sharedcomponents.utilities.SquareTransform;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import rx.Observable;
import rx.Subscriber;

public class MapPreviewDialog extends BaseDialog implements OnMapReadyCallback {
    private TripInfo tripInfo;
    private ISubscription subscription;

    private GoogleMapHelper mapHelper;
    private GoogleMap googleMap;
    /**
     * The last marker drawn is kept in each field so that a redraw can remove it first instead of
     * stacking duplicates.
     */
    private Marker pickupMarker;
    private Marker destinationMarker;
    /**
     * Picasso applies this transform to the avatar bitmap before it reaches picassoTarget.
     */
    SquareTransform transform = new SquareTransform();

    public static MapPreviewDialog newInstance(TripInfo tripInfo) {
        Bundle args = new Bundle();
        args.putParcelable("tripInfoTag", tripInfo);

        MapPreviewDialog fragment = new MapPreviewDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // The cast throws if the host activity does not implement ISubscription.
        subscription = (ISubscription)activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // tripInfo comes only from the arguments, so the dialog must be created through
        // newInstance.
        tripInfo = getArguments().getParcelable("tripInfoTag");
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FareDialog);
        setCancelable(true);

        // mapHelper is created here because it needs a Context, which is available once the
        // fragment is attached.
        mapHelper = new GoogleMapHelper(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.map_preview_layout, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The child map is added only after the activity and this view exist, so the
        // R.id.mapPreview container is already inflated.
        showMapFragment();
    }

    private void showMapFragment() {
        MapFragment mapFragment = MapFragment.newInstance();
        getChildFragmentManager().beginTransaction()
            .replace(R.id.mapPreview, mapFragment)
            .commit();

        // The map fragment reports back through onMapReady on this dialog, which is where all
        // drawing starts.
        mapFragment.registerMapCallback(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, which halves the bitmap's
        // memory at the cost of alpha.
        Picasso.with(getContext())
            .load(tripInfo.getPassenger().getImagePath())
            .config(Bitmap.Config.RGB_565)
            .transform(transform)
            .into(picassoTarget);
    }

    @OnClick(R.id.imgCancel)
    void onImgCancelClicked() {
        dismissAllowingStateLoss();
    }

    private void showStartPreview(Bitmap small) {
        // A null bitmap, as passed from onPrepareLoad, falls back to the blank avatar.
        BlankAvatarMapObject blankAvatarMapObject = small != null ?
            new BlankAvatarMapObject(small) : new BlankAvatarMapObject();

        // The icon is stored on the passenger and then read back as the marker image on the next
        // line of work.
        tripInfo.getPassenger().setPassengerIcon(blankAvatarMapObject.getIcon(getContext()));
        // onPrepareLoad and onBitmapLoaded can both run for one load, so the placeholder marker is
        // removed before the avatar marker is added.
        if (pickupMarker != null) {
            pickupMarker.remove();
        }

        pickupMarker = mapHelper.showStartPreview(googleMap, tripInfo.getPickupLocation().getLocation(), tripInfo.getPassenger().getPassengerIcon());
    }

    private void showDestinationMarker() {
        // With no destination, or for an on-demand request, only the pickup marker is shown.
        if (tripInfo.getDestinationLocation() == null || tripInfo.getRequestType() == RequestType.REQUEST_ON_DEMAND) {
            return;
        }

        if (destinationMarker != null) {
            destinationMarker.remove();
        }

        destinationMarker = mapHelper.addMarker(googleMap, tripInfo.getDestinationLocation().getLocation(), R.drawable.destination);

        // The route is requested every time the destination marker is drawn, so each target
        // callback that runs issues its own directions request.
        drawRouteToDestination();
    }

    private void drawRouteToDestination() {
        // Show route in google map
        Location start = tripInfo.getPickupLocation().getLocation();
        // This is non-null because the only caller, showDestinationMarker, has already returned
        // when the destination is null.
        Location destination = tripInfo.getDestinationLocation().getLocation();

        GoogleDirectionService googleDirectionComponent = new GoogleDirectionService();
        Observable<GoogleDirection> measureObservable = googleDirectionComponent.getDirection(start, destination);

        // A failed request leaves just the markers on the map, since onError draws nothing.
        measureObservable.subscribe(new Subscriber<GoogleDirection>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(GoogleDirection googleDirection) {
                drawDirection(googleDirection);
            }

            public void drawDirection(GoogleDirection googleDirection) {
                // The route line is drawn first, and then the camera is fitted to the direction's
                // bounds.
                mapHelper.drawRoute(googleMap, googleDirection.getRouteLine());
                mapHelper.previewRoute(googleMap, googleDirection.getBounds());
            }
        });
    }

    /**
     * Picasso keeps only a weak reference to a Target, so holding it in a field keeps it alive
     * until the load finishes.
     */
    private Target picassoTarget = new Target() {

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The loaded avatar replaces the placeholder pickup marker, and the destination marker
            // and route are drawn again.
            showStartPreview(bitmap);
            showDestinationMarker();
        }

        @Override
        public void onPrepareLoad(Drawable drawable) {
            // Still show the map and route to destination
            showStartPreview((Bitmap)null);
            showDestinationMarker();
        }

        @Override
        public void onBitmapFailed(Drawable drawable) {
        }
    };
}
