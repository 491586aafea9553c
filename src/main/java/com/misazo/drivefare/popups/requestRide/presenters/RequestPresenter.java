/*
 * Fills the ride request view with the trip's details and draws its pickup and destination on a
 * map preview. The constructor binds the views, hides the call and message buttons, registers for
 * the map, and builds the address list and the passenger header. When the map is ready it stores
 * the map and asks Picasso for the passenger picture. The image callbacks draw the pickup marker
 * with that picture or a blank avatar, add the destination marker, and fetch directions, whose
 * route is then drawn. Every drawing step reads the map field, so each depends on onMapReady
 * having run first.
 */
package com.misazo.drivefare.popups.requestRide.presenters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.misazo.dataservice.dataObjects.googleObjects.GoogleDirection;
import com.misazo.dataservice.dataObjects.trip.FareLocation;
import com.misazo.dataservice.dataObjects.trip.tripInfo.RequestType;
import com.misazo.dataservice.dataObjects.trip.tripInfo.TripInfo;
import com.misazo.dataservice.dataObjects.users.Passenger;
import com.misazo.dataservice.services.GoogleDirectionService;
import com.misazo.drivefare.R;
import com.misazo.drivefare.fragments.MapFragment;
import com.misazo.drivefare.helpers.CurrencyFormatter;
import com.misazo.drivefare.mapobjects.markers.BlankAvatarMapObject;
import com.misazo.drivefare.models.PickUpDropOffInfo;
import com.misazo.drivefare.popups.requestRide.adapter.PickUpDropOffAdapter;
import com.misazo.logservice.ClassLogger;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.sharedcomponents.customViews.IconView;
import com.misazo.sharedcomponents.utilities.CommunicationUtility;
import com.misazo.sharedcomponents.utilities.GoogleMapHelper;
import com.misazo.sharedcomponents.utilities.SquareTransform;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.squareup.picasso.Target;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class RequestPresenter implements OnMapReadyCallback {
    private GoogleMapHelper mapHelper;
    private GoogleMap map;
    private TripInfo tripInfo;
    @BindView(R.id.txtFareType)
    TextView txtFareType;
    @BindView(R.id.txtFareClass)
    TextView txtFareClass;
    @BindView(R.id.txtPassengerName)
    TextView txtPassengerName;
    @BindView(R.id.txtRating)
    TextView txtRating;
    @BindView(R.id.btnMsg)
    Button btnMsg;
    @BindView(R.id.btnCall)
    Button btnCall;
    @BindView(R.id.imgIcon)
    IconView imgIcon;
    @BindView(R.id.txtPickupTime)
    TextView txtPickupTime;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.recyclerTripInfo)
    RecyclerView recyclerTripInfo;
    /**
     * These hold the current markers, so a redraw can remove the earlier marker before adding its
     * replacement.
     */
    private com.google.android.gms.maps.model.Marker pickupMarker;
    private com.google.android.gms.maps.model.Marker destinationMarker;
    private SquareTransform transform = new SquareTransform();
    private ILogger logger = new ClassLogger(RequestPresenter.class);
    // Receives the passenger image; on load or failure the map markers are drawn
    private Target picassoTarget = new Target() {
        // Picasso holds its target only through a weak reference, so this field keeps the
        // callbacks reachable until loading ends. When the picture loads, the pickup marker is
        // redrawn with it in place of the blank avatar.
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            showPickupPreview(bitmap);
            showDestinationMarker();
        }

        // Nothing is drawn here; any markers drawn by onPrepareLoad stay as they are.
        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // While the picture loads (or when there is none) both markers are drawn with the blank avatar.
            showPickupPreview((Bitmap) null);
            showDestinationMarker();
        }
    };

    public RequestPresenter(View view, TripInfo tripInfo, MapFragment mapFragment) {
        // Binding must come first, because every later step reads the bound views. tripInfo is
        // assigned before setupTripInfoList and bindPassenger, which both read it.
        ButterKnife.bind(this, view);
        this.mapHelper = new GoogleMapHelper(view.getContext());
        // The call and message buttons stay hidden in this view, so their click handlers cannot be
        // reached from here.
        btnCall.setVisibility(View.GONE);
        btnMsg.setVisibility(View.GONE);
        this.tripInfo = tripInfo;
        // The map arrives later through onMapReady; the constructor draws nothing on it.
        mapFragment.registerMapCallback(this);
        setupTripInfoList();
        bindPassenger(tripInfo.getPassenger());
    }

    private void bindPassenger(Passenger passenger) {
        txtFareClass.setText(tripInfo.getVehicleType().getClassID());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) line.getLayoutParams();

        // Type 1 shows the immediate-pickup text and places the divider line below the icon. Type
        // 2 shows the scheduled text and the pickup time, and places the line below that time. Any
        // other value sets neither text and leaves the line's rules as they were.
        switch (tripInfo.getRequestType()) {
            case 1:
                txtFareType.setText(R.string.for_immediate_pickup);
                txtPickupTime.setVisibility(View.GONE);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.imgIcon);
                break;
            case 2:
                txtFareType.setText(R.string.for_schedule_pickup);
                txtPickupTime.setVisibility(View.VISIBLE);
                txtPickupTime.setText(tripInfo.getPickupTime());
                layoutParams.addRule(RelativeLayout.BELOW, R.id.txtPickupTime);
                break;
        }
        // Setting the params again makes the view lay out with the new BELOW rule.
        line.setLayoutParams(layoutParams);

        txtPassengerName.setText(passenger.getFirstName());
        // The rating goes through the cents formatter and then has a percent sign appended.
        txtRating.setText(new CurrencyFormatter().formatCents(passenger.getRating()) + "%");
        imgIcon.setImage(passenger.getImagePath());
    }

    public void resume() {
    }

    public void pause() {
    }

    private void setupTripInfoList() {
        // The RecyclerView's own size does not depend on its contents, so item changes do not need
        // a full relayout.
        recyclerTripInfo.setHasFixedSize(true);
        recyclerTripInfo.setLayoutManager(new LinearLayoutManager(recyclerTripInfo.getContext()));
        recyclerTripInfo.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 0;
            }
        });
        // Draws the gray horizontal divider drawable between rows.
        recyclerTripInfo.addItemDecoration(new com.recyclerview.divider.DividerItemDecoration.Builder(recyclerTripInfo.getContext())
                .drawable(R.drawable.medium_gray_divider_horiz)
                .withDefaults().build());

        // This adapter replaces the empty one set above.
        recyclerTripInfo.setAdapter(createAdapter());

    }

    private PickUpDropOffAdapter createAdapter() {
        List<PickUpDropOffInfo> infos = new ArrayList<>();
        PickUpDropOffInfo pickupInfo;
        FareLocation pickupLocation = tripInfo.getPickupLocation();


        // Every row puts its text in the drop-off address slot and leaves the pickup address and
        // notes empty; the title resource is what tells the rows apart. The pickup row is always
        // present.
        pickupInfo = new PickUpDropOffInfo.Builder()
                .withInfoId(R.string.pickup)
                .withPickUpAddress("")
                .withDropOffAddress(pickupLocation.getAddress())
                .withNotes("")
                .build();
        infos.add(pickupInfo);

        PickUpDropOffInfo dropOffInfo;
        FareLocation destinationLocation = tripInfo.getDestinationLocation();
        // This uses the same condition as the destination marker: on-demand trips and trips
        // without a destination get no drop-off row. A scheduled trip with a destination and notes
        // yields 3 rows; an on-demand trip with notes yields 2, pickup and notes.
        if (destinationLocation != null && tripInfo.getRequestType() != RequestType.REQUEST_ON_DEMAND) {

            dropOffInfo = new PickUpDropOffInfo.Builder()
                    .withInfoId(R.string.drop_off)
                    .withPickUpAddress("")
                    .withDropOffAddress(destinationLocation.getAddress())
                    .withNotes("")
                    .build();
            infos.add(dropOffInfo);
        }


        PickUpDropOffInfo specialRequest;
        // The notes row appears only when the extra information is non-null; an empty string still
        // produces a row.
        if (tripInfo.getAdditionRequestInformation() != null) {
            specialRequest = new PickUpDropOffInfo.Builder()
                    .withInfoId(R.string.trip_notes)
                    .withPickUpAddress("")
                    .withDropOffAddress(tripInfo.getAdditionRequestInformation())
                    .withNotes("")
                    .build();
            infos.add(specialRequest);
        }
        return new PickUpDropOffAdapter(infos);
    }

    private void loadDirection() {
        // This is called only from showDestinationMarker after its null check, so the destination
        // is present here.
        Location pickupLocation = tripInfo.getPickupLocation().getLocation();
        Location destinationLocation = tripInfo.getDestinationLocation().getLocation();
        GoogleDirectionService directionService = new GoogleDirectionService();
        directionService.getDirection(pickupLocation, destinationLocation).subscribe(new Observer() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
                // Each emitted result is cast to GoogleDirection and drawn on the map.
                drawDirection((GoogleDirection) o);
            }
        });
    }

    /**
     * Needs map, which is set in onMapReady(GoogleMap) before any image load can lead here.
     */
    private void drawDirection(GoogleDirection direction) {
        mapHelper.drawRoute(map, direction.getRouteLine());
        mapHelper.previewRoute(map, direction.getBounds());
    }

    private void showPickupPreview(Bitmap passengerIcon) {
        // With no bitmap, as during the placeholder phase, the blank avatar is used. The resulting
        // icon is stored on the passenger and then read back for the marker.
        BlankAvatarMapObject avatar = passengerIcon != null ? new BlankAvatarMapObject(passengerIcon) : new BlankAvatarMapObject();
        tripInfo.getPassenger().setPassengerIcon(avatar.getIcon(imgIcon.getContext()));
        // The field holds only the latest marker; remove() is called on the one being replaced.
        if (pickupMarker != null) pickupMarker.remove();
        pickupMarker = mapHelper.showStartPreview(map, tripInfo.getPickupLocation().getLocation(), tripInfo.getPassenger().getPassengerIcon());
    }

    private void showDestinationMarker() {
        if (tripInfo.getDestinationLocation() != null && tripInfo.getRequestType() != RequestType.REQUEST_ON_DEMAND) {
            // This runs once per image callback, so a placeholder followed by a loaded picture
            // replaces this marker and requests the route again.
            if (destinationMarker != null) destinationMarker.remove();
            destinationMarker = mapHelper.addMarker(map, tripInfo.getDestinationLocation().getLocation(), R.drawable.destination);
            loadDirection();
        }
    }

    @OnClick(R.id.btnMsg)
    void onMsgClick() {
        Passenger passenger = tripInfo.getPassenger();
        CommunicationUtility communicationUtility = new CommunicationUtility();
        communicationUtility.textPhoneNumber(btnMsg.getContext(), passenger.getPhoneNumber());
    }

    @OnClick(R.id.btnCall)
    void onCallClick() {
        Passenger passenger = tripInfo.getPassenger();
        CommunicationUtility communicationUtility = new CommunicationUtility();
        communicationUtility.callPhoneNumber(btnCall.getContext(), passenger.getPhoneNumber());
    }

    // Map is ready: keep it and load the passenger image for the pickup marker
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // map must be set before into(), because Picasso calls onPrepareLoad, or onBitmapLoaded on
        // a memory-cache hit, synchronously inside that call, and both draw on the map. RGB_565
        // uses 2 bytes per pixel, against 4 for ARGB_8888, and has no alpha.
        this.map = googleMap;

        Picasso.with(imgIcon.getContext())
                .load(tripInfo.getPassenger().getImagePath())
                .config(Bitmap.Config.RGB_565)
                .transform(transform)
                .into(picassoTarget);
    }
}
