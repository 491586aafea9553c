// Stand-in for the DriveFare backend (its REST API under api/ and Document/, the log upload, the password page,
// the privacy statement and the vehicle inspection form) and for Google's Directions and Distance Matrix web APIs:
// the state and the work behind each endpoint that a job of the driver app reaches. State is in memory, seeded from
// stubs/server/seed.json (operating states, queue zones, rates, makes and models, documents, ride requests);
// accounts, tokens, vehicles, bank accounts, documents and trips come from what the app sends. BackendServer is the
// HTTPS side.
package com.misazo.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Answers the driver app's requests from in-memory state: handle matches each method and path to
 * one of the methods here, and the Google Directions and Distance Matrix paths are answered with
 * straight lines rather than road routes.
 */
class Backend {
    static final ObjectMapper JSON = new ObjectMapper();
    static final Object NO_CONTENT = new Object();
    static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    /** A refusal: the HTTP status and the JSON body that the app's errorHandling parses. */
    static class Fail extends RuntimeException {
        final int code; final JsonNode body;
        Fail(int code, JsonNode body) { super(body.toString()); this.code = code; this.body = body; }
    }

    static class Account {
        int id; String fareId, email, password, fbToken, fbId, first, last, phone, image, zone, gcmKey;
        boolean terms, approved, live; int backgroundStatus = 1, imageStatus = 1; long zoneSince;
        JsonNode bank; Map<Integer, Integer> docs = new TreeMap<>(); List<Car> cars = new ArrayList<>();
    }

    static class Car {
        int id, year, type; String make, model, plate, image; boolean approved, active;
        Map<Integer, Integer> docs = new TreeMap<>(); Set<Integer> accepted = new TreeSet<>();
    }

    static class Trip {
        int id, type; ObjectNode info; Account driver; Set<Integer> declined = new HashSet<>();
        boolean mobility; long noShowAt, startedAt; double cost, extra;
        int status() { return info.get("TripStatus").asInt(); }
    }

    final JsonNode seed;
    final List<Account> accounts = new ArrayList<>();
    final Map<String, Object[]> tokens = new HashMap<>();          // token -> {account, expiry millis}
    final Map<Integer, Trip> trips = new TreeMap<>();
    final Map<String, ObjectNode> passengers = new HashMap<>();     // UserId -> Passenger, shared by its trips
    final Map<String, String> phones = new HashMap<>();             // UserId -> phone number
    final Map<String, Object[]> sent = new HashMap<>();             // notification id -> {driver, acknowledged}
    final Map<String, byte[]> images = new HashMap<>();
    final List<JsonNode> logs = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    String minimumVersion;
    int nextId = 1, nextTrip = 1001, nextNotification = 1;

    Backend(JsonNode seed) {
        this.seed = seed;
        minimumVersion = seed.path("MinimumAppVersion").asText(null);
        for (JsonNode r : seed.path("RideRequests")) addRequest(r);
    }

    // helpers
    static ObjectNode o(Object... kv) {
        ObjectNode n = JSON.createObjectNode();
        for (int i = 0; i < kv.length; i += 2)
            if (kv[i + 1] != null) n.set((String) kv[i], kv[i + 1] instanceof JsonNode ? (JsonNode) kv[i + 1] : JSON.valueToTree(kv[i + 1]));
        return n;
    }

    static ArrayNode arr() { return JSON.createArrayNode(); }

    static Fail fail(int code, String message) { return new Fail(code, o("Messages", arr().add(message))); }

    static Fail bad(String message) { return fail(400, message); }

    static Fail oauth(String error, String description) { return new Fail(400, o("error", error, "error_description", description)); }

    static String need(JsonNode n, String field) {
        JsonNode v = n == null ? null : n.get(field);
        if (v == null || v.isNull() || v.asText().trim().isEmpty()) throw bad("The " + field + " field is required.");
        return v.asText().trim();
    }

    static double num(JsonNode n, String field) {
        try { return Double.parseDouble(need(n, field)); } catch (NumberFormatException e) { throw bad("The " + field + " field must be a number."); }
    }

    static String needQ(BackendServer.Req r, String name) { return need(JSON.valueToTree(r.query), name); }

    static int intQ(BackendServer.Req r, String name) { return (int) num(JSON.valueToTree(r.query), name); }

    static String digits(String s) { return s.replaceAll("\\D", ""); }

    static String fmt(long millis) { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date(millis)); }

    static long parseDate(String s) {
        String millis = s.replaceFirst("(\\.\\d{3})\\d+", "$1");      // a seven-digit fraction read as part of a second
        for (String p : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss"})
            try { return new SimpleDateFormat(p, Locale.US).parse(millis).getTime(); } catch (java.text.ParseException ignored) { }
        throw bad("'" + s + "' is not a valid date.");
    }

    static double round2(double v) { return Math.round(v * 100) / 100.0; }

    static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static boolean inside(JsonNode polygon, double lat, double lon) {
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            double yi = polygon.get(i).get("Latitude").asDouble(), xi = polygon.get(i).get("Longitude").asDouble();
            double yj = polygon.get(j).get("Latitude").asDouble(), xj = polygon.get(j).get("Longitude").asDouble();
            if ((yi > lat) != (yj > lat) && lon < (xj - xi) * (lat - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }

    String newKey() { return new java.math.BigInteger(130, random).toString(32); }

    /** Keeps an uploaded picture and returns the address it is served at. */
    String storeImage(BackendServer.Req r) {
        String key = newKey() + ".jpg";
        images.put(key, r.part("data"));
        return "https://" + r.header("Host") + "/images/" + key;
    }

    Account byEmail(String email) {
        for (Account a : accounts) if (a.email.equalsIgnoreCase(email)) return a;
        return null;
    }

    Car car(Account a, int id) {
        for (Car c : a.cars) if (c.id == id) return c;
        throw fail(404, "No vehicle " + id + " is registered to this driver.");
    }

    Car activeCar(Account a) {
        for (Car c : a.cars) if (c.active && c.approved) return c;
        return null;
    }

    JsonNode rate(int type) {
        for (JsonNode r : seed.path("Rates")) if (r.path("VehicleTypeId").asInt() == type) return r;
        throw bad("No rate for vehicle type " + type + ".");
    }

    /** The request types that a car of this type may carry: a larger or finer car also takes the plainer requests. */
    static int[] qualified(int type) {
        return type == 2 ? new int[]{1, 2} : type == 3 ? new int[]{1, 2, 3, 4} : type == 4 ? new int[]{1, 4} : new int[]{1};
    }

    // log-in, accounts and registration
    Account authenticate(String header) {
        String token = header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : "";
        Object[] t = tokens.get(token);
        if (t != null && (Long) t[1] < System.currentTimeMillis()) { tokens.remove(token); t = null; }
        if (t == null) throw fail(401, "Authorization has been denied for this request.");
        return (Account) t[0];
    }

    JsonNode login(Map<String, String> f) {
        String grant = f.get("grant_type"), app = f.get("app"), fb = f.get("facebookUserToken");
        if (grant == null || app == null) throw oauth("invalid_request", "The grant_type and app fields are required.");
        Account a = null;
        if (grant.equals("password")) {
            if (f.get("username") == null || f.get("password") == null) throw oauth("invalid_request", "The user name and password are required.");
            a = byEmail(f.get("username"));
            if (a == null || a.password == null || !a.password.equals(f.get("password"))) throw oauth("invalid_grant", "The user name or password is incorrect.");
        } else if (grant.equals("facebook")) {
            if (fb == null || fb.isEmpty()) throw oauth("invalid_request", "The facebookUserToken field is required.");
            for (Account x : accounts) if (fb.equals(x.fbToken)) a = x;
            if (a == null) throw oauth("not_registered_for_app", "This Facebook account is not registered as a driver.");
        } else throw oauth("unsupported_grant_type", "The grant type is not supported.");
        if (!app.equalsIgnoreCase("Driver")) throw oauth("not_registered_for_app", "This account is not registered for this app.");
        long now = System.currentTimeMillis(), life = seed.path("TokenLifetimeMinutes").asLong(1440) * 60000;
        String token = newKey() + newKey();
        tokens.put(token, new Object[]{a, now + life});
        SimpleDateFormat rfc = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        rfc.setTimeZone(TimeZone.getTimeZone("GMT"));
        return o("access_token", token, "token_type", "bearer", "expires_in", life / 1000, ".issued", rfc.format(new Date(now)), ".expires", rfc.format(new Date(now + life)));
    }

    JsonNode create(JsonNode b, boolean facebook) {
        Account a = new Account();
        a.first = need(b, "FirstName"); a.last = need(b, "LastName"); a.email = need(b, "Email"); a.phone = digits(need(b, "PhoneNumber"));
        if (facebook) { a.fbToken = need(b, "FacebookUserToken"); a.fbId = need(b, "FacebookId"); } else a.password = need(b, "Password");
        if (!a.email.matches(EMAIL)) throw bad("The Email field is not a valid e-mail address.");
        if (a.phone.length() != 10) throw bad("The PhoneNumber field is not a valid phone number.");
        if (a.password != null && a.password.length() < 6) throw bad("The Password must be at least 6 characters long.");
        if (byEmail(a.email) != null) throw bad("An account with this email already exists.");
        for (Account x : accounts) if (facebook && a.fbId.equals(x.fbId)) throw bad("This Facebook account is already registered.");
        String invite = b.path("InviteCode").asText("").trim();
        boolean valid = invite.isEmpty();
        for (Account x : accounts) valid |= x.fareId.equalsIgnoreCase(invite);
        for (JsonNode c : seed.path("InviteCodes")) valid |= c.asText().equalsIgnoreCase(invite);
        if (!valid) throw bad("The invite code is not valid.");
        a.id = nextId++;
        a.fareId = "DF" + (100000 + a.id);
        accounts.add(a);
        return o("FareId", a.fareId, "StripeCustomerId", "cus_local" + a.id);
    }

    ObjectNode profile(Account a) {
        return o("FareId", a.fareId, "FirstName", a.first, "LastName", a.last, "Email", a.email, "PhoneNumber", a.phone, "ImagePath", a.image);
    }

    static ArrayNode statuses(Map<Integer, Integer> docs, String typeKey) {
        ArrayNode list = arr();
        for (Map.Entry<Integer, Integer> e : docs.entrySet()) list.add(o(typeKey, e.getKey(), "Status", e.getValue()));
        return list;
    }

    boolean complete(Account a) {
        boolean car = false;
        for (Car c : a.cars) car |= c.docs.size() == 7;
        return car && a.terms && a.bank != null && a.backgroundStatus > 1 && a.image != null && a.docs.size() == 5;
    }

    JsonNode status(Account a) {
        ArrayNode cars = arr(), images = arr();
        for (Car c : a.cars) cars.add(o("VehicleId", c.id, "VehicleInformation", true, "IsApproved", c.approved, "Documents", statuses(c.docs, "DocumentType")));
        if (a.image != null) images.add(o("ImageType", 1, "Status", a.imageStatus));
        return o("Profile", profile(a), "TermsAndConditions", a.terms, "BankDepositInformation", a.bank != null,
                "BackgroundCheckStatus", a.backgroundStatus, "DriverStatus", a.approved ? 3 : complete(a) ? 2 : 1,
                "Documents", statuses(a.docs, "DocumentType"), "Vehicles", cars, "Images", images);
    }

    /** The back office's review: what the driver handed in is approved, and the driver may drive. */
    void approve(Account a) {
        for (Map.Entry<Integer, Integer> e : a.docs.entrySet()) if (e.getValue() == 2) e.setValue(3);
        if (a.backgroundStatus == 2) a.backgroundStatus = 3;
        if (a.imageStatus == 2) a.imageStatus = 3;
        for (Car c : a.cars) {
            for (Map.Entry<Integer, Integer> e : c.docs.entrySet()) if (e.getValue() == 2) e.setValue(3);
            c.approved = true;
        }
        if (activeCar(a) == null && !a.cars.isEmpty()) a.cars.get(0).active = true;
        a.approved = true;
    }

    void uploadDocument(Account a, int type, BackendServer.Req r) {
        if (type < 1 || type > 5) throw bad("Unknown document type " + type + ".");
        storeImage(r);
        a.docs.put(type, type == 1 ? 2 : 3);       // the licence photo waits for review; a signed page is done
    }

    void acceptBackgroundCheck(Account a, JsonNode b) {
        for (String f : new String[]{"FirstName", "LastName", "DateOfBirth", "SocialSecurityNumber", "DriversLicenseNumber", "DriverLicenseState", "ZipCode"}) need(b, f);
        if (!b.path("DoesNotHaveMiddleName").asBoolean()) need(b, "MiddleName");
        if (digits(b.get("SocialSecurityNumber").asText()).length() != 9) throw bad("The SocialSecurityNumber field is not valid.");
        if (!need(b, "ZipCode").matches("\\d{5}(-?\\d{4})?")) throw bad("The ZipCode field is not valid.");
        if (!need(b, "DriverLicenseState").matches("[A-Za-z]{2}")) throw bad("The DriverLicenseState field is not valid.");
        Calendar adult = Calendar.getInstance();
        adult.add(Calendar.YEAR, -21);
        if (parseDate(b.get("DateOfBirth").asText()) > adult.getTimeInMillis()) throw bad("A driver must be at least 21 years old.");
        if (a.docs.get(2) == null) throw bad("The background check consent must be signed first.");
        a.backgroundStatus = 2;
    }

    void activateBankAccount(Account a, JsonNode b) {
        for (String f : new String[]{"BankName", "AccountHolderName"}) need(b, f);
        String routing = need(b, "RoutingNumber"), account = need(b, "AccountNumber");
        int sum = 0;
        for (int i = 0; i < routing.length(); i++) sum += (routing.charAt(i) - '0') * new int[]{3, 7, 1}[i % 3];
        if (!routing.matches("\\d{9}") || sum % 10 != 0) throw bad("The RoutingNumber is not a valid routing number.");
        if (!account.matches("\\d{4,17}")) throw bad("The AccountNumber is not a valid account number.");
        if (digits(need(b, "TaxId")).length() != 9) throw bad("The TaxId field is not valid.");
        a.bank = b;
    }

    void updateProfile(Account a, JsonNode b) {
        String first = need(b, "FirstName"), last = need(b, "LastName"), email = need(b, "Email"), phone = digits(need(b, "PhoneNumber"));
        if (!email.matches(EMAIL)) throw bad("The Email field is not a valid e-mail address.");
        if (phone.length() != 10) throw bad("The PhoneNumber field is not a valid phone number.");
        if (byEmail(email) != null && byEmail(email) != a) throw bad("An account with this email already exists.");
        a.first = first; a.last = last; a.email = email; a.phone = phone;
    }

    // vehicles: a model's VehicleId stands for model and year (ModelId * 10000 + year)
    JsonNode years() {
        TreeSet<Integer> years = new TreeSet<>(Collections.reverseOrder());
        for (JsonNode make : seed.path("Makes"))
            for (JsonNode m : make.path("Models"))
                for (int y = m.path("FromYear").asInt(); y <= m.path("ToYear").asInt(); y++) years.add(y);
        return JSON.valueToTree(years);
    }

    /** The makes of a year; with makeId, the models of that make and year. */
    JsonNode makesOrModels(int year, Integer makeId) {
        ArrayNode list = arr();
        for (JsonNode make : seed.path("Makes")) {
            if (makeId != null && make.path("MakeId").asInt() != makeId) continue;
            boolean has = false;
            for (JsonNode m : make.path("Models")) {
                if (year < m.path("FromYear").asInt() || year > m.path("ToYear").asInt()) continue;
                has = true;
                if (makeId != null) list.add(o("VehicleId", m.path("ModelId").asInt() * 10000 + year, "Model", m.get("Model")));
            }
            if (has && makeId == null) list.add(o("MakeId", make.get("MakeId"), "Make", make.get("Make")));
        }
        return list;
    }

    JsonNode createCar(Account a, JsonNode b) {
        Car c = new Car();
        c.plate = need(b, "LicensePlateNumber").toUpperCase(Locale.US);
        int id = (int) num(b, "ModelId");
        c.year = id % 10000;
        for (JsonNode make : seed.path("Makes"))
            for (JsonNode m : make.path("Models"))
                if (m.path("ModelId").asInt() == id / 10000 && c.year >= m.path("FromYear").asInt() && c.year <= m.path("ToYear").asInt()) {
                    c.make = make.get("Make").asText(); c.model = m.get("Model").asText(); c.type = m.get("VehicleType").asInt();
                }
        if (c.model == null) throw bad("Unknown model " + id + ".");
        for (Account x : accounts) for (Car y : x.cars) if (y.plate.equals(c.plate)) throw bad("A vehicle with this license plate is already registered.");
        c.id = nextId++;
        for (int t : qualified(c.type)) c.accepted.add(t);
        c.active = a.cars.isEmpty();
        a.cars.add(c);
        return o("VehicleId", c.id);
    }

    static JsonNode vehicle(Car c) {
        return o("VehicleId", c.id, "IsApproved", c.approved, "IsActive", c.active, "Year", c.year, "Make", c.make,
                "Model", c.model, "LicensePlate", c.plate, "ImageUrl", c.image, "VehicleType", c.type);
    }

    void deleteCar(Account a, int id) {
        Car c = car(a, id);
        if (a.cars.size() == 1) throw bad("A driver must keep at least one vehicle.");
        a.cars.remove(c);
        if (c.active) for (Car other : a.cars) if (other.approved) { other.active = true; break; }
    }

    void setActive(Account a, int id) {
        Car c = car(a, id);
        if (!c.approved) throw bad("Only an approved vehicle can be made active.");
        for (Car other : a.cars) other.active = other == c;
    }

    void uploadCarDocument(Account a, int id, int type, BackendServer.Req r) {
        Car c = car(a, id);
        if (type < 1 || type > 7) throw bad("Unknown vehicle document type " + type + ".");
        String url = storeImage(r);
        if (type == 4) c.image = url;           // the front photo shows the car
        c.docs.put(type, c.approved ? 3 : 2);
    }

    JsonNode acceptance(Account a, int id) {
        Car c = car(a, id);
        ArrayNode list = arr();
        for (int t : qualified(c.type)) list.add(o("QualifiedVehicleType", t, "IsCurrentlyAccepted", c.accepted.contains(t)));
        return list;
    }

    void setAcceptance(Account a, int id, JsonNode types) {
        Car c = car(a, id);
        if (!types.isArray() || types.size() == 0) throw bad("At least one vehicle type must be accepted.");
        Set<Integer> set = new TreeSet<>();
        for (JsonNode t : types) {
            boolean ok = false;
            for (int q : qualified(c.type)) ok |= q == t.asInt();
            if (!ok) throw bad("This vehicle does not qualify for vehicle type " + t.asInt() + ".");
            set.add(t.asInt());
        }
        c.accepted = set;
    }

    // live status, location and zones
    JsonNode isLive(Account a) {
        Car c = activeCar(a);
        ArrayNode opted = arr();
        if (c != null) for (int t : c.accepted) opted.add(o("OptedInVehicleTypeId", t, "IsInAlternativePricing", rate(t).path("IsNonStandardPricing").asBoolean()));
        return o("IsLive", a.live, "CanAcceptRequests", a.approved && c != null, "OptedInVehicleTypes", opted);
    }

    void setLive(Account a, boolean live) {
        if (live && !(a.approved && activeCar(a) != null)) throw bad("Only an approved driver with an approved active vehicle can go live.");
        a.live = live;
        if (!live) a.zone = null;
    }

    /** A live driver without a trip inside a queue zone queues there behind those who came in earlier. */
    JsonNode record(Account a, JsonNode b) {
        JsonNode fix = b.get("Current");
        double lat = num(fix, "Latitude"), lon = num(fix, "Longitude");
        String zone = null;
        if (a.live && current(a) == null)
            for (JsonNode z : seed.path("QueueZones")) if (inside(z.get("ZoneGeography"), lat, lon)) zone = z.get("ZoneName").asText();
        if (zone == null || !zone.equals(a.zone)) a.zoneSince = System.nanoTime();
        a.zone = zone;
        if (zone == null) return o();
        int position = 1;
        for (Account x : accounts) if (x != a && x.live && zone.equals(x.zone) && x.zoneSince < a.zoneSince) position++;
        return o("QueueZoneId", zone, "Position", String.valueOf(position));
    }

    /** The operating states at the point in the X-Coordinates header; none without a point. */
    JsonNode operatingStates(String coordinates) {
        ArrayNode list = arr();
        double[] p = coordinates == null ? null : geocode(coordinates);
        for (JsonNode s : p == null ? arr() : seed.path("OperatingStates")) {
            JsonNode b = s.get("Bounds");
            if (p[0] <= b.get("North").asDouble() && p[0] >= b.get("South").asDouble() && p[1] >= b.get("West").asDouble() && p[1] <= b.get("East").asDouble())
                list.add(o("StateId", s.get("StateId"), "StateCode", s.get("StateCode"), "IsActiveFlag", s.get("IsActiveFlag")));
        }
        return list;
    }

    // trips: 1 requested, 2 accepted, 3 en route, 4 driver arrived, 5 in progress, 6 ended, 7 cancelled, 10 expired
    int addRequest(JsonNode r) {
        long now = System.currentTimeMillis();
        String userId = need(r.get("Passenger"), "UserId");
        Integer.parseInt(userId);                    // Earning and UserStats carry it as a number
        ObjectNode passenger = passengers.get(userId);
        if (passenger == null) {
            passengers.put(userId, passenger = r.get("Passenger").deepCopy());
            if (passenger.has("PhoneNumber")) phones.put(userId, passenger.remove("PhoneNumber").asText());
        }
        Trip t = new Trip();
        t.id = nextTrip++;
        t.type = r.path("RequestedVehicleType").asInt(1);
        t.mobility = r.path("PassengerHasMobilityNeeds").asBoolean();
        t.info = o("TripId", t.id, "TripStatus", 1, "RequestType", r.path("RequestType").asInt(1), "RequestedVehicleType", t.type,
                "Passenger", passenger, "PickupLocation", r.get("PickupLocation").deepCopy(), "DestinationLocation", r.has("DestinationLocation") ? r.get("DestinationLocation").deepCopy() : null,
                "DriverIsPreferred", false, "IsExpired", false, "AdditionalRequestInformation", r.get("AdditionalRequestInformation"),
                "StartTime", fmt(now + 60000 * r.path("ScheduledInMinutes").asLong(0)), "ExpireTime", fmt(now + 60000 * r.path("ExpiresInMinutes").asLong(60)));
        trips.put(t.id, t);
        return t.id;
    }

    void setStatus(Trip t, int status) { t.info.put("TripStatus", status); }

    Trip trip(int id) {
        Trip t = trips.get(id);
        if (t == null) throw fail(404, "No trip " + id + ".");
        if (t.status() == 1 && parseDate(t.info.get("ExpireTime").asText()) < System.currentTimeMillis()) {
            setStatus(t, 10);
            t.info.put("IsExpired", true);
        }
        return t;
    }

    /** The driver's trip named in the body, if it is in one of the given states. */
    Trip mine(Account a, JsonNode b, int... states) {
        Trip t = trip((int) num(b, "TripId"));
        if (t.driver != a) throw fail(404, "Trip " + t.id + " is not one of your trips.");
        for (int s : states) if (t.status() == s) return t;
        throw bad("Trip " + t.id + " can't do this in its present state.");
    }

    /** The trip the driver is on: any trip from en route to in progress. */
    Trip current(Account a) {
        for (Trip t : trips.values())
            if (t.driver == a && t.status() >= 3 && t.status() <= 5) return t;
        return null;
    }

    /** Open requests near the driver, of the types the active vehicle accepts, that the driver hasn't declined. */
    JsonNode findRequests(Account a, JsonNode b) {
        double lat = num(b, "Latitude"), lon = num(b, "Longitude"), radius = seed.path("RequestRadiusMeters").asDouble(80000);
        Car c = activeCar(a);
        ArrayNode list = arr();
        for (Trip t : new ArrayList<>(trips.values())) {
            JsonNode pick = t.info.get("PickupLocation");
            if (c != null && trip(t.id).status() == 1 && !t.declined.contains(a.id) && c.accepted.contains(t.type)
                    && haversine(lat, lon, pick.get("Latitude").asDouble(), pick.get("Longitude").asDouble()) <= radius) list.add(t.info);
        }
        return list;
    }

    void accept(Account a, JsonNode b) {
        Trip t = trip((int) num(b, "TripId"));
        Car c = activeCar(a);
        if (t.status() != 1) throw bad("This trip is no longer available.");
        if (c == null || !a.approved) throw bad("Only an approved driver with an approved active vehicle can accept trips.");
        t.driver = a;
        // an on-demand request is en route at once; a scheduled one stays accepted until DriverEnRoute
        setStatus(t, t.info.get("RequestType").asInt() == 1 ? 3 : 2);
        t.info.set("VehicleTripInfo", o("VehicleId", String.valueOf(c.id), "Make", c.make, "Model", c.model, "Type", c.type, "ImageUrl", c.image, "Plate", c.plate));
    }

    void decline(Account a, JsonNode b) {
        Trip t = trip((int) num(b, "TripId"));
        if (t.status() != 1) throw bad("Only an open request can be declined.");
        t.declined.add(a.id);
    }

    JsonNode arrived(Account a, JsonNode b) {
        Trip t = mine(a, b, 2, 3, 4);
        if (t.status() != 4) {
            setStatus(t, 4);
            t.noShowAt = System.currentTimeMillis() + 60000 * seed.path("NoShowWaitMinutes").asLong(5);
            if (b.hasNonNull("AutoTripStartTime")) t.info.set("AutoTripStartTime", b.get("AutoTripStartTime"));
        }
        return o("PassengerHasMobilityNeeds", t.mobility, "EnableNoShowButtonTime", fmt(t.noShowAt));
    }

    void start(Account a, JsonNode b) {
        Trip t = mine(a, b, 4, 5);
        if (t.status() == 5) return;
        t.startedAt = System.currentTimeMillis();
        t.info.put("StartTime", fmt(t.startedAt));
        setStatus(t, 5);
    }

    /** The fare: flag drop plus distance and time, times the multiplier, at least the minimum, plus the fare fee. */
    JsonNode end(Account a, JsonNode b) {
        Trip t = mine(a, b, 5, 6);
        if (t.status() == 5) {
            long now = System.currentTimeMillis();
            double meters = num(b, "DistanceMeters"), minutes = (now - t.startedAt) / 60000.0;
            JsonNode r = rate(t.type);
            double fare = (r.path("FlagDropFee").asDouble() + r.path("FeePerMile").asDouble() * meters / 1609.344
                    + r.path("FeePerMinute").asDouble() * minutes) * r.path("Multiplier").asDouble(1);
            t.cost = round2(Math.max(fare, r.path("MinimumTripCost").asDouble()) + r.path("FareFee").asDouble());
            t.info.put("EndTime", fmt(now)).put("DistanceMeters", (int) Math.round(meters));
            if (b.hasNonNull("Address")) t.info.put("EndAddress", b.get("Address").asText());
            setStatus(t, 6);
        }
        return o("Cost", t.cost);
    }

    void noShow(Account a, JsonNode b) {
        Trip t = mine(a, b, 4);
        if (System.currentTimeMillis() < t.noShowAt) throw bad("The passenger can't be marked as a no-show before " + fmt(t.noShowAt) + ".");
        t.cost = rate(t.type).path("CancellationFee").asDouble();        // the driver earns the cancellation fee
        t.info.put("EndTime", fmt(System.currentTimeMillis()));
        setStatus(t, 7);
    }

    void submitFinish(Account a, JsonNode b) {
        Trip t = mine(a, b, 6);
        if (b.path("AdditionalAmount").asDouble(0) < 0) throw bad("The AdditionalAmount can't be negative.");
        t.extra = b.path("AdditionalAmount").asDouble(0);
        if (b.hasNonNull("ApprovePassenger")) {          // the passenger's rating: the share of drivers who would drive them again
            ObjectNode p = (ObjectNode) t.info.get("Passenger");
            int n = p.path("RatingCount").asInt(10);
            p.put("Rating", (p.path("Rating").asDouble(1) * n + (b.get("ApprovePassenger").asBoolean() ? 1 : 0)) / (n + 1)).put("RatingCount", n + 1);
        }
        if (b.hasNonNull("Comment")) t.info.put("DriverComment", b.get("Comment").asText());
    }

    JsonNode passengerPhone(Account a, String userId) {
        for (Trip t : trips.values())
            if (t.driver == a && t.status() >= 2 && t.status() <= 5 && userId.equals(t.info.get("Passenger").path("UserId").asText()))
                return o("PhoneNumber", phones.get(userId));
        throw fail(404, "No passenger " + userId + " is on one of your trips.");
    }

    /** The driver's ended trips and the no-shows that earned a fee. */
    List<Trip> paid(Account a) {
        List<Trip> list = new ArrayList<>();
        for (Trip t : trips.values()) if (t.driver == a && (t.status() == 6 || t.status() == 7 && t.cost > 0)) list.add(t);
        return list;
    }

    JsonNode history(Account a) {
        ArrayNode list = arr();
        for (Trip t : paid(a)) {
            JsonNode i = t.info, p = i.get("Passenger");
            list.add(o("TripId", String.valueOf(t.id), "StartAddress", i.get("PickupLocation").get("Address"),
                    "DestinationAddress", i.has("EndAddress") ? i.get("EndAddress") : i.path("DestinationLocation").get("Address"),
                    "PassengerFirstName", p.get("FirstName"), "PassengerImage", p.get("ImagePath"), "RequestedVehicleType", String.valueOf(t.type),
                    "TotalPassengerCost", round2(t.cost + t.extra), "DistanceMeters", i.path("DistanceMeters").asInt(0), "StartTime", i.get("StartTime")));
        }
        return list;
    }

    /** The earnings of the seven days up to the given date. */
    JsonNode earnings(Account a, String currentDate) {
        long to = parseDate(currentDate) + 60000, from = to - 7 * 86400000L;
        ArrayNode list = arr();
        for (Trip t : paid(a)) {
            long end = parseDate(t.info.get("EndTime").asText());
            JsonNode p = t.info.get("Passenger");
            if (end > from && end <= to)
                list.add(o("UserId", p.get("UserId").asInt(), "FareId", p.get("FareId"), "VehicleType", rate(t.type).get("Name"), "BaseTmf", t.cost,
                        "TipFees", t.extra, "ReferralRev", 0, "PassengerImagePath", p.get("ImagePath"), "Date", t.info.get("EndTime")));
        }
        return list;
    }

    /** Fares and tips per passenger. This stand-in knows no referrals, so clients and passenger referrals stay empty. */
    JsonNode allTimeStats(Account a) {
        Map<String, ObjectNode> fares = new LinkedHashMap<>(), tips = new LinkedHashMap<>();
        double fareTotal = 0, tipTotal = 0;
        for (Trip t : paid(a)) {
            fareTotal += add(fares, t, t.cost);
            if (t.extra > 0) tipTotal += add(tips, t, t.extra);
        }
        return o("ClientCount", 0, "ClientTotal", 0, "ClientItems", arr(), "PassengerReferralCount", 0, "PassengerReferralTotal", 0,
                "PassengerReferralItems", arr(), "FareCount", paid(a).size(), "FareTotal", round2(fareTotal), "FareItems", fares.values(),
                "TipCount", tips.size(), "TipTotal", round2(tipTotal), "TipItems", tips.values());
    }

    static double add(Map<String, ObjectNode> items, Trip t, double amount) {
        JsonNode p = t.info.get("Passenger");
        ObjectNode s = items.get(p.get("UserId").asText());
        if (s == null) items.put(p.get("UserId").asText(), s = o("UserId", p.get("UserId").asInt(), "FareId", p.get("FareId"), "ImagePath", p.get("ImagePath"), "TripCount", 0, "Amount", 0));
        s.put("TripCount", s.get("TripCount").asInt() + 1).put("Amount", round2(s.get("Amount").asDouble() + amount));
        return amount;
    }

    /** The message the backend hands to GCM for a trip event, kept until the app acknowledges it. */
    Map<String, String> push(String action, int tripId) {
        Trip t = trip(tripId);
        String id = String.valueOf(nextNotification++);
        sent.put(id, new Object[]{t.driver, false});
        Map<String, String> data = new LinkedHashMap<>();
        data.put("Id", id);
        data.put("Action", action);
        data.put("Data", t.info.toString());
        return data;
    }

    // Google web services: a straight route at RouteSpeedKmh
    /** The point of "lat,lng", or of an address that the backend knows from its trips; null if neither. */
    double[] geocode(String place) {
        // Google geocodes any address it can find, but this stub places only a plain "lat,lng"
        // pair or an address that matches, ignoring case, a pickup or destination address of a
        // trip it holds. Anything else gives null. Several points joined by "|", which Google
        // accepts, fail here too: "40.1,-73.2|41,-74" splits into two parts, the second is not a
        // number, and no trip address matches the whole string.
        String[] p = place.split(",");
        if (p.length == 2 && p[0].trim().matches("-?[\\d.]+") && p[1].trim().matches("-?[\\d.]+"))
            return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
        for (Trip t : trips.values())
            for (JsonNode l : new JsonNode[]{t.info.get("PickupLocation"), t.info.path("DestinationLocation")})
                if (place.trim().equalsIgnoreCase(l.path("Address").asText())) return new double[]{l.get("Latitude").asDouble(), l.get("Longitude").asDouble()};
        return null;
    }

    ObjectNode[] distanceAndDuration(double[] from, double[] to) {
        // Google's distance and duration follow roads and traffic. Here the distance is the
        // great-circle distance, and the duration is the time to cover it at RouteSpeedKmh (40 by
        // default). For example, 10,000 m at 40/3.6 ≈ 11.11 m/s gives 900 s, "6.2 mi" and "15
        // mins". The text is always in miles or feet, whatever units parameter is sent, whereas
        // Google follows that parameter or the origin's region.
        double meters = haversine(from[0], from[1], to[0], to[1]), miles = meters / 1609.344;
        long seconds = Math.round(meters / (seed.path("RouteSpeedKmh").asDouble(40) / 3.6)), minutes = Math.max(1, Math.round(seconds / 60.0));
        return new ObjectNode[]{
                o("text", miles < 0.1 ? Math.round(meters * 3.28084) + " ft" : String.format(Locale.US, "%.1f mi", miles), "value", Math.round(meters)),
                o("text", minutes < 60 ? minutes + (minutes == 1 ? " min" : " mins") : minutes / 60 + " h " + minutes % 60 + " mins", "value", seconds)};
    }

    static ObjectNode latLng(double lat, double lng) { return o("lat", lat, "lng", lng); }

    static void encode(StringBuilder out, double value) {
        long v = Math.round(value * 1e5);
        v = v < 0 ? ~(v << 1) : v << 1;
        for (; v >= 0x20; v >>= 5) out.append((char) ((0x20 | (v & 0x1f)) + 63));
        out.append((char) (v + 63));
    }

    /** Directions (what = "routes") or Distance Matrix ("rows") between the points of the two query parameters. */
    JsonNode google(String what, Map<String, String> q, String origin, String destination) {
        double[] from = geocode(q.getOrDefault(origin, "")), to = geocode(q.getOrDefault(destination, ""));
        // Google answers REQUEST_DENIED for a key it does not recognise, but this stub accepts any
        // non-empty key and denies only a missing or empty one.
        if (q.get("key") == null || q.get("key").isEmpty()) return o("status", "REQUEST_DENIED", "error_message", "The provided API key is invalid.", what, arr());
        ObjectNode[] dd = from == null || to == null ? null : distanceAndDuration(from, to);
        // Google's Distance Matrix takes several origins and destinations and also returns
        // origin_addresses and destination_addresses. This stub always answers one row holding one
        // element and leaves both address lists out.
        if (what.equals("rows"))        // an address it can't place is NOT_FOUND in the element, as Google answers
            return o("status", "OK", "rows", arr().add(o("elements", arr().add(dd == null ? o("status", "NOT_FOUND") : o("status", "OK", "distance", dd[0], "duration", dd[1])))));
        if (dd == null) return o("status", "NOT_FOUND", what, arr());
        StringBuilder line = new StringBuilder();
        // Google's overview polyline traces the route's shape, but here it holds only two points,
        // origin then destination, each after the first written as a difference from the one
        // before, as that encoding requires.
        encode(line, from[0]); encode(line, from[1]); encode(line, to[0] - from[0]); encode(line, to[1] - from[1]);
        ObjectNode bounds = o("northeast", latLng(Math.max(from[0], to[0]), Math.max(from[1], to[1])), "southwest", latLng(Math.min(from[0], to[0]), Math.min(from[1], to[1])));
        return o("status", "OK", "routes", arr().add(o("bounds", bounds, "overview_polyline", o("points", line.toString()),
                "legs", arr().add(o("distance", dd[0], "duration", dd[1], "start_location", latLng(from[0], from[1]), "end_location", latLng(to[0], to[1]))))));
    }

    /** Answers one request: a JsonNode (200 with JSON), null (200, no body), NO_CONTENT (204) or a BackendServer.Raw. */
    Object handle(BackendServer.Req r) {
        String key = (r.method + " " + r.path).toLowerCase(Locale.US);
        // Only origin, destination and key are read from the query. Parameters such as mode,
        // waypoints or alternatives, which Google honours, make no difference to the answer here.
        if (key.equals("get maps/api/directions/json")) return google("routes", r.query, "origin", "destination");
        if (key.equals("get maps/api/distancematrix/json")) return google("rows", r.query, "origins", "destinations");
        if (key.startsWith("get images/")) {
            if (!images.containsKey(r.path.substring(7))) throw fail(404, "No such image.");
            return new BackendServer.Raw("image/jpeg", images.get(r.path.substring(7)));
        }
        if (key.endsWith(" account/forgotpassword"))       // the password page (string forgot_password_url)
            return new BackendServer.Raw("text/html; charset=utf-8", ("<html><body><h1>Forgot password</h1>" + (r.method.equals("POST")
                    ? "<p>If an account uses that address, a link to reset its password is on its way.</p>"
                    : "<form method=\"post\"><p>E-mail: <input type=\"email\" name=\"email\"/></p><button type=\"submit\">Send reset link</button></form>")
                    + "</body></html>").getBytes(StandardCharsets.UTF_8));
        if (key.equals("get privacy"))                      // the privacy statement (string privacy_url)
            return new BackendServer.Raw("text/html; charset=utf-8", ("<html><body><h1>Privacy statement</h1><p>This service keeps what a"
                    + " driver hands in (account, documents, vehicles, bank account, trips and locations) to run the service,"
                    + " and shares none of it.</p></body></html>").getBytes(StandardCharsets.UTF_8));
        if (key.equals("get forms/vehicle-inspection.pdf")) return new BackendServer.Raw("application/pdf", inspectionForm());
        String version = r.header("If-Version-Supported-Android-Driver");
        if (minimumVersion != null && version != null && older(version, minimumVersion))
            throw fail(417, "This version of the app is no longer supported. Please update it.");
        if (key.equals("post api/login")) return login(r.form());
        if (key.equals("post api/v1/driverregistration/create")) return create(r.json(), false);
        if (key.equals("post api/v1/driverregistration/createfacebook")) return create(r.json(), true);
        Account a = authenticate(r.header("Authorization"));
        switch (key) {
            case "post api/v1/log":                 // the log upload (string logging_api)
                if (!r.json().path("Entries").isArray()) throw bad("The Entries field is required.");
                logs.add(r.json());
                return null;
            case "get api/v1/region/getoperatingstates": return operatingStates(r.header("X-Coordinates"));
            case "get api/v1/driverregistration/getstatus": return status(a);
            case "post api/v1/driverregistration/accepttermsandconditions": parseDate(needQ(r, "timestamp")); a.terms = true; return null;
            case "post api/v1/driverregistration/acceptbackgroundcheck": acceptBackgroundCheck(a, r.json()); return null;
            case "post api/v1/driverregistration/uploaddocument": uploadDocument(a, intQ(r, "documentTypeId"), r); return null;
            case "post api/v1/driverregistration/activatebankaccount": activateBankAccount(a, r.json()); return null;
            case "get document/termsandconditions": return seed.get("TermsAndConditions");
            case "get document/contract": return seed.get("Contract");
            case "get api/v1/driverprofile/getprofile":     // the phone as the app shows it: (415) 555-0199
                return profile(a).put("PhoneNumber", a.phone.replaceFirst("^(\\d{3})(\\d{3})(\\d{4})$", "($1) $2-$3"));
            case "get api/v1/driverprofile/getbankaccountsummary":
                if (a.bank == null) throw fail(404, "No bank account is on file.");
                String number = a.bank.get("AccountNumber").asText().trim();
                return o("AccountHolderName", a.bank.get("AccountHolderName"), "LastFourAccountNumber", number.substring(number.length() - 4));
            case "get api/v1/driverprofile/canacceptrequests": return isLive(a);
            case "post api/v1/driverprofile/setlivestatus": setLive(a, Boolean.parseBoolean(needQ(r, "isLive"))); return null;
            case "post api/v1/driverprofile/uploadimage": a.image = storeImage(r); a.imageStatus = a.approved ? 3 : 2; return null;
            case "post api/v1/user/updateprofile": updateProfile(a, r.json()); return null;
            case "get api/v1/drivervehicle/retrieveall":
                ArrayNode list = arr();
                for (Car c : a.cars) list.add(vehicle(c));
                return list;
            case "get api/v1/drivervehicle/retrieve": return vehicle(car(a, intQ(r, "vehicleId")));
            case "post api/v1/drivervehicle/create": return createCar(a, r.json());
            case "post api/v1/drivervehicle/delete": deleteCar(a, intQ(r, "vehicleId")); return null;
            case "post api/v1/drivervehicle/setactivevehicle": setActive(a, intQ(r, "vehicleId")); return null;
            case "post api/v1/drivervehicle/uploaddocument": uploadCarDocument(a, intQ(r, "vehicleId"), intQ(r, "documentTypeId"), r); return null;
            case "get api/v1/drivervehicle/getyears": return years();
            case "get api/v1/drivervehicle/getmakes": return makesOrModels(intQ(r, "year"), null);
            case "get api/v1/drivervehicle/getmodels": return makesOrModels(intQ(r, "year"), intQ(r, "makeId"));
            case "get api/v1/driverconfiguration/vehicletypeacceptance": return acceptance(a, intQ(r, "driverVehicleId"));
            case "post api/v1/driverconfiguration/vehicletypeacceptance": setAcceptance(a, intQ(r, "driverVehicleId"), r.json()); return null;
            case "post api/v1/pushnotification/subscribe": a.gcmKey = need(r.json(), "PushNotificationKey"); return null;
            case "post api/v1/pushnotification/unsubscribe":
                if (need(r.json(), "PushNotificationKey").equals(a.gcmKey)) a.gcmKey = null;
                return null;
            case "post api/v1/pushnotification/acknowledgenotification":
                Object[] n = sent.get(needQ(r, "notificationId"));
                if (n == null || n[0] != null && n[0] != a) throw fail(404, "No notification " + needQ(r, "notificationId") + ".");
                n[1] = true;
                return null;
            case "post api/v1/location/record": return record(a, r.json());
            case "get api/v1/location/driverqueuezones": return seed.get("QueueZones");
            case "get api/v1/location/nonmatchingzones": return seed.get("NonMatchingZones");
            case "get api/v1/trip/getcostinformation":
                if (r.query.containsKey("lat") || r.query.containsKey("lon")) { num(JSON.valueToTree(r.query), "lat"); num(JSON.valueToTree(r.query), "lon"); }
                return seed.get("Rates");
            case "get api/v1/trip/currentfordriver": return current(a) == null ? NO_CONTENT : current(a).info;
            case "get api/v1/trip/scheduledfordriver":
                ArrayNode scheduled = arr();
                for (Trip t : trips.values()) if (t.driver == a && t.status() == 2 && t.info.get("RequestType").asInt() == 2) scheduled.add(t.info);
                return scheduled;
            case "post api/v1/trip/findtriprequests": return findRequests(a, r.json());
            case "post api/v1/trip/accept": accept(a, r.json()); return null;
            case "post api/v1/trip/decline": decline(a, r.json()); return null;
            case "post api/v1/trip/cancel": setStatus(mine(a, r.json(), 2, 3, 4), 7); return null;
            case "post api/v1/trip/driverenroute": setStatus(mine(a, r.json(), 2, 3), 3); return null;
            case "post api/v1/trip/driverarrivedatstart": return arrived(a, r.json());
            case "post api/v1/trip/start": start(a, r.json()); return null;
            case "post api/v1/trip/end": return end(a, r.json());
            case "post api/v1/trip/noshow": noShow(a, r.json()); return null;
            case "post api/v1/trip/submitdriverfinish": submitFinish(a, r.json()); return null;
            case "post api/v1/trip/setdestination":
                JsonNode b = r.json();
                mine(a, b, 2, 3, 4, 5).info.set("DestinationLocation", o("Address", need(b, "Address"), "Latitude", num(b, "Latitude"), "Longitude", num(b, "Longitude")));
                return null;
            case "post api/v1/phone/getpassengerphonenumber": return passengerPhone(a, needQ(r, "userId"));
            case "get api/v1/driveroverview/gethistory": return history(a);
            case "get api/v1/driveroverview/recentearnings": return earnings(a, needQ(r, "currentDate"));
            case "get api/v1/alltimedriverstats/index": return allTimeStats(a);
            default: throw fail(404, "No HTTP resource was found that matches the request URI '" + r.path + "'.");
        }
    }

    /** The vehicle inspection form (string vehicle_inspection_form): a one-page PDF with the lines an inspector fills in. */
    static byte[] inspectionForm() {
        StringBuilder text = new StringBuilder("BT /F1 18 Tf 72 720 Td (DriveFare vehicle inspection form) Tj /F1 12 Tf");
        for (String line : new String[]{"Driver:", "Vehicle year, make and model:", "License plate:", "Brakes, lights, tires, wipers, horn, seat belts:", "Inspector and signature:", "Date:"})
            text.append(" 0 -40 Td (").append(line).append(" ____________________) Tj");
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>", "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    static boolean older(String version, String minimum) {
        String[] v = version.split("\\."), m = minimum.split("\\.");
        for (int i = 0; i < Math.max(v.length, m.length); i++) {
            long a = i < v.length ? Long.parseLong("0" + digits(v[i])) : 0, b = i < m.length ? Long.parseLong("0" + digits(m[i])) : 0;
            if (a != b) return a < b;
        }
        return false;
    }
}
