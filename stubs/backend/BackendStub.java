/*
 * Stand-in for the app's REST backend: the server behind the Retrofit interfaces in app/api,
 * app/sprint/api (the carrier's external/api paths) and api/SafePathApi. A small HTTP server on
 * localhost (JDK com.sun.net.httpserver) with in-memory state: accounts and passwords, access and
 * refresh tokens, devices and their commands, events, safe zones, invitations, parental controls,
 * price plans, legal documents, client configuration, feedback and files. Codes that a real backend
 * sends by SMS or e-mail (confirmation codes, one-time passwords, password reset tokens) land in
 * an outbox that lastMessageTo() reads. Start: BackendStub.start(port), or run main [port]
 * (default 8089, the port of the app's BASE_URL string).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendStub {

    public static final int DEFAULT_PORT = 8089;
    /** How long a child's request to use a blocked app holds the next one back (the client configuration says so). */
    private static final int ON_DEMAND_TIMEOUT_MINUTES = 30;

    /** Lifetime of an access token; a later request with it gets 401 and must renew. */
    public long accessTokenLifetimeMillis = 60 * 60 * 1000L;

    /** The driving SDK key the tenant's configuration hands out (none by default). */
    public String driveProviderKey = "";

    /** The tenant's country for phone numbers; with none ("") the phone number fields let the user pick one. */
    public String defaultCountryCode = "US";

    private HttpServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(1000);
    private final List<Route> routes = new ArrayList<>();

    private final Map<Long, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    private final Map<String, String> carrierOtps = new HashMap<>();
    private final Map<String, String> pendingPasswords = new HashMap<>();
    private final Map<String, List<String>> outbox = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> pricePlans = new ArrayList<>();
    private final Map<String, JsonObject> trackers = new HashMap<>();
    private final Map<String, JsonObject> makerAccounts = new HashMap<>();

    private static final class Account {
        long id;
        String username;
        String password;
        String msisdn;
        String status = "WAITING_CONFIRMATION";
        String confirmationCode;
        String resetPasswordToken;
        long pricePlanId;
        JsonObject data;
        final Map<String, JsonObject> devices = new LinkedHashMap<>();
        final Map<String, JsonObject> safeZones = new LinkedHashMap<>();
        final Map<String, JsonObject> linkedAccounts = new LinkedHashMap<>();
        final Map<String, JsonObject> invitations = new LinkedHashMap<>();
        final List<JsonObject> events = new ArrayList<>();
        final List<JsonObject> carrierLines = new ArrayList<>();
    }

    private static final class Session {
        final Account account;
        String udid;
        long expires;
        /** The invited device that the phone signed in with its invitation's code joins as, when it registers. */
        String invitation;

        Session(Account account, String udid) {
            this.account = account;
            this.udid = udid;
        }
    }

    private static final class Request {
        String method;
        String path;
        Map<String, String> query = new HashMap<>();
        Map<String, List<String>> queryAll = new HashMap<>();
        HttpExchange exchange;
        byte[] body;
        Matcher match;
        Session session;

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String group(int i) {
            return match.group(i);
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonElement json() {
            String text = text().trim();
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        }

        JsonObject object() {
            JsonElement json = json();
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        Map<String, String> form() {
            return parseForm(text());
        }
    }

    private static final class Response {
        final int code;
        final Object body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Response(int code, Object body) {
            this.code = code;
            this.body = body;
        }

        Response header(String name, String value) {
            if (value != null) {
                headers.put(name, value);
            }
            return this;
        }
    }

    private interface Handler {
        Response handle(Request request) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final boolean authenticated;
        final Handler handler;

        Route(String method, String pattern, boolean authenticated, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern.replace("{}", "([^/]+)"));
            this.authenticated = authenticated;
            this.handler = handler;
        }
    }

    private BackendStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::serve);
        definePricePlans();
        defineRoutes();
    }

    public static BackendStub start(int port) throws IOException {
        BackendStub stub = new BackendStub(port);
        stub.server.start();
        return stub;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("Backend stand-in listening on http://localhost:" + port + "/");
    }

    public void stop() {
        server.stop(0);
    }

    /** The network comes back after stop(): the same backend, with all its state, listening on its port again. */
    public void restart() throws IOException {
        int port = port();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The last code or token "sent" by SMS or e-mail to a phone number, e-mail or user name. */
    public synchronized String lastMessageTo(String recipient) {
        List<String> messages = outbox.get(normalize(recipient));
        return messages == null || messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Lets every access token issued so far run out, as time would. */
    public synchronized void expireAccessTokens() {
        for (Session session : accessTokens.values()) {
            session.expires = 0;
        }
    }

    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** Puts a device (a child's phone, a watch) on an account, as its own set-up would; returns its udid. */
    public synchronized String addDevice(String username, JsonObject device) {
        String udid = device.has("udid") ? device.get("udid").getAsString() : UUID.randomUUID().toString();
        device.addProperty("udid", udid);
        device.addProperty("registrationDate", System.currentTimeMillis());
        findAccount(username).devices.put(udid, device.deepCopy());
        return udid;
    }

    /** A line of the carrier account (its phone number and its user's name), as the carrier's shop adds it. */
    public synchronized void addCarrierLine(String username, String phoneNumber, String displayName) {
        JsonObject line = new JsonObject();
        line.addProperty("phoneNumber", phoneNumber);
        line.addProperty("displayName", displayName);
        findAccount(username).carrierLines.add(line);
    }

    /** Puts an account on a paid plan of phones only, as the carrier's shop would: its phones drive, it takes no tracker. */
    public synchronized void usePhonesOnlyPlan(String username) {
        useChangedFamilyPlan(username, 3, "Family phones", "Tracker", "maximum", new JsonPrimitive(0));
    }

    /** Puts an account on a paid plan whose phones can't be located, as the carrier's shop would. */
    public synchronized void usePlanWithoutPhoneLocation(String username) {
        useChangedFamilyPlan(username, 4, "Family without locating phones", "SmartPhone", "locationServicesAllowed", new JsonPrimitive(false));
    }

    /** Puts an account on a new paid plan: the family plan with one property of one device type changed. */
    private void useChangedFamilyPlan(String username, long id, String name, String deviceType, String property, JsonPrimitive value) {
        JsonObject plan = pricePlan(id, name, 999, false, 10, true);
        for (JsonElement type : plan.getAsJsonArray("types")) {
            if (deviceType.equals(type.getAsJsonObject().get("type").getAsString())) {
                type.getAsJsonObject().add(property, value);
            }
        }
        pricePlans.add(plan);
        findAccount(username).pricePlanId = id;
    }

    /** A tracker as its maker ships it, known by the shared secret in its QR code, until a family takes it. */
    public synchronized void addTracker(String secret, String manufacturer) {
        JsonObject tracker = new JsonObject();
        tracker.addProperty("type", "Tracker");
        tracker.addProperty("manufacturer", manufacturer);
        tracker.add("info", new JsonObject());  // what it tells of itself (its IMEI, live tracking): nothing here
        trackers.put(secret, tracker);
    }

    /** An account at a device maker's, with its password and the one device (type, name) that it holds. */
    public synchronized void addMakerAccount(String manufacturer, String username, String password, String type, String name) {
        JsonObject device = new JsonObject();
        device.addProperty("id", UUID.randomUUID().toString());
        device.addProperty("type", type);
        device.addProperty("manufacturer", manufacturer);
        device.addProperty("name", name);
        JsonObject account = new JsonObject();
        account.addProperty("manufacturer", manufacturer);
        account.addProperty("password", password);
        account.add("devices", new JsonArray());
        account.getAsJsonArray("devices").add(device);
        makerAccounts.put(username, account);
    }

    /** An account's family events, oldest first. */
    public synchronized List<JsonObject> events(String username) {
        return new ArrayList<>(findAccount(username).events);
    }

    /** An account's devices as the backend holds them now. */
    public synchronized List<JsonObject> devices(String username) {
        List<JsonObject> devices = new ArrayList<>();
        findAccount(username).devices.values().forEach(device -> devices.add(device.deepCopy()));
        return devices;
    }

    /** A device of an account as the backend holds it now. */
    public synchronized JsonObject device(String username, String udid) {
        return findAccount(username).devices.get(udid).deepCopy();
    }

    // ---------------------------------------------------------------- plumbing

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request();
            request.exchange = exchange;
            request.method = exchange.getRequestMethod();
            request.path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    String key = decode(kv[0]);
                    String value = kv.length > 1 ? decode(kv[1]) : "";
                    request.query.put(key, value);
                    request.queryAll.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
                }
            }
            request.body = okio.Okio.buffer(okio.Okio.source(exchange.getRequestBody())).readByteArray();
            synchronized (this) {
                response = dispatch(request);
            }
        } catch (RuntimeException e) {
            response = error(400, "Bad request: " + e.getMessage());
        }
        byte[] bytes;
        if (response.body == null) {
            bytes = new byte[0];
        } else if (response.body instanceof byte[]) {
            bytes = (byte[]) response.body;
        } else {
            bytes = (response.body instanceof String ? gson.toJson(new JsonPrimitive((String) response.body))
                    : gson.toJson(response.body)).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        }
        exchange.sendResponseHeaders(response.code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Response dispatch(Request request) throws IOException {
        boolean pathKnown = false;
        for (Route route : routes) {
            Matcher matcher = route.pattern.matcher(request.path);
            if (!matcher.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route.method.equals(request.method)) {
                continue;
            }
            request.match = matcher;
            String authorization = request.header("Authorization");
            Session session = authorization == null ? null : accessTokens.get(authorization);
            if (session != null && session.expires < System.currentTimeMillis()) {
                session = null;
            }
            request.session = session;
            if (route.authenticated && session == null) {
                return error(401, "Unauthorized");
            }
            if (session != null && session.udid != null && !session.account.devices.containsKey(session.udid)) {
                // This device was removed from its account: the app signs out on 404.
                return error(404, "Device removed");
            }
            return route.handler.handle(request);
        }
        return pathKnown ? error(405, "Method not allowed") : error(404, "Not found");
    }

    private void route(String method, String pattern, boolean authenticated, Handler handler) {
        routes.add(new Route(method, pattern, authenticated, handler));
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (!text.isEmpty()) {
            for (String pair : text.split("&")) {
                String[] kv = pair.split("=", 2);
                form.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        return form;
    }

    private static Response ok(Object body) {
        return new Response(200, body);
    }

    private static Response error(int code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        return new Response(code, body);
    }

    /** A thing the request names that isn't there: 400 with code 404 in the body (a plain 404 signs the app out). */
    private static Response missing(String message) {
        Response response = error(400, message);
        ((JsonObject) response.body).addProperty("code", 404);
        return response;
    }

    private static String normalize(String recipient) {
        return recipient == null ? "" : recipient.trim().toLowerCase(Locale.ROOT);
    }

    private static String string(JsonObject object, String... names) {
        for (String name : names) {
            JsonElement value = object.get(name);
            if (value != null && value.isJsonPrimitive()) {
                return value.getAsString();
            }
            if (value != null && value.isJsonObject()) {
                String nested = string(value.getAsJsonObject(), "number", "value", "phoneNumber");
                if (nested != null) {
                    return nested;
                }
            }
        }
        return null;
    }

    private static boolean isPhoneNumber(String value) {
        return value != null && value.replaceAll("[\\s()+.-]", "").matches("\\d{10,15}");
    }

    private static boolean isEmail(String value) {
        return value != null && value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private String code() {
        return String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
    }

    private void send(String recipient, String message) {
        outbox.computeIfAbsent(normalize(recipient), k -> new ArrayList<>()).add(message);
    }

    private Account findAccount(String username) {
        if (username == null) {
            return null;
        }
        String wanted = normalize(username);
        for (Account account : accounts.values()) {
            if (normalize(account.username).equals(wanted) || (account.msisdn != null
                    && sameNumber(account.msisdn, digits(username)))) {
                return account;
            }
        }
        return null;
    }

    /** A number in national form (2015550123) and with its country code (12015550123) are one number. */
    private static boolean sameNumber(String a, String b) {
        return a.length() >= 10 && b.length() >= 10 && (a.endsWith(b) || b.endsWith(a));
    }

    /** Phone numbers by their digits, e-mail addresses and names in lower case. */
    private static String key(String username) {
        return isPhoneNumber(username) ? digits(username) : normalize(username);
    }

    private static String digits(String value) {
        return value == null ? null : value.replaceAll("\\D", "");
    }

    private Account createAccount(String username, String password, String msisdn) {
        Account account = new Account();
        account.id = ids.incrementAndGet();
        account.username = username;
        account.password = password;
        account.msisdn = msisdn;
        account.pricePlanId = pricePlans.get(0).get("id").getAsLong();
        accounts.put(account.id, account);
        return account;
    }

    /** Signs the account in: fresh token pair in the headers the app reads. */
    private Response signIn(Account account, String udid) {
        // The session speaks for a device only once that device is registered.
        Session session = new Session(account, account.devices.containsKey(udid) ? udid : null);
        session.expires = System.currentTimeMillis() + accessTokenLifetimeMillis;
        String accessToken = "Bearer " + UUID.randomUUID();
        String refreshToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, session);
        refreshTokens.put(refreshToken, session);
        return ok(null)
                .header("Authorization", accessToken)
                .header("X-SafePath-Refresh-Token", refreshToken)
                .header("X-SafePath-Account-Status", account.status)
                .header("X-SafePath-Reset-Password-Token", account.resetPasswordToken)
                .header("X-SafePath-Uaid", String.valueOf(account.id))
                .header("X-Resource-Id", String.valueOf(account.id));
    }

    /** An invitation's code names its invitation and account: it signs a phone in once, to join as the invited member. */
    private Response signInByInvitation(String code) {
        for (Account account : accounts.values()) {
            for (JsonObject invitation : account.invitations.values()) {
                if (invitation.get("invitationCode").getAsString().equals(code)) {
                    account.invitations.remove(string(invitation, "udid"));
                    Response response = signIn(account, null);
                    accessTokens.get(response.headers.get("Authorization")).invitation = string(invitation, "udid");
                    return response;
                }
            }
        }
        return error(401, "Wrong invitation code");
    }

    private void endSessions(Session session) {
        accessTokens.values().removeIf(s -> s == session);
        refreshTokens.values().removeIf(s -> s == session);
    }

    /** A device's data object, made on first use. */
    private static JsonObject data(JsonObject device) {
        if (!device.has("data") || !device.get("data").isJsonObject()) {
            device.add("data", new JsonObject());
        }
        return device.getAsJsonObject("data");
    }

    private static String phoneNumber(JsonObject device) {
        return string(data(device), "phoneNumber");
    }

    private JsonObject device(Request request, String udid) {
        return request.session.account.devices.get(udid);
    }

    private JsonObject accountJson(Account account) {
        JsonObject json = account.data == null ? new JsonObject() : account.data.deepCopy();
        json.remove("password");
        json.addProperty("id", account.id);
        json.addProperty("username", account.username);
        json.addProperty("status", account.status);
        JsonObject plan = plan(account.pricePlanId);
        json.add("pricePlanCurrent", plan);
        json.addProperty("pricePlanTrialEnabled", false);
        // Devices and safe zones go out as lists: the app's deserializers key them itself.
        JsonArray devices = new JsonArray();
        account.devices.values().forEach(devices::add);
        json.add("devices", devices);
        JsonArray zones = new JsonArray();
        account.safeZones.values().forEach(zones::add);
        json.add("safeZones", zones);
        JsonArray linked = new JsonArray();
        account.linkedAccounts.values().forEach(linked::add);
        json.add("linkedAccounts", linked);
        return json;
    }

    private JsonObject plan(long id) {
        for (JsonObject plan : pricePlans) {
            if (plan.get("id").getAsLong() == id) {
                return plan;
            }
        }
        return null;
    }

    /** The entry of a device type in the account's current plan, null where the plan has none. */
    private JsonObject planType(Account account, String deviceType) {
        for (JsonElement type : plan(account.pricePlanId).getAsJsonArray("types")) {
            if (deviceType.equalsIgnoreCase(type.getAsJsonObject().get("type").getAsString())) {
                return type.getAsJsonObject();
            }
        }
        return null;
    }

    private int planMaximum(Account account, String deviceType) {
        JsonObject type = planType(account, deviceType);
        return type == null ? 0 : type.get("maximum").getAsInt();
    }

    private boolean planAllows(Account account, String deviceType, String feature) {
        JsonObject type = planType(account, deviceType);
        return type != null && type.get(feature).getAsBoolean();
    }

    private int countDevices(Account account, String deviceType) {
        int count = 0;
        for (JsonObject device : account.devices.values()) {
            if (device.has("type") && deviceType.equalsIgnoreCase(device.get("type").getAsString())) {
                count++;
            }
        }
        return count;
    }

    private void definePricePlans() {
        pricePlans.add(pricePlan(1, "Basic", 0, true, 2, false));
        pricePlans.add(pricePlan(2, "Family", 999, false, 10, true));
    }

    private JsonObject pricePlan(long id, String name, int cost, boolean free, int maximum, boolean premium) {
        JsonObject plan = new JsonObject();
        plan.addProperty("id", id);
        plan.addProperty("name", name);
        plan.addProperty("description", name + " plan");
        plan.addProperty("defaultPlan", free);
        plan.addProperty("isFree", free);
        plan.addProperty("cost", cost);
        plan.addProperty("currency", "USD");
        plan.addProperty("billingPeriod", 1);
        plan.addProperty("billingPeriodUnit", "MONTH");
        plan.addProperty("maxSafeZones", premium ? 20 : 2);
        plan.addProperty("isVisible", true);
        plan.addProperty("inAppSubscriptionEnabled", premium);
        if (premium) {
            plan.addProperty("productId", "family_monthly");
        }
        JsonArray types = new JsonArray();
        for (String type : new String[]{"SmartPhone", "FeaturePhone", "Tracker", "Wearable"}) {
            JsonObject deviceType = new JsonObject();
            deviceType.addProperty("type", type);
            deviceType.addProperty("maximum", type.equals("SmartPhone") ? maximum
                    : type.equals("Tracker") ? (premium ? 2 : 0) : (premium ? 4 : 1));
            deviceType.addProperty("locationServicesEnabled", true);
            deviceType.addProperty("locationServicesAllowed", true);
            deviceType.addProperty("parentalControlsEnabled", premium);
            deviceType.addProperty("parentalControlsAllowed", premium);
            deviceType.addProperty("phoneSecurityEnabled", premium);
            deviceType.addProperty("phoneSecurityAllowed", premium);
            deviceType.addProperty("driveEnabled", premium);
            deviceType.addProperty("voipAllowed", premium);
            types.add(deviceType);
        }
        plan.add("types", types);
        return plan;
    }

    private String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    // ---------------------------------------------------------------- endpoints

    private void defineRoutes() {
        defineAuth();
        defineAccount();
        defineCarrier();
        defineDevices();
        defineSafeZonesAndEvents();
        defineInvitations();
        defineParentalControls();
        defineContent();
    }

    private void defineAuth() {
        route("POST", "api/auth/login", false, r -> {
            JsonObject credential = r.object();
            String username = string(credential, "username", "email", "identifier", "msisdn", "phoneNumber");
            String secret = string(credential, "password", "otp", "code", "temporaryPassword");
            Account account = findAccount(username);
            String type = string(credential, "type");
            boolean otp = type != null && type.contains("Otp");
            if (otp && username == null) {
                return signInByInvitation(secret);
            }
            if (account == null || secret == null) {
                return error(401, "Wrong user name or password");
            }
            if (otp) {
                if (!secret.equals(carrierOtps.get(key(username)))) {
                    return error(401, "Wrong one-time password");
                }
                carrierOtps.remove(key(username));
            } else if (!secret.equals(account.password)) {
                return error(401, "Wrong user name or password");
            }
            return signIn(account, string(credential, "udid"));
        });
        route("GET", "api/auth/logout", true, r -> {
            endSessions(r.session);
            return ok(null);
        });
        route("POST", "api/auth/changePassword", true, r -> {
            Map<String, String> form = r.form();
            Account account = r.session.account;
            if (!account.password.equals(form.get("oldPassword"))) {
                return error(403, "Wrong password");
            }
            String password = form.get("newPassword");
            if (password == null || password.length() < 6) {
                return error(412, "Password too short");
            }
            account.password = password;
            return ok(null);
        });
        route("POST", "api/auth/forgotPassword", false, r -> {
            Account account = findAccount(r.form().get("username"));
            if (account != null) {
                String token = UUID.randomUUID().toString();
                resetTokens.put(token, account.username);
                send(account.username, token);
            }
            return ok(null);
        });
        route("POST", "api/auth/forgotPassword/{}/changePassword", false, r -> {
            String username = resetTokens.get(r.group(1));
            String password = r.form().get("newPassword");
            if (username == null) {
                return error(403, "Unknown reset token");
            }
            if (password == null || password.length() < 6) {
                return error(412, "Password too short");
            }
            resetTokens.remove(r.group(1));
            findAccount(username).password = password;
            return ok(null);
        });
        route("POST", "api/auth/checkPassword", true, r ->
                r.session.account.password.equals(r.form().get("password")) ? ok(null) : error(403, "Wrong password"));
        route("POST", "api/auth/renewAccessToken", false, r -> {
            Session old = refreshTokens.remove(r.form().get("refreshToken"));
            if (old == null) {
                return error(401, "Unknown refresh token");
            }
            endSessions(old);
            if (old.udid != null && !old.account.devices.containsKey(old.udid)) {
                return error(404, "Device removed");
            }
            return signIn(old.account, old.udid);
        });
    }

    private void defineAccount() {
        route("POST", "api/account", false, r -> {
            JsonObject body = r.object();
            String username = string(body, "username", "email");
            String password = string(body, "password");
            if (!isEmail(username) && !isPhoneNumber(username) || password == null || password.length() < 6) {
                return error(412, "Invalid user name or password");
            }
            if (findAccount(username) != null) {
                return error(409, "Account exists");
            }
            String phoneNumber = string(body, "phoneNumber");
            Account account = createAccount(username, password, isPhoneNumber(phoneNumber) ? digits(phoneNumber)
                    : isPhoneNumber(username) ? digits(username) : null);
            account.data = body;
            account.confirmationCode = code();
            send(username, account.confirmationCode);
            return signIn(account, null);
        });
        route("GET", "api/account/{}", true, r -> {
            Account account = r.session.account;
            return String.valueOf(account.id).equals(r.group(1)) ? ok(accountJson(account)) : error(403, "Not your account");
        });
        route("POST", "api/account/confirmationcode", true, r -> {
            Account account = r.session.account;
            if (account.msisdn == null) {
                return error(412, "The account has no phone number");
            }
            account.confirmationCode = code();
            send(account.msisdn, account.confirmationCode);
            return ok(null);
        });
        route("POST", "api/account/confirmationcode/{}", true, r -> {
            Account account = r.session.account;
            String msisdn = digits(string(r.object(), "msisdn", "phoneNumber"));
            Account owner = msisdn == null || msisdn.isEmpty() ? null : findAccount(msisdn);
            if (owner != null && owner != account) {
                return error(409, "Number belongs to another account");
            }
            if (account.confirmationCode == null || !account.confirmationCode.equals(r.group(1))) {
                return error(403, "Wrong confirmation code");
            }
            account.confirmationCode = null;
            account.status = "ACTIVE";
            if (msisdn != null && !msisdn.isEmpty()) {
                account.msisdn = msisdn;
            }
            return ok(null);
        });
        route("POST", "api/account/linked", true, r -> {
            JsonObject linked = r.object();
            if ("SharedSecretProvision".equals(string(linked, "type"))) {
                return provisionSharedSecret(r.session.account, string(linked, "secret"));
            }
            if ("UsernamePasswordProvision".equals(string(linked, "type"))) {
                JsonObject maker = makerAccounts.get(string(linked, "username"));
                if (maker == null || !maker.get("password").getAsString().equals(string(linked, "password"))
                        || !maker.get("manufacturer").equals(linked.get("manufacturer"))) {
                    return error(403, "Wrong user name or password at the maker's");
                }
                linked = new JsonObject();
                linked.addProperty("name", string(r.object(), "username"));
                linked.add("manufacturer", maker.get("manufacturer"));
                linked.addProperty("provisionType", "UsernamePasswordProvision");
                linked.add("devices", maker.get("devices").deepCopy());
            }
            String id = String.valueOf(ids.incrementAndGet());
            linked.addProperty("id", id);
            if (!linked.has("devices")) {
                linked.add("devices", new JsonArray());
            }
            r.session.account.linkedAccounts.put(id, linked);
            return ok(id).header("X-Resource-Id", id);
        });
        route("GET", "api/account/linked/{}", true, r -> {
            JsonObject linked = r.session.account.linkedAccounts.get(r.group(1));
            return linked == null ? missing("No linked account") : ok(linked);
        });
        route("DELETE", "api/account/linked/{}", true, r ->
                r.session.account.linkedAccounts.remove(r.group(1)) == null ? missing("No linked account") : ok(null));
        route("POST", "api/device/{}/linked", true, r -> {
            // A device of a linked account joins the family under its id there.
            for (JsonObject linked : r.session.account.linkedAccounts.values()) {
                for (JsonElement subDevice : linked.getAsJsonArray("devices")) {
                    if (r.group(1).equals(string(subDevice.getAsJsonObject(), "id"))) {
                        JsonObject device = subDevice.getAsJsonObject().deepCopy();
                        device.addProperty("udid", r.group(1));
                        device.addProperty("status", "CONFIRMED");
                        device.addProperty("registrationDate", System.currentTimeMillis());
                        data(device).add("device", subDevice.deepCopy());
                        r.session.account.devices.put(r.group(1), device);
                        return ok(r.group(1)).header("X-Resource-Id", r.group(1));
                    }
                }
            }
            return missing("No device of a linked account");
        });
    }

    /**
     * A shared secret names one tracker: the family takes it as its device, within its plan. Its link (under the
     * device's udid) names the device, until the app has it and drops the link; the device stays.
     */
    private Response provisionSharedSecret(Account account, String secret) {
        JsonObject tracker = trackers.get(secret);
        if (tracker == null) {
            return missing("No tracker with this secret");
        }
        String type = string(tracker, "type");
        Response refused = error(400, tracker.has("udid") ? "The tracker is in use" : "Price plan allows no more trackers");
        ((JsonObject) refused.body).addProperty("code", tracker.has("udid") ? 409 : 405);
        if (tracker.has("udid") || countDevices(account, type) >= planMaximum(account, type)) {
            return refused;
        }
        String udid = UUID.randomUUID().toString();
        tracker.addProperty("udid", udid);
        JsonObject device = tracker.deepCopy();
        device.addProperty("name", type);
        device.addProperty("status", "CONFIRMED");
        device.addProperty("registrationDate", System.currentTimeMillis());
        account.devices.put(udid, device);
        JsonObject linked = new JsonObject();
        linked.addProperty("id", udid);
        linked.add("manufacturer", tracker.get("manufacturer"));
        JsonObject subDevice = tracker.deepCopy();
        subDevice.addProperty("id", udid);
        data(device).add("device", subDevice.deepCopy());
        JsonArray devices = new JsonArray();
        devices.add(subDevice);
        linked.add("devices", devices);
        account.linkedAccounts.put(udid, linked);
        return ok(udid).header("X-Resource-Id", udid);
    }

    /** The carrier's own endpoints: its subscribers are the valid phone numbers. */
    private void defineCarrier() {
        route("GET", "external/api/account/{}/eligibility", false, r -> {
            String mdn = r.group(1);
            if (!isPhoneNumber(mdn)) {
                return error(412, "Not a carrier number");
            }
            return findAccount(mdn) != null ? error(609, "Account exists") : ok(null);
        });
        route("GET", "external/api/otp/{}", false, r -> {
            String username = r.group(1);
            if (!isPhoneNumber(username) && !isEmail(username)) {
                return error(412, "Not a carrier number or e-mail address");
            }
            String password = r.header("X-SafePath-Password");
            if (password != null && !password.isEmpty()) {
                // A new account's password comes with its first one-time password.
                if (findAccount(username) != null) {
                    return error(609, "Account exists");
                }
                pendingPasswords.put(key(username), password);
            }
            String otp = code();
            carrierOtps.put(key(username), otp);
            send(key(username), otp);
            return ok(null);
        });
        route("PUT", "external/api/account/{}/register", false, r -> {
            String username = r.group(1);
            if (!isPhoneNumber(username) && !isEmail(username)) {
                return error(412, "Not a carrier number or e-mail address");
            }
            String otp = r.header("X-SafePath-OTP");
            if (otp == null || !otp.equals(carrierOtps.get(key(username)))) {
                return error(403, "Wrong one-time password");
            }
            if (findAccount(username) != null) {
                return error(609, "Account exists");
            }
            carrierOtps.remove(key(username));
            Account account = createAccount(username, pendingPasswords.remove(key(username)),
                    isPhoneNumber(username) ? digits(username) : null);
            account.status = "ACTIVE";
            String udid = r.header("X-SafePath-Udid");
            if (udid != null && !udid.isEmpty()) {
                // The phone that signs up is the account's first device, to be registered next.
                JsonObject device = new JsonObject();
                device.addProperty("udid", udid);
                device.addProperty("type", "SmartPhone");
                device.addProperty("role", "ADULT");
                device.addProperty("status", "PENDING_REGISTRATION");
                device.addProperty("registrationDate", System.currentTimeMillis());
                account.devices.put(udid, device);
            }
            return signIn(account, udid);
        });
        route("PUT", "external/api/account/upgrade", true, r -> {
            Account account = r.session.account;
            if (account.pricePlanId == 2) {
                return error(412, "Already upgraded");
            }
            account.pricePlanId = 2;
            return ok(null);
        });
        route("PUT", "external/api/account/{}", false, r -> {
            String mdn = digits(r.group(1));
            String otp = r.header("X-SafePath-OTP");
            if (!isPhoneNumber(mdn)) {
                return error(412, "Not a carrier number");
            }
            if (otp == null || !otp.equals(carrierOtps.get(mdn))) {
                return error(403, "Wrong one-time password");
            }
            carrierOtps.remove(mdn);
            Account account = findAccount(mdn);
            if (account == null) {
                account = createAccount(mdn, null, mdn);
                account.status = "ACTIVE";
            }
            return signIn(account, null);
        });
        route("POST", "external/api/account/{}/username", true, r -> {
            String mdn = digits(r.group(1));
            String otp = r.header("X-SafePath-OTP");
            if (otp == null || !otp.equals(carrierOtps.get(mdn))) {
                return error(403, "Wrong one-time password");
            }
            carrierOtps.remove(mdn);
            r.session.account.msisdn = mdn;
            r.session.account.username = mdn;
            return ok(null);
        });
        route("GET", "external/api/account/{}/status", false, r -> {
            if (!isPhoneNumber(r.group(1)) && !isEmail(r.group(1))) {
                return error(412, "Not a carrier number or e-mail address");
            }
            JsonObject status = new JsonObject();
            Account account = findAccount(r.group(1));
            status.addProperty("status", account != null ? "USER_REGISTERED" : "USER_NOT_REGISTERED");
            if (account != null) {
                status.addProperty("name", account.data != null && account.data.has("name")
                        ? string(account.data, "name") : account.username);
            }
            return ok(status);
        });
        route("GET", "external/api/member", true, r -> {
            JsonArray members = new JsonArray();
            r.session.account.carrierLines.forEach(members::add);
            for (JsonObject device : r.session.account.devices.values()) {
                String number = phoneNumber(device);
                if (number != null) {
                    JsonObject member = new JsonObject();
                    member.addProperty("phoneNumber", number);
                    member.addProperty("displayName", string(device, "name"));
                    members.add(member);
                }
            }
            return ok(members);
        });
        route("GET", "external/api/device/{}/count", true, r -> {
            Account account = r.session.account;
            JsonObject available = new JsonObject();
            available.addProperty("value", Math.max(0, planMaximum(account, r.group(1)) - countDevices(account, r.group(1))));
            return ok(available);
        });
    }

    private void defineDevices() {
        route("POST", "api/registerDevice", true, r -> {
            JsonObject registration = r.object();
            String udid = string(registration, "udid");
            Account account = r.session.account;
            JsonObject device = account.devices.get(udid);
            if (device == null && r.session.invitation != null) {
                // The phone joins as the invited member, with the name and role that the parent gave.
                device = account.devices.remove(r.session.invitation);
                account.devices.put(udid, device);
            }
            // A registration again from the device's own record may come without a name or role: the device keeps
            // its own, a new one takes the phone's name and is an adult's.
            String name = string(registration, "name");
            if (name == null) {
                name = device != null ? string(device, "name") : string(registration, "phoneName");
            }
            if (udid == null || udid.isEmpty() || name == null || name.isEmpty()) {
                return error(412, "udid and name are required");
            }
            if (device == null) {
                if (countDevices(account, "SmartPhone") >= planMaximum(account, "SmartPhone")) {
                    return error(602, "Price plan allows no more devices");
                }
                device = new JsonObject();
                device.addProperty("registrationDate", System.currentTimeMillis());
                account.devices.put(udid, device);
            }
            device.addProperty("udid", udid);
            device.addProperty("name", name);
            device.addProperty("type", "SmartPhone");
            device.addProperty("status", "CONFIRMED");
            String role = string(registration, "role") != null ? string(registration, "role") : string(device, "role");
            device.addProperty("role", role == null ? "ADULT" : role);
            device.addProperty("lastAccessDate", System.currentTimeMillis());
            // What the phone tells of itself at registration is its device data.
            device.add("data", registration.deepCopy());
            r.session.udid = udid;
            return ok(null).header("X-Resource-Id", udid);
        });
        route("GET", "api/device", true, r -> {
            JsonArray devices = new JsonArray();
            r.session.account.devices.values().forEach(devices::add);
            return ok(devices);
        });
        route("GET", "api/device/{}", true, r -> {
            JsonObject device = device(r, r.group(1));
            return device == null ? error(404, "No such device") : ok(device);
        });
        route("PATCH", "api/device/{}", true, r -> {
            JsonObject device = device(r, r.group(1));
            if (device == null) {
                return error(404, "No such device");
            }
            JsonElement patch = r.json();
            JsonArray operations = patch.isJsonArray() ? patch.getAsJsonArray() : new JsonArray();
            for (JsonElement element : operations) {
                applyPatch(device, element.getAsJsonObject());
            }
            if (patch.isJsonObject()) {
                patch.getAsJsonObject().entrySet().forEach(e -> device.add(e.getKey(), e.getValue()));
            }
            device.addProperty("udid", r.group(1));
            return ok(device);
        });
        route("DELETE", "api/device/{}", true, r ->
                r.session.account.devices.remove(r.group(1)) == null ? error(404, "No such device") : ok(null));
        route("POST", "api/device/{}/command", true, r -> {
            JsonObject device = device(r, r.group(1));
            if (device == null) {
                return error(404, "No such device");
            }
            JsonObject command = r.object();
            String type = string(command, "type");
            if (type == null || !type.matches("LocateCommand|Ring|Lock|Wipe|Shutdown|CheckIn|Sos")) {
                return error(412, "Unknown command");
            }
            // The plan of the account as it is now decides, whatever plan the app has kept.
            if (type.equals("LocateCommand") && !planAllows(r.session.account, string(device, "type"), "locationServicesAllowed")) {
                return error(602, "Price plan allows no location services");
            }
            command.addProperty("id", ids.incrementAndGet());
            command.addProperty("date", System.currentTimeMillis());
            if (!device.has("commands")) {
                device.add("commands", new JsonArray());
            }
            device.getAsJsonArray("commands").add(command);
            // A check-in or an SOS from a phone is news for the whole family.
            if (type.equals("CheckIn") || type.equals("Sos")) {
                JsonObject event = new JsonObject();
                event.addProperty("type", type.equals("CheckIn") ? "CheckInEvent" : "PanicAlertEvent");
                event.addProperty("udid", r.group(1));
                event.add("data", command);
                addEvent(r.session.account, event);
            }
            return ok(null);
        });
        route("PUT", "api/device/{}/urlfilter", true, r -> {
            JsonObject device = device(r, r.group(1));
            if (device == null) {
                return error(404, "No such device");
            }
            device.add("urlFilter", r.object());
            return ok(null);
        });
        route("GET", "api/device/{}/urlfilter", true, r -> {
            JsonObject device = device(r, r.group(1));
            if (device == null) {
                return error(404, "No such device");
            }
            JsonObject filter = device.has("urlFilter") ? device.getAsJsonObject("urlFilter") : new JsonObject();
            for (String list : new String[]{"blacklist", "exceptions", "allowedCategories"}) {
                if (!filter.has(list)) {
                    filter.add(list, new JsonArray());
                }
            }
            return ok(filter);
        });
        route("POST", "api/device/image/{}", true, r -> {
            JsonObject device = device(r, r.group(1));
            if (device == null) {
                return error(404, "No such device");
            }
            device.addProperty("imageUrl", storeFile(r));
            return ok(null);
        });
        route("PUT", "api/device/{}/phonenumber/{}", true, r -> {
            JsonObject device = device(r, r.group(1));
            if (device == null) {
                return error(404, "No such device");
            }
            if (!isPhoneNumber(r.group(2))) {
                return error(412, "Invalid phone number");
            }
            if (digits(r.group(2)).equals(digits(phoneNumber(device)))) {
                return ok(null);
            }
            String code = code();
            device.addProperty("pendingPhoneNumber", r.group(2));
            device.addProperty("pendingPhoneCode", code);
            send(digits(r.group(2)), code);
            // Accepted: the number counts once the code sent to it comes back.
            return new Response(202, null);
        });
        route("PUT", "api/device/{}/phonenumber/confirm/{}", true, r -> {
            JsonObject device = device(r, r.group(1));
            if (device == null || !device.has("pendingPhoneCode")) {
                return missing("No phone number to confirm");
            }
            if (!device.get("pendingPhoneCode").getAsString().equals(r.group(2))) {
                return error(403, "Wrong confirmation code");
            }
            data(device).add("phoneNumber", device.remove("pendingPhoneNumber"));
            device.remove("pendingPhoneCode");
            return ok(null);
        });
        route("POST", "api/mdm/enroll/{}/start", true, r -> {
            JsonObject device = device(r, r.group(1));
            if (device == null) {
                return error(404, "No such device");
            }
            device.addProperty("mdmEnrollment", "STARTED");
            return ok(null);
        });
        route("POST", "api/device/legaldocument/accept", true, r -> {
            JsonObject device = r.session.udid == null ? null : device(r, r.session.udid);
            if (device == null) {
                return error(412, "Register the device first");
            }
            device.addProperty("legalDocumentAccepted", System.currentTimeMillis());
            return ok(null);
        });
        route("GET", "api/deviceprovision", true, r -> {
            JsonObject root = provisionGroup("root", "Add a device", null);
            JsonArray children = new JsonArray();
            for (String[] invited : new String[][]{{"smartphone", "Smartphone", "SmartPhone"}, {"featurephone", "Feature phone", "FeaturePhone"}}) {
                JsonObject group = provisionGroup(invited[0], invited[1], invited[2]);
                group.addProperty("provisionType", "InviteProvision");
                children.add(group);
            }
            JsonObject tracker = provisionGroup("tracker", "Tracker", "Tracker");
            tracker.addProperty("manufacturer", "Coolpad");
            tracker.addProperty("provisionType", "SharedSecretProvision");
            tracker.add("properties", new JsonObject());
            children.add(tracker);
            JsonObject watch = provisionGroup("watch", "Watch", "Wearable");
            watch.addProperty("manufacturer", "Samsung");
            watch.addProperty("provisionType", "UsernamePasswordProvision");
            watch.add("properties", new JsonObject());
            children.add(watch);
            root.add("children", children);
            return ok(root);
        });
        route("POST", "api/featurePhone/provision", true, r -> {
            String name = string(r.object(), "name");
            String phoneNumber = string(r.object(), "phoneNumber");
            Account account = r.session.account;
            if (name == null || name.isEmpty() || !isPhoneNumber(phoneNumber)) {
                return error(412, "A feature phone needs a name and a valid phone number");
            }
            for (JsonObject other : account.devices.values()) {
                if (digits(phoneNumber).equals(digits(phoneNumber(other)))) {
                    return error(409, "A device with this number is registered");
                }
            }
            if (confirmedFeaturePhones(account) >= planMaximum(account, "FeaturePhone")) {
                return error(602, "Price plan allows no more feature phones");
            }
            String udid = UUID.randomUUID().toString();
            JsonObject device = new JsonObject();
            device.addProperty("udid", udid);
            device.addProperty("name", name);
            device.addProperty("type", "FeaturePhone");
            device.addProperty("status", "WAITING_CONFIRMATION");
            device.addProperty("registrationDate", System.currentTimeMillis());
            data(device).addProperty("phoneNumber", phoneNumber);
            device.addProperty("confirmationCode", code());
            send(digits(phoneNumber), device.get("confirmationCode").getAsString());
            account.devices.put(udid, device);
            return ok(null).header("X-Resource-Id", udid);
        });
        route("POST", "api/featurePhone/resendConfirmationCode/{}", true, r -> {
            JsonObject device = device(r, r.group(1));
            if (device == null || !"FeaturePhone".equals(string(device, "type"))) {
                return error(404, "No such feature phone");
            }
            String code = code();
            device.addProperty("confirmationCode", code);
            send(digits(phoneNumber(device)), code);
            return ok(null);
        });
        route("POST", "api/featurePhone/confirm/{}", true, r -> {
            JsonObject device = device(r, r.group(1));
            if (device == null || !device.has("confirmationCode")) {
                return error(404, "No such feature phone");
            }
            if (!device.get("confirmationCode").getAsString().equals(r.form().get("code"))) {
                return error(403, "Wrong confirmation code");
            }
            if (confirmedFeaturePhones(r.session.account) >= planMaximum(r.session.account, "FeaturePhone")) {
                return error(602, "Price plan allows no more feature phones");
            }
            device.remove("confirmationCode");
            device.addProperty("status", "CONFIRMED");
            return ok(null);
        });
    }

    /** Feature phones take a place in the price plan once their number is confirmed. */
    private static int confirmedFeaturePhones(Account account) {
        int count = 0;
        for (JsonObject device : account.devices.values()) {
            count += "FeaturePhone".equals(string(device, "type")) && "CONFIRMED".equals(string(device, "status")) ? 1 : 0;
        }
        return count;
    }

    private JsonObject provisionGroup(String identifier, String name, String deviceType) {
        JsonObject group = new JsonObject();
        group.addProperty("identifier", identifier);
        group.addProperty("name", name);
        group.addProperty("available", true);
        group.addProperty("type", deviceType == null ? "GROUP" : "DEVICE");
        if (deviceType != null) {
            group.addProperty("deviceType", deviceType);
        }
        group.add("children", new JsonArray());
        return group;
    }

    /** One JSON-patch operation (add, replace, remove) on a path of object keys. */
    private static void applyPatch(JsonObject target, JsonObject operation) {
        String[] keys = string(operation, "path").replaceFirst("^/", "").split("/");
        JsonObject parent = target;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!parent.has(keys[i]) || !parent.get(keys[i]).isJsonObject()) {
                parent.add(keys[i], new JsonObject());
            }
            parent = parent.getAsJsonObject(keys[i]);
        }
        String key = keys[keys.length - 1];
        if ("remove".equals(string(operation, "op"))) {
            parent.remove(key);
        } else {
            parent.add(key, operation.get("value"));
        }
    }

    private String storeFile(Request r) {
        String id = UUID.randomUUID().toString();
        files.put(id, r.body);
        return baseUrl() + "files/" + id;
    }

    private void defineSafeZonesAndEvents() {
        route("POST", "api/safezone", true, r -> {
            JsonObject zone = r.object();
            Response invalid = checkSafeZone(zone);
            if (invalid != null) {
                return invalid;
            }
            Account account = r.session.account;
            if (account.safeZones.size() >= plan(account.pricePlanId).get("maxSafeZones").getAsInt()) {
                return error(602, "Price plan allows no more safe zones");
            }
            // The app names a new zone itself (and looks for that id in the answer).
            String id = string(zone, "id") != null ? string(zone, "id") : String.valueOf(ids.incrementAndGet());
            zone.addProperty("id", id);
            account.safeZones.put(id, zone);
            return ok(new ArrayList<>(account.safeZones.values()));
        });
        route("PUT", "api/safezone", true, r -> {
            JsonObject zone = r.object();
            String id = string(zone, "id");
            if (id == null || !r.session.account.safeZones.containsKey(id)) {
                return missing("No such safe zone");
            }
            Response invalid = checkSafeZone(zone);
            if (invalid != null) {
                return invalid;
            }
            r.session.account.safeZones.put(id, zone);
            return ok(zone);
        });
        route("POST", "api/safezone/delete/{}", true, r -> {
            Account account = r.session.account;
            if (account.safeZones.remove(r.group(1)) == null) {
                return missing("No such safe zone");
            }
            return ok(new ArrayList<>(account.safeZones.values()));
        });
        route("GET", "api/safezone/{}", true, r -> {
            JsonObject zone = r.session.account.safeZones.get(r.group(1));
            return zone == null ? missing("No such safe zone") : ok(zone);
        });
        route("POST", "api/geofencing/{}/event/create", true, r -> {
            if (device(r, r.group(1)) == null) {
                return error(404, "No such device");
            }
            for (JsonElement element : r.json().getAsJsonArray()) {
                JsonObject event = element.getAsJsonObject();
                JsonObject familyEvent = new JsonObject();
                familyEvent.addProperty("type", "SafeZoneEvent");
                familyEvent.addProperty("udid", r.group(1));
                if (event.has("date")) {
                    familyEvent.add("date", event.get("date"));
                }
                familyEvent.add("data", event);
                addEvent(r.session.account, familyEvent);
            }
            return ok(null);
        });
        route("POST", "api/familyevent", true, r -> {
            JsonObject event = r.object();
            String udid = string(event, "udid");
            if (udid == null || device(r, udid) == null || string(event, "type") == null) {
                return error(412, "Event needs a type and a device");
            }
            addEvent(r.session.account, event);
            return ok(null);
        });
        route("GET", "api/familyevent", true, r -> {
            // The latest events first, as the history lists them.
            List<JsonObject> latest = new ArrayList<>(r.session.account.events);
            latest.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
            return ok(latest);
        });
        route("GET", "api/familyevent/summary/{}", true, r -> {
            Map<Long, Integer> perDay = new LinkedHashMap<>();
            for (JsonObject event : events(r, r.group(1))) {
                long day = event.get("date").getAsLong() / 86400000L * 86400000L;
                perDay.merge(day, 1, Integer::sum);
            }
            JsonArray summary = new JsonArray();
            perDay.forEach((day, count) -> {
                JsonObject item = new JsonObject();
                item.addProperty("date", day);
                item.addProperty("count", count);
                summary.add(item);
            });
            return ok(summary);
        });
        route("GET", "api/familyevent/{}", true, r -> {
            List<JsonObject> page = new ArrayList<>();
            Long after = r.query.containsKey("after") ? millis(r.query.get("after")) : null;
            Long before = r.query.containsKey("before") ? millis(r.query.get("before")) : null;
            int size = r.query.containsKey("size") ? Integer.parseInt(r.query.get("size")) : Integer.MAX_VALUE;
            for (JsonObject event : events(r, r.group(1))) {
                long date = event.get("date").getAsLong();
                if ((after == null || date > after) && (before == null || date < before) && page.size() < size) {
                    page.add(event);
                }
            }
            return ok(page);
        });
    }

    private Response checkSafeZone(JsonObject zone) {
        JsonElement location = zone.get("location");
        JsonElement radius = zone.get("circleRadius");
        if (string(zone, "name") == null || location == null || !location.isJsonObject()
                || radius == null || radius.getAsFloat() <= 0) {
            return error(412, "A safe zone needs a name, a location and a radius");
        }
        return null;
    }

    private void addEvent(Account account, JsonObject event) {
        event.addProperty("eventId", String.valueOf(ids.incrementAndGet()));
        event.addProperty("date", event.has("date") ? millis(event.get("date").getAsString()) : System.currentTimeMillis());
        account.events.add(event);
    }

    /** A date as the app's JSON writes it (ISO 8601, UTC) or as milliseconds. */
    private static long millis(String date) {
        return date.matches("-?\\d+") ? Long.parseLong(date) : java.time.Instant.parse(date).toEpochMilli();
    }

    private List<JsonObject> events(Request r, String udid) {
        List<String> types = r.queryAll.get("type");
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject event : r.session.account.events) {
            if (udid.equals(string(event, "udid")) && (types == null || types.contains(string(event, "type")))) {
                result.add(event);
            }
        }
        result.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
        return result;
    }

    private void defineInvitations() {
        route("POST", "api/invite/create", true, r -> {
            // Each request is accepted (a pending device, a code sent by SMS or e-mail) or rejected with a reason.
            JsonArray accepted = new JsonArray();
            JsonArray rejected = new JsonArray();
            for (JsonElement element : r.json().getAsJsonArray()) {
                JsonObject request = element.getAsJsonObject();
                String phone = string(request, "phoneNumber");
                String email = string(request, "email");
                JsonObject response = new JsonObject();
                response.add("invitationRequest", request);
                String reason = phone == null && email == null ? "REJECTED_UNKNOWN_ERROR"
                        : phone != null && !isPhoneNumber(phone) ? "REJECTED_INVALID_PHONE_NUMBER"
                        : email != null && !email.isEmpty() && !isEmail(email) ? "REJECTED_INVALID_EMAIL"
                        : phone != null && findAccount(phone) != null ? "REJECTED_PHONE_NUMBER_DUPLICATE"
                        : email != null && findAccount(email) != null ? "REJECTED_EMAIL_DUPLICATE" : null;
                if (reason != null) {
                    response.addProperty("reason", reason);
                    rejected.add(response);
                    continue;
                }
                String udid = UUID.randomUUID().toString();
                JsonObject device = new JsonObject();
                device.addProperty("udid", udid);
                device.addProperty("name", string(request, "name") == null ? phone != null ? phone : email : string(request, "name"));
                device.addProperty("type", "SmartPhone");
                device.addProperty("status", "PENDING_REGISTRATION");
                device.addProperty("registrationDate", System.currentTimeMillis());
                device.addProperty("role", string(request, "role") == null ? "ADULT" : string(request, "role"));
                r.session.account.devices.put(udid, device);
                response.addProperty("udid", udid);
                response.addProperty("invitationCode", code());
                response.addProperty("smsEnabled", phone != null);
                response.addProperty("emailEnabled", email != null && !email.isEmpty());
                r.session.account.invitations.put(udid, response);
                send(phone != null ? digits(phone) : email, response.get("invitationCode").getAsString());
                accepted.add(response);
            }
            JsonObject result = new JsonObject();
            result.add("accepted", accepted);
            result.add("rejected", rejected);
            return ok(result);
        });
        route("POST", "api/invite/resend/{}", true, r -> {
            JsonObject invitation = r.session.account.invitations.get(r.group(1));
            if (invitation == null) {
                return missing("No such invitation");
            }
            invitation.addProperty("invitationCode", code());
            send(string(invitation.getAsJsonObject("invitationRequest"), "phoneNumber", "email"),
                    invitation.get("invitationCode").getAsString());
            return ok(invitation);
        });
        route("POST", "api/invite/remove/{}", true, r -> {
            if (r.session.account.invitations.remove(r.group(1)) == null) {
                return missing("No such invitation");
            }
            r.session.account.devices.remove(r.group(1));
            return ok(null);
        });
        route("POST", "api/invite/image/{}", true, r -> {
            JsonObject device = device(r, r.group(1));
            if (device == null) {
                return missing("No such invitation");
            }
            device.addProperty("imageUrl", storeFile(r));
            return ok(null);
        });
    }

    private JsonObject parentalControls(Request r) {
        JsonObject device = device(r, r.group(1));
        if (device == null) {
            return null;
        }
        if (!device.has("parentalControls")) {
            JsonObject controls = new JsonObject();
            controls.addProperty("blockMode", "ALLOW_ALL");
            controls.add("apps", new JsonArray());
            // Each device starts with the backend's two named periods, which the parent edits.
            JsonArray periods = new JsonArray();
            periods.add(period(ids.incrementAndGet(), "School", "08:00", "15:00", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY"));
            periods.add(period(ids.incrementAndGet(), "Night", "21:00", "07:00", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "SUNDAY"));
            controls.add("periods", periods);
            controls.addProperty("blockInAppPurchases", false);
            controls.addProperty("blockInstallNewApps", false);
            controls.addProperty("urlFilterEnabled", false);
            controls.add("onDemand", new JsonArray());
            controls.add("onDemandDeclined", new JsonArray());
            device.add("parentalControls", controls);
        }
        return device.getAsJsonObject("parentalControls");
    }

    private static JsonObject period(long id, String name, String start, String end, String... days) {
        JsonObject period = new JsonObject();
        period.addProperty("id", id);
        period.addProperty("name", name);
        period.addProperty("startTime", start);
        period.addProperty("endTime", end);
        JsonArray dayList = new JsonArray();
        for (String day : days) {
            dayList.add(day);
        }
        period.add("days", dayList);
        return period;
    }

    private Response status(Request r, JsonObject controls) {
        JsonObject status = new JsonObject();
        status.addProperty("enabled", !"ALLOW_ALL".equals(controls.get("blockMode").getAsString()));
        // The child's device data tells the family whether its apps are controlled (SmartPhoneData.parentalControlAppsEnabled).
        JsonObject device = device(r, r.group(1));
        if (device.has("data")) {
            device.getAsJsonObject("data").add("parentalControlAppsEnabled", status.get("enabled"));
        }
        status.add("mode", controls.get("blockMode"));
        return ok(status);
    }

    private interface ControlsHandler {
        Response handle(Request r, JsonObject controls) throws IOException;
    }

    private void control(String path, ControlsHandler handler) {
        route(path.startsWith("GET ") ? "GET" : "POST", "api/v2/parentalcontrol/" + path.replaceFirst("^GET ", ""), true, r -> {
            JsonObject controls = parentalControls(r);
            return controls == null ? error(404, "No such device") : handler.handle(r, controls);
        });
    }

    private void defineParentalControls() {
        control("devices/{}/apps/sync", (r, c) -> {
            JsonElement apps = r.json();
            JsonArray list = apps.isJsonArray() ? apps.getAsJsonArray() : r.object().getAsJsonArray("apps");
            Map<String, JsonObject> known = new HashMap<>();
            c.getAsJsonArray("apps").forEach(a -> known.put(string(a.getAsJsonObject(), "packageName"), a.getAsJsonObject()));
            JsonArray synced = new JsonArray();
            for (JsonElement element : list == null ? new JsonArray() : list) {
                // An app keeps the id and the block mode it had; a new one is allowed and shown.
                JsonObject installed = element.getAsJsonObject();
                // The phone names an installed app's package "package" (the app's AppSerializer).
                String packageName = string(installed, "packageName", "package");
                JsonObject app = known.get(packageName);
                if (app == null) {
                    app = new JsonObject();
                    app.addProperty("id", ids.incrementAndGet());
                    app.addProperty("blockMode", "ALLOW");
                    app.addProperty("visible", true);
                    app.add("enabledPeriods", new JsonArray());
                }
                app.addProperty("packageName", packageName);
                for (String field : new String[]{"name", "category"}) {
                    if (installed.has(field)) {
                        app.add(field, installed.get(field));
                    }
                }
                synced.add(app);
            }
            c.add("apps", synced);
            return ok(null);
        });
        control("devices/{}/urlfilter/validate", (r, c) -> {
            String url = string(r.object(), "url");
            if (url == null) {
                return error(412, "No url");
            }
            boolean blocked = false;
            JsonObject device = device(r, r.group(1));
            if (c.get("urlFilterEnabled").getAsBoolean() && device.has("urlFilter")) {
                for (JsonElement site : device.getAsJsonObject("urlFilter").getAsJsonArray("blacklist")) {
                    String host = site.isJsonObject() ? string(site.getAsJsonObject(), "url", "name") : site.getAsString();
                    blocked |= host != null && url.contains(host);
                }
            }
            JsonObject response = new JsonObject();
            response.addProperty("udid", r.group(1));
            response.addProperty("url", url);
            response.addProperty("blocked", blocked);
            response.addProperty("packageName", string(r.object(), "packageName"));
            return ok(response);
        });
        route("POST", "api/v2/parentalcontrol/{}/permission/request", true, r -> {
            JsonObject device = device(r, r.group(1));
            if (device == null) {
                return error(404, "No such device");
            }
            String type = r.form().get("type");
            if (type == null || type.isEmpty()) {
                return error(412, "No permission type");
            }
            JsonObject event = new JsonObject();
            event.addProperty("type", "PermissionRequest");
            event.addProperty("udid", r.group(1));
            event.addProperty("data", type);
            addEvent(r.session.account, event);
            return ok(null);
        });
        control("devices/{}/apps/whitelist/settings/update", (r, c) -> {
            // The named apps (all, when none is named) get the mode and the periods they may be used in.
            JsonObject update = r.object();
            JsonArray named = update.has("apps") ? update.getAsJsonArray("apps") : new JsonArray();
            for (JsonElement element : c.getAsJsonArray("apps")) {
                JsonObject app = element.getAsJsonObject();
                if (named.size() == 0 || named.contains(app.get("id"))) {
                    app.add("blockMode", update.get("mode"));
                    JsonArray periods = new JsonArray();
                    if (update.has("enabledPeriods")) {
                        update.getAsJsonArray("enabledPeriods").forEach(id -> {
                            JsonObject period = new JsonObject();
                            period.add("id", id);
                            periods.add(period);
                        });
                    }
                    app.add("enabledPeriods", periods);
                }
            }
            // The device's mode: all its apps in one mode (ALLOW_ALL, BLOCK_ALL, BLOCK_ALL_PERIODICALLY), or CUSTOM.
            Set<String> modes = new HashSet<>();
            for (JsonElement app : c.getAsJsonArray("apps")) {
                modes.add(string(app.getAsJsonObject(), "blockMode"));
            }
            String mode = modes.size() == 1 ? modes.iterator().next() : "CUSTOM";
            c.addProperty("blockMode", "ALLOW".equals(mode) || modes.isEmpty() ? "ALLOW_ALL" : "BLOCK".equals(mode) ? "BLOCK_ALL"
                    : "BLOCK_PERIODICALLY".equals(mode) ? "BLOCK_ALL_PERIODICALLY" : "CUSTOM");
            return status(r, c);
        });
        control("devices/{}/apps/whitelist/blocktime/periods/update/{}", (r, c) -> {
            JsonObject period = r.object();
            period.addProperty("id", Long.parseLong(r.group(2)));
            JsonArray periods = c.getAsJsonArray("periods");
            for (int i = periods.size() - 1; i >= 0; i--) {
                if (periods.get(i).getAsJsonObject().get("id").getAsLong() == Long.parseLong(r.group(2))) {
                    periods.remove(i);
                }
            }
            periods.add(period);
            return ok(null);
        });
        control("GET devices/{}/apps/whitelist/list", (r, c) -> ok(c));
        control("devices/{}/ondemand/create", (r, c) -> {
            JsonObject request = r.object();
            // A request still pending, or one the parent declined, holds the next back until the timeout is over.
            long timeout = TimeUnit.MINUTES.toMillis(ON_DEMAND_TIMEOUT_MINUTES);
            for (String list : new String[]{"onDemand", "onDemandDeclined"}) {
                for (JsonElement held : c.getAsJsonArray(list)) {
                    JsonObject earlier = held.getAsJsonObject();
                    if (String.valueOf(string(request, "package")).equals(string(earlier, "package"))
                            && earlier.get("time").getAsLong() + timeout > System.currentTimeMillis()) {
                        JsonObject response = new JsonObject();
                        response.addProperty("denied", list.equals("onDemandDeclined"));
                        response.addProperty("suppressedUntil", earlier.get("time").getAsLong() + timeout);
                        return ok(response);
                    }
                }
            }
            request.addProperty("time", System.currentTimeMillis());
            c.getAsJsonArray("onDemand").add(request);
            JsonObject event = new JsonObject();
            event.addProperty("type", "OnDemandAuthRequest");
            event.addProperty("udid", r.group(1));
            event.add("data", request);
            addEvent(r.session.account, event);
            JsonObject response = new JsonObject();
            response.addProperty("denied", false);
            return ok(response);
        });
        control("devices/{}/ondemand/update", (r, c) -> {
            JsonObject answer = r.object();
            JsonArray pending = c.getAsJsonArray("onDemand");
            for (int i = 0; i < pending.size(); i++) {
                if (String.valueOf(string(answer, "package")).equals(string(pending.get(i).getAsJsonObject(), "package"))) {
                    JsonObject request = pending.remove(i).getAsJsonObject();
                    if ("BLOCK".equals(string(answer, "blockMode"))) {
                        request.addProperty("time", System.currentTimeMillis());
                        c.getAsJsonArray("onDemandDeclined").add(request);
                    }
                    JsonObject event = new JsonObject();
                    event.addProperty("type", "OnDemandAuthResponse");
                    event.addProperty("udid", r.group(1));
                    event.add("data", answer);
                    addEvent(r.session.account, event);
                    return ok(null);
                }
            }
            return error(409, "No request for this app");
        });
        control("devices/{}/urlfilter/status/update", (r, c) -> {
            c.addProperty("urlFilterEnabled", Boolean.parseBoolean(r.form().get("enabled")));
            // The child's phone reads the switch from its device data (SmartPhoneData.urlFilterEnabled).
            JsonObject device = device(r, r.group(1));
            if (device.has("data")) {
                device.getAsJsonObject("data").add("urlFilterEnabled", c.get("urlFilterEnabled"));
            }
            return ok(null);
        });
        control("devices/{}/apps/whitelist/blockmode/update", (r, c) -> {
            String mode = r.form().get("mode");
            if (mode == null || mode.isEmpty()) {
                return error(412, "No mode");
            }
            c.addProperty("blockMode", mode);
            return status(r, c);
        });
        control("devices/{}/apps/whitelist/blocknewapps/update", (r, c) -> {
            c.addProperty("blockInstallNewApps", Boolean.parseBoolean(r.form().get("enabled")));
            return status(r, c);
        });
        control("devices/{}/apps/whitelist/blockinapppurchases/update", (r, c) -> {
            c.addProperty("blockInAppPurchases", Boolean.parseBoolean(r.form().get("enabled")));
            return status(r, c);
        });
    }

    private void defineContent() {
        route("GET", "api/priceplan", true, r -> ok(pricePlans));
        route("POST", "api/inappsubscription", true, r -> {
            JsonObject purchase = r.object();
            // Purchases are checked by the store; the stand-in of the store answers unpaid.
            return purchase.size() == 0 ? error(412, "No purchase") : error(402, "Purchase not verified");
        });
        route("POST", "api/subscription/upgradePopup", true, r -> {
            JsonObject event = new JsonObject();
            event.addProperty("type", "UpgradePopup");
            event.add("data", r.object());
            r.session.account.events.add(event);
            return ok(null);
        });
        route("GET", "api/legaldocument", false, r -> {
            String language = r.header("Accept-Language");
            language = language == null || language.isEmpty() ? "en" : language.substring(0, Math.min(2, language.length()));
            JsonObject document = new JsonObject();
            JsonObject device = r.session == null || r.session.udid == null ? null : device(r, r.session.udid);
            document.addProperty("description", "Terms and conditions and privacy policy (" + language + ")");
            document.addProperty("acceptanceRequired", device == null || !device.has("legalDocumentAccepted"));
            document.addProperty("termsConditionsUrl", baseUrl() + "legal/" + language + "/terms.html");
            document.addProperty("privacyPolicyUrl", baseUrl() + "legal/" + language + "/privacy.html");
            return ok(document);
        });
        route("GET", "legal/{}/{}", false, r -> new Response(200,
                ("<html><body><h1>" + r.group(2) + "</h1><p>" + r.group(1) + "</p></body></html>").getBytes(StandardCharsets.UTF_8)));
        route("GET", "api/clientconfiguration", false, r -> ok(clientConfiguration()));
        route("GET", "libraries", false, r -> {
            // The libraries page (About): the dependencies that pom.xml gives the app (test ones aside), with the
            // versions that it or its dependency management names.
            String pom = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("pom.xml")), StandardCharsets.UTF_8);
            Matcher property = Pattern.compile("<([\\w.]+)>([^<]*)</\\1>").matcher(pom.substring(0, pom.indexOf("</properties>")));
            while (property.find()) {
                pom = pom.replace("${" + property.group(1) + "}", property.group(2));
            }
            Matcher library = Pattern.compile("<dependency><groupId>([^<]+)</groupId><artifactId>([^<]+)</artifactId>"
                    + "(?:<version>([^<]+)</version>)?(.*?)</dependency>", Pattern.DOTALL).matcher(pom.substring(0, pom.indexOf("<build>")));
            Map<String, String> managed = new HashMap<>();
            StringBuilder page = new StringBuilder("<html><body><ul>");
            while (library.find()) {
                String name = library.group(1) + ":" + library.group(2);
                if (library.start() < pom.indexOf("</dependencyManagement>")) {
                    managed.put(name, library.group(3));
                } else if (!library.group(4).contains("<scope>test</scope>")) {
                    String version = library.group(3) != null ? library.group(3) : managed.get(name);
                    page.append("<li>").append(name).append(' ').append(version).append("</li>");
                }
            }
            return new Response(200, page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
        route("GET", "api/localization/{}", false, r -> {
            String language = r.group(1).toLowerCase(Locale.ROOT);
            if (!language.matches("[a-z]{2}([-_][a-z]{2})?")) {
                return error(412, "Unknown language");
            }
            Map<String, String> strings = new LinkedHashMap<>();
            strings.put("language", language);
            strings.put("sprint_subscribe_title", "Subscribe to keep your family safe");
            strings.put("sprint_subscribe_paragraph_2", "Confirm your phone number below: we send it a one-time code by text message.");
            strings.put("sprint_subscribe_paragraph_3", "Then see your family on the map, hear when they arrive at or leave their safe zones and follow their trips.");
            strings.put("sprint_upgrade_title", "Upgrade to keep your whole family safe");
            strings.put("sprint_upgrade_paragraph_2", "Confirm your phone number below: we send it a one-time code by text message.");
            strings.put("sprint_upgrade_paragraph_3", "Then add more members and see them all on the map.");
            return ok(strings);
        });
        route("POST", "api/feedback", true, r -> {
            JsonObject body = r.object();
            String comment = string(body, "comment");
            int rating = body.has("rating") ? body.get("rating").getAsInt() : 0;
            if (rating < 1 || rating > 5) {
                return error(412, "A rating from 1 to 5 is needed");
            }
            if (comment != null && comment.length() > 4000) {
                return error(412, "Comment too long");
            }
            body.addProperty("accountId", r.session.account.id);
            body.addProperty("date", System.currentTimeMillis());
            feedback.add(body);
            return ok(null);
        });
        route("POST", "api/file/image", true, r -> {
            if (r.body.length == 0) {
                return error(412, "No file");
            }
            JsonObject url = new JsonObject();
            url.addProperty("url", storeFile(r));
            return ok(url);
        });
        // The member's marker on a details map (staticMapMarkerUrl), and on the hybrid style (staticMapAlternativeMarkerUrl): a plain dot.
        route("GET", "files/marker(-alt)?", false, r -> new Response(200, dot(r.group(1) == null ? 0x1E88E5 : 0xFB8C00)));
        route("GET", "files/{}", false, r -> {
            byte[] file = files.get(r.group(1));
            return file == null ? missing("No such file") : new Response(200, file);
        });
        route("GET", "(?:.*/)?avatars.json", false, r -> {
            JsonObject avatars = new JsonObject();
            avatars.addProperty("revision", 1);
            JsonArray groups = new JsonArray();
            for (String group : new String[]{"adult", "child"}) {
                JsonObject avatarGroup = new JsonObject();
                avatarGroup.addProperty("id", group);
                avatarGroup.addProperty("icon", baseUrl() + "files/avatar-" + group + ".png");
                JsonArray list = new JsonArray();
                for (int i = 1; i <= 3; i++) {
                    list.add(baseUrl() + "files/avatar-" + group + i + ".png");
                }
                avatarGroup.add("avatars", list);
                groups.add(avatarGroup);
            }
            avatars.add("groups", groups);
            return ok(avatars);
        });
    }

    /** A plain placeholder image: a solid dot of one colour, as PNG. */
    private static byte[] dot(int rgb) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(new java.awt.Color(rgb));
        graphics.fillOval(0, 0, 48, 48);
        graphics.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** A JSON array of objects, one per row, each value under the field of its column. */
    private JsonArray table(String[] fields, Object[][] rows) {
        JsonArray array = new JsonArray();
        for (Object[] row : rows) {
            JsonObject object = new JsonObject();
            for (int i = 0; i < fields.length; i++) {
                object.add(fields[i], gson.toJsonTree(row[i]));
            }
            array.add(object);
        }
        return array;
    }

    private JsonObject clientConfiguration() {
        JsonObject general = new JsonObject();
        Object[][] settings = {
            {"alertTimerTotalTimeSeconds", 30}, {"alertTimerWarningTimeSeconds", 10},
            {"androidForceFirstRunMinimumVersion", "0"}, {"androidJobAccountIntervalMinutes", 60},
            {"androidJobAppsSyncIntervalMinutes", 60}, {"androidJobGeofencingIntervalMinutes", 30},
            {"androidJobLocalizationIntervalMinutes", 1440}, {"androidJobParentalControlsIntervalMinutes", 60},
            {"androidJobSettingsIntervalMinutes", 720}, {"androidJobStatusIntervalMinutes", 30},
            {"androidStoreUrl", baseUrl() + "store"}, {"batteryLevelThresholdLow", 15},
            {"changePasswordEnabled", true}, {"checkInLocationTimeoutSeconds", 60},
            {"defaultCountryCode", defaultCountryCode}, {"deviceAdminReminderIntervalDays", 7},
            {"deviceEventsDefaultPeriod", 604800}, {"deviceEventsMinimumEvents", 10},
            {"deviceNotRespondingIntervalMinutes", 120}, {"firebaseAnalyticsEventsEnabled", false},
            {"firebaseAnalyticsPageViewsEnabled", false}, {"firebaseAnalyticsUserPropertiesEnabled", false},
            {"homeView", "Map"}, {"inviteByEmailEnabled", true}, {"inviteByPhoneNumberEnabled", true},
            {"lastCheckInTimeoutMinutes", 60}, {"lastOnDemandRequestTimeoutMinutes", ON_DEMAND_TIMEOUT_MINUTES},
            {"lastPanicAlertTimeoutMinutes", 60}, {"locationValidityMinutes", 15},
            {"mapDefaultLocationLatitude", 39.8283}, {"mapDefaultLocationLongitude", -98.5795},
            {"mapProvider", "mapbox"}, {"mapProviderKey", ""}, {"mapViewLocateCommandMaximumDistance", 1000},
            {"mdmEnrollmentEnabled", false}, {"pageFaqUrl", baseUrl() + "faq"},
            {"pagePricePlanFaqUrl", baseUrl() + "faq/plans"}, {"pagePricePlansEnabled", true},
            {"parentalControlsEnabled", true}, {"passwordConfirmationEnabled", true},
            {"passwordMinimumLength", 6}, {"phoneNumberValidationEnabled", true},
            {"rateAppDelayIntervalMinutes", 1440}, {"rateAppProvider", "Custom"},
            {"rateAppReminderIntervalMinutes", 10080}, {"rateAppThreshold", 4},
            {"registrationEnabled", true}, {"registrationPasswordEnabled", true},
            {"ringMinimumIntervalBetweenRetriesMinutes", 1}, {"ringTimeoutMinutes", 5},
            {"runtimePermissionsIntervalMinutes", 1440}, {"safeZoneDefaultRadius", 200},
            {"safeZoneMaximumRadius", 5000}, {"safeZoneMinimumRadius", 100},
            {"usernameType", "EMAIL"}, {"driveProviderKey", driveProviderKey},
            // The app builds its asset URL as tenantResourcesBaseUrl + host + "/assets/".
            {"tenantResourcesBaseUrl", baseUrl()},
            {"staticMapMarkerUrl", "http://{domain}:" + port() + "/files/marker"},
            {"staticMapAlternativeMarkerUrl", "http://{domain}:" + port() + "/files/marker-alt"},
        };
        for (Object[] setting : settings) {
            general.add((String) setting[0], gson.toJsonTree(setting[1]));
        }
        JsonArray updatePeriods = new JsonArray();
        updatePeriods.add(5);
        updatePeriods.add(60);
        general.add("locationUpdatePeriodRange", updatePeriods);
        JsonObject drive = new JsonObject();
        for (String marker : new String[]{"hybridMapStartMarkerUrl", "hybridMapEndMarkerUrl",
                "standardMapStartMarkerUrl", "standardMapEndMarkerUrl"}) {
            drive.addProperty(marker, baseUrl() + "files/" + marker);
        }
        general.add("driveConfiguration", drive);
        JsonObject urlFilter = new JsonObject();
        JsonArray categories = new JsonArray();
        for (String category : new String[]{"Adult", "Gambling", "Violence"}) {
            JsonObject blocked = new JsonObject();
            blocked.addProperty("id", category.toLowerCase(Locale.ROOT));
            blocked.addProperty("name", category);
            blocked.addProperty("description", category + " sites");
            categories.add(blocked);
        }
        urlFilter.add("blockedCategories", categories);
        // The browser that a child's phone must use once web sites are filtered.
        JsonObject browser = new JsonObject();
        browser.addProperty("name", "Chrome");
        browser.addProperty("packageName", "com.android.chrome");
        browser.addProperty("className", "com.google.android.apps.chrome.Main");
        browser.addProperty("imageUrl", baseUrl() + "files/browser");
        urlFilter.add("androidBrowser", browser);
        JsonObject configuration = new JsonObject();
        configuration.add("general", general);
        configuration.add("urlFilter", urlFilter);
        JsonArray deviceConfigurations = new JsonArray();
        JsonObject wearable = new JsonObject();
        wearable.addProperty("type", "Wearable");
        // By the watch's maker; makers not named take the app's defaults.
        JsonObject oneEach = new JsonObject();
        oneEach.addProperty("Infomark", 1);
        wearable.add("maxNumberOfAlarms", oneEach);
        wearable.add("maxNumberOfContacts", oneEach);
        wearable.addProperty("locateCommandInterval", 10);
        wearable.addProperty("locateCommandProcessTimeout", 60);
        wearable.addProperty("locateCommandTimeoutRetries", 3);
        deviceConfigurations.add(wearable);
        // A tracker's update periods (in seconds, as the app shows a tracker's own), and its profiles: each picks the
        // period inside the safe zones (enter) and the one outside (exit), one of them the default.
        JsonObject tracker = new JsonObject();
        tracker.addProperty("type", "Tracker");
        tracker.add("updatePeriods", table(new String[]{"id", "name", "value"}, new Object[][]{
            {"minute", "1 minute", 60}, {"ten_minutes", "10 minutes", 600}, {"hour", "1 hour", 3600},
            {"day", "1 day", 86400}, {"week", "1 week", 604800}}));
        tracker.add("profiles", table(new String[]{"id", "name", "isDefault", "enterGeofenceUpdatePeriod", "exitGeofenceUpdatePeriod"},
            new Object[][]{{"saver", "Battery saver", false, 604800, 3600}, {"balanced", "Balanced", true, 86400, 600},
                {"active", "Active", false, 600, 60}}));
        deviceConfigurations.add(tracker);
        configuration.add("deviceConfigurations", deviceConfigurations);
        return configuration;
    }
}
