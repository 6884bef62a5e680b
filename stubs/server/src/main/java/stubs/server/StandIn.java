// Stub: stand-in for the dispatch server (websocket, REST, central server list) used by runs and tests; not the real backend.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the dispatch server the driver app talks to (not the real backend): a plain HTTPS/WSS server on
 * localhost (okhttp's mockwebserver) with its state in memory (driver, shift, balance, cars, orders, stands, tickets,
 * chat, news), seeded from stand-in.json. It serves the central server list (api/central/connections), the REST calls,
 * the websocket api/driver-app/1.0/websocket and the order chats' sockets (/chat/…): it answers JSON-RPC requests from
 * its state and pushes events when a run calls push() or pushChat() (or, from outside, POSTs the params to
 * /stand-in/push?method=…). trustStore() makes this JVM (and HttpsURLConnection) trust its certificate.
 * Run alone: mvn -o -q -pl stubs/server compile exec:java [-Dexec.args=PORT].
 */
public final class StandIn {

    private final Gson gson = new Gson();
    private final MockWebServer server = new MockWebServer();
    private final HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    private final List<WebSocket> chatSockets = new CopyOnWriteArrayList<>();
    /** Every socket request received, in order ({"method", "params"}). */
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();
    public final JsonObject state;
    /** Every track upload received: its path and body (a multipart with the zipped GPX). */
    public final List<String> tracks = new CopyOnWriteArrayList<>();

    public StandIn() {
        state = JsonParser.parseReader(new InputStreamReader(
                Objects.requireNonNull(StandIn.class.getResourceAsStream("/stand-in.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // The seed gives an order's pickup time from the stand-in's start (an ISO-8601 duration); the app reads epoch millis.
        long start = System.currentTimeMillis();
        for (JsonElement e : state.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject().getAsJsonObject("order");
            order.addProperty("time", start + Duration.parse(order.get("time").getAsString()).toMillis());
        }
    }

    public StandIn start(int port) throws Exception {
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getRequestUrl().encodedPath().equals("/stand-in/push")) {
                    push(request.getRequestUrl().queryParameter("method"), request.getBody().readUtf8());
                    return json("{}");
                }
                return serve(request);
            }
        });
        server.start(InetAddress.getByName("localhost"), port);
        return this;
    }

    public void stop() throws Exception {
        server.shutdown();
    }

    /** The entry of the server list: host and port, as the app's setting takes it. */
    public String hostPort() {
        return "localhost:" + server.getPort();
    }

    /** The central server's base URL (ServerPresets / CentralServers setting). */
    public String centralUrl() {
        return "https://" + hostPort() + "/";
    }

    /** Writes this server's certificate to a trust store and makes this JVM's default trust use it. */
    public File trustStore() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("stand-in", certificate.certificate());
        File file = File.createTempFile("stand-in", ".p12");
        try (FileOutputStream out = new FileOutputStream(file)) {
            store.store(out, "stand-in".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return file;
    }

    /** The params of the last socket request with this method, or null. */
    public JsonObject lastParams(String method) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).get("method").getAsString().equals(method)) return received.get(i).getAsJsonObject("params");
        }
        return null;
    }

    /** Sends a server event to every open socket: {"jsonrpc":"2.0","method":…,"params":…}. */
    public void push(String method, String paramsJson) {
        JsonObject message = new JsonObject();
        message.addProperty("jsonrpc", "2.0");
        message.addProperty("method", method);
        message.add("params", JsonParser.parseString(paramsJson));
        for (WebSocket socket : sockets) socket.send(message.toString());
    }

    /** Closes every open dispatch socket (1001, going away), as a server restart does. */
    public void dropSockets() {
        for (WebSocket socket : sockets) socket.close(1001, null);
    }

    /** Adds a passenger's message to the chat and sends it to every open chat socket. */
    public void pushChat(String text) {
        JsonObject message = object("id", state.getAsJsonArray("chat").size() + 1, "source", "Passenger", "text", text,
                "createdAt", OffsetDateTime.now().toString());
        state.getAsJsonArray("chat").add(message);
        for (WebSocket socket : chatSockets) socket.send(object("jsonrpc", "2.0", "method", "message", "params", object("message", message)).toString());
    }

    private MockResponse serve(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        String last = path.substring(path.lastIndexOf('/') + 1);
        JsonObject driver = state.getAsJsonObject("driver");
        if (path.startsWith("/chat/")) return new MockResponse().withWebSocketUpgrade(new ChatListener());
        if (path.startsWith("/api/driver-app/1.0/track/")) {
            tracks.add(path + "\n" + request.getBody().readString(StandardCharsets.ISO_8859_1));
            return json("{}");
        }
        if (path.startsWith("/api/driver-app/1.0/inspection/")) {
            return signed(request, "") ? json("{}") : new MockResponse().setResponseCode(401);
        }
        if (path.matches("/api/driver-app/1.0/money/payments/\\d+")) {
            return found(find(state.getAsJsonArray("paymentDetails"), "operationPaymentId", Long.parseLong(last)));
        }
        if (path.matches("/api/driver-app/1.0/money/orders/\\d+")) {
            JsonObject order = find(state.getAsJsonArray("historyOrders"), "orderId", Long.parseLong(last));
            return order == null ? found(null)
                    : json(object("submission", order.get("address"), "paymentMethod", order.get("paymentMethod"), "distance", order.get("distance"),
                            "dateTime", order.get("dateTime"), "cost", object("total", order.get("cost"), "subsidised", false, "commission", order.get("commission"))).toString());
        }
        if (path.matches("/api/driver-app/1.0/tickets/(client|active|closed)/\\d+")) {
            return found(find(state.getAsJsonArray(path.contains("/client/") ? "tickets" : "driverTickets"), "id", Long.parseLong(last)));
        }
        if (path.matches("/api/driver-app/1.0/tickets/\\d+/close")) {
            JsonObject ticket = find(state.getAsJsonArray("driverTickets"), "id", Long.parseLong(path.split("/")[5]));
            if (ticket != null) ticket.addProperty("closed", true);
            return ticket == null ? found(null) : json("{}");
        }
        switch (path) {
            case "/v2/GetCustomer":
            case "/v2/AddCustomer": {
                // The card gateway's customers by CustomerKey: a known one is found; AddCustomer adds one.
                String key = request.getRequestUrl().queryParameter("CustomerKey");
                JsonArray customers = state.getAsJsonArray("cardCustomers");
                boolean known = find(customers, "CustomerKey", key) != null;
                if (!known && last.equals("AddCustomer")) customers.add(object("CustomerKey", key));
                boolean success = known || last.equals("AddCustomer");
                return json(object("Success", success, "ErrorCode", success ? "0" : "7", "TerminalKey", request.getRequestUrl().queryParameter("TerminalKey"),
                        "CustomerKey", key).toString());
            }
            case "/api/driver-app/1.0/websocket":
                return new MockResponse().withWebSocketUpgrade(new Listener());
            case "/api/driver-app/1.0/stop-list": {
                StringBuilder lines = new StringBuilder();
                for (JsonElement app : state.getAsJsonArray("stopList")) lines.append("https://play.google.com/store/apps/details?id=").append(app.getAsString()).append('\n');
                return new MockResponse().setBody(lines.toString());
            }
            case "/api/central/connections": {
                // The organization of the code (or the app's package) asked for is served here; any other gets no list.
                JsonObject organization = state.getAsJsonObject("organization");
                String code = request.getRequestUrl().queryParameter("code"), pack = request.getRequestUrl().queryParameter("package");
                boolean known = code != null ? code.equals(organization.get("code").getAsString()) : organization.get("package").getAsString().equals(pack);
                return known ? json("{\"urls\":[{\"url\":\"" + hostPort() + "\",\"prio\":1}]}") : new MockResponse().setResponseCode(404);
            }
            case "/api/driver-app/1.0/money/balance":
                return json(object("balance", driver.get("balance")).toString());
            case "/api/driver-app/1.0/money/withdrawal": {
                JsonObject withdrawal = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
                BigDecimal amount = withdrawal.get("amount").getAsBigDecimal(), balance = driver.get("balance").getAsBigDecimal();
                // A retry carries the id of the first try: the sum is taken once.
                if (find(state.getAsJsonArray("withdrawals"), "id", withdrawal.get("id").getAsString()) != null) return json("{}");
                if (amount.signum() <= 0 || amount.compareTo(balance) > 0) return new MockResponse().setResponseCode(422);
                driver.addProperty("balance", balance.subtract(amount));
                state.getAsJsonArray("withdrawals").add(withdrawal);
                return json("{}");
            }
            case "/api/driver-app/1.0/money/orders": {
                // The period's orders newest first, a page of at most limit before the last one loaded (last).
                List<JsonElement> orders = new ArrayList<>();
                periodOrders(request).forEach(orders::add);
                orders.sort(Comparator.comparing((JsonElement e) -> LocalDateTime.parse(e.getAsJsonObject().get("dateTime").getAsString())).reversed());
                LocalDateTime before = LocalDateTime.parse(request.getRequestUrl().queryParameter("last"));
                JsonArray page = new JsonArray();
                for (JsonElement e : orders) {
                    if (page.size() < Integer.parseInt(request.getRequestUrl().queryParameter("limit"))
                            && LocalDateTime.parse(e.getAsJsonObject().get("dateTime").getAsString()).isBefore(before)) page.add(e);
                }
                return json(object("orders", page).toString());
            }
            case "/api/driver-app/1.0/money/payments": {
                // Type 1 all, 2 top-ups (positive), 3 charges; limit operations after the cursor's one.
                int type = Integer.parseInt(request.getRequestUrl().queryParameter("type"));
                String cursor = request.getRequestUrl().queryParameter("cursor");
                int limit = Integer.parseInt(request.getRequestUrl().queryParameter("limit"));
                JsonArray operations = new JsonArray();
                boolean after = cursor == null;
                for (JsonElement e : state.getAsJsonArray("operations")) {
                    int sign = e.getAsJsonObject().get("operationCost").getAsBigDecimal().signum();
                    if (after && operations.size() < limit && (type == 1 || (type == 2) == (sign > 0))) operations.add(e);
                    if (e.getAsJsonObject().get("operationId").getAsString().equals(cursor)) after = true;
                }
                return json(object("operations", operations).toString());
            }
            case "/api/driver-app/1.0/money/history": {
                // The period's orders, summed, and one item per hour ("Hours") or day of the period with its orders' cost.
                JsonArray orders = periodOrders(request);
                BigDecimal total = BigDecimal.ZERO, commission = BigDecimal.ZERO;
                long mileage = 0;
                for (JsonElement e : orders) {
                    total = total.add(e.getAsJsonObject().get("cost").getAsBigDecimal());
                    commission = commission.add(e.getAsJsonObject().get("commission").getAsBigDecimal());
                    mileage += e.getAsJsonObject().get("distance").getAsLong();
                }
                boolean hours = "Hours".equals(request.getRequestUrl().queryParameter("period"));
                JsonArray items = new JsonArray();
                LocalDateTime end = LocalDateTime.parse(request.getRequestUrl().queryParameter("end"));
                for (LocalDateTime at = LocalDateTime.parse(request.getRequestUrl().queryParameter("start")); at.isBefore(end); at = hours ? at.plusHours(1) : at.plusDays(1)) {
                    BigDecimal cost = BigDecimal.ZERO;
                    for (JsonElement e : orders) {
                        LocalDateTime time = LocalDateTime.parse(e.getAsJsonObject().get("dateTime").getAsString());
                        if (!time.isBefore(at) && time.isBefore(hours ? at.plusHours(1) : at.plusDays(1))) cost = cost.add(e.getAsJsonObject().get("cost").getAsBigDecimal());
                    }
                    items.add(object("completedDt", at.toString(), "ordersCost", cost));
                }
                return json(object("ordersAmount", orders.size(), "ordersTotal", total, "commissionTotal", commission,
                        "total", total.subtract(commission), "mileage", mileage, "items", items).toString());
            }
            case "/api/driver-app/1.0/tickets/client": {
                // Tickets of the places, from the date-time on that day, with one of the tags asked for; a page after nextRowKey's one.
                HttpUrl url = request.getRequestUrl();
                String after = url.queryParameter("nextRowKey"), at = url.queryParameter("desiredDateTime"), filter = url.queryParameter("filter");
                JsonArray tickets = new JsonArray();
                for (JsonElement e : state.getAsJsonArray("tickets")) {
                    JsonObject ticket = e.getAsJsonObject();
                    LocalDateTime time = LocalDateTime.parse(ticket.get("desiredDateTime").getAsString());
                    boolean shown = after == null && tickets.size() < state.get("ticketsPage").getAsInt()
                            && samePlace(ticket, "originId", url) && samePlace(ticket, "destinationId", url)
                            && (at == null || (!time.isBefore(LocalDateTime.parse(at)) && time.toLocalDate().equals(LocalDateTime.parse(at).toLocalDate())))
                            && (filter == null || (ticket.has("tags") && !Collections.disjoint(List.of(filter.split(",")), List.of(ticket.get("tags").getAsString().split(",")))));
                    if (shown) tickets.add(ticket);
                    if (ticket.get("id").getAsString().equals(after)) after = null;
                }
                return json(tickets.toString());
            }
            case "/api/driver-app/1.0/tickets/active":
            case "/api/driver-app/1.0/tickets/closed": {
                // Closed ones are history rows: id (the paging cursor, lastId) and ticketId are the ticket's id; limit rows a page.
                boolean closed = last.equals("closed");
                String lastId = request.getRequestUrl().queryParameter("lastId");
                String limit = request.getRequestUrl().queryParameter("limit");
                JsonArray tickets = new JsonArray();
                boolean after = lastId == null;
                for (JsonElement e : state.getAsJsonArray("driverTickets")) {
                    JsonObject ticket = e.getAsJsonObject().deepCopy();
                    ticket.add("ticketId", ticket.get("id"));
                    if (ticket.get("closed").getAsBoolean() == closed && after && (limit == null || tickets.size() < Integer.parseInt(limit))) tickets.add(ticket);
                    if (closed && ticket.get("id").getAsString().equals(lastId)) after = true;
                }
                return json(tickets.toString());
            }
            case "/api/driver-app/1.0/tickets/cars": {
                JsonArray cars = new JsonArray();
                for (JsonElement e : state.getAsJsonArray("cars")) {
                    JsonObject car = e.getAsJsonObject();
                    JsonObject brand = find(state.getAsJsonArray("carBrands"), "name", car.get("brandName").getAsString());
                    JsonObject model = find(state.getAsJsonArray("carModels"), "name", car.get("modelName").getAsString());
                    cars.add(object("brandId", brand == null ? 0 : brand.get("id"), "brandName", car.get("brandName"),
                            "modelId", model == null ? 0 : model.get("id"), "modelName", car.get("modelName"), "regNum", car.get("regNum")));
                }
                return json(cars.toString());
            }
            case "/api/driver-app/1.0/tickets/addresses": {
                // The places whose name holds the search text; a further page starts after the offset-th one.
                String search = String.valueOf(request.getRequestUrl().queryParameter("search")).toLowerCase();
                String offset = request.getRequestUrl().queryParameter("offset");
                JsonArray found = new JsonArray();
                for (JsonElement place : state.getAsJsonArray("ticketPlaces")) {
                    if (place.getAsJsonObject().get("name").getAsString().toLowerCase().contains(search)) found.add(place);
                }
                JsonArray page = new JsonArray();
                for (int i = offset == null ? 0 : Integer.parseInt(offset) + 1; i < found.size(); i++) page.add(found.get(i));
                return json(page.toString());
            }
            case "/api/driver-app/1.0/tickets/cost": {
                // The cost the server sets for a new ticket of the driver.
                return json(object("cost", state.get("ticketCost")).toString());
            }
            case "/api/driver-app/1.0/tickets": {
                // A new ticket of the driver between two places; its id is the answer.
                HttpUrl url = request.getRequestUrl();
                JsonObject from = place(url.queryParameter("pickupId")), to = place(url.queryParameter("dropoffId"));
                if (from == null || to == null || url.queryParameter("cost") == null) return new MockResponse().setResponseCode(422);
                JsonArray tickets = state.getAsJsonArray("driverTickets");
                long id = 0;
                for (JsonElement e : tickets) id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
                tickets.add(object("id", id + 1, "originId", from.get("id"), "origin", from.get("name"), "destinationId", to.get("id"),
                        "destination", to.get("name"), "desiredDateTime", url.queryParameter("desiredDateTime"), "cost", new BigDecimal(url.queryParameter("cost")),
                        "tags", url.queryParameterValues("tags").isEmpty() ? null : String.join(",", url.queryParameterValues("tags")), "comment", url.queryParameter("comment"),
                        "car", JsonParser.parseString(request.getBody().readUtf8()), "closed", false));
                return json(String.valueOf(id + 1));
            }
            case "/api/driver-app/1.0/car":
                if (!signed(request, request.getMethod())) return new MockResponse().setResponseCode(401);
                return json(object("carInfo", car()).toString());
            case "/api/driver-app/1.0/countries":
                return json(object("countries", state.get("countries")).toString());
            case "/api/driver-app/1.0/registration/car-brands":
                return json(state.get("carBrands").toString());
            case "/api/driver-app/1.0/registration/car-models": {
                JsonArray models = new JsonArray();
                for (JsonElement m : state.getAsJsonArray("carModels")) {
                    if (m.getAsJsonObject().get("brandId").getAsString().equals(request.getRequestUrl().queryParameter("brandId"))) models.add(m);
                }
                return json(models.toString());
            }
            case "/api/driver-app/1.0/registration/car-colors":
                return json(state.get("carColors").toString());
            case "/api/driver-app/1.0/registration/reg-num-masks":
                return json(state.get("regNumMasks").toString());
            case "/api/driver-app/1.0/login/code": {
                String phone = request.getRequestUrl().queryParameter("phone");
                if (!driver.get("phone").getAsString().equals(phone)) return json(object("error", object("code", -1, "message", "No driver with this phone")).toString());
                state.getAsJsonObject("loginCodes").addProperty(phone, newCode());
                return json("{}");
            }
            case "/api/driver-app/1.0/login": {
                JsonElement code = state.getAsJsonObject("loginCodes").get(String.valueOf(request.getRequestUrl().queryParameter("phone")));
                return code != null && code.getAsString().equals(request.getRequestUrl().queryParameter("code"))
                        ? json(object("result", credentials(driver.get("driverId").getAsString())).toString())
                        : json(object("error", object("code", -2, "message", "Wrong code")).toString());
            }
            case "/api/driver-app/1.0/registration": {
                JsonObject registration = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
                String phone = registration.get("phone").getAsString();
                boolean taken = phone.equals(driver.get("phone").getAsString()) || find(state.getAsJsonArray("registrations"), "phone", phone) != null;
                if (taken) return json(object("error", object("code", -3, "message", "This phone is already registered")).toString());
                registration.addProperty("id", "R" + (state.getAsJsonArray("registrations").size() + 1));
                registration.addProperty("code", newCode());
                state.getAsJsonArray("registrations").add(registration);
                return json(object("result", object("id", registration.get("id"))).toString());
            }
            case "/api/driver-app/1.0/driver/find-driver":
                if (!signed(request, request.getMethod())) return new MockResponse().setResponseCode(401);
                return driver.get("callsign").getAsString().equals(request.getRequestUrl().queryParameter("callsign"))
                        ? json(object("data", driver).toString())
                        : json(object("error", object("code", -1, "message", "No driver with this callsign")).toString());
            default:
                if (path.matches("/api/driver-app/1.0/registration/[^/]+/(confirm|code)")) {
                    JsonObject registration = find(state.getAsJsonArray("registrations"), "id", path.split("/")[5]);
                    if (registration == null) return json(object("error", object("code", -4, "message", "No such registration")).toString());
                    if (last.equals("code")) {
                        registration.addProperty("code", newCode());
                        return json("{}");
                    }
                    if (!registration.get("code").getAsString().equals(request.getRequestUrl().queryParameter("code"))) {
                        return json(object("error", object("code", -2, "message", "Wrong code")).toString());
                    }
                    registration.addProperty("confirmed", true);
                    return json(object("result", credentials(registration.get("id").getAsString())).toString());
                }
                return new MockResponse().setResponseCode(404);
        }
    }

    /** Whether the request carries "Authentication: hmac id:nonce:HMAC-SHA256(method + path + Date + nonce)" of the organization. */
    private boolean signed(RecordedRequest request, String method) {
        String[] auth = String.valueOf(request.getHeader("Authentication")).replace("hmac ", "").split(":");
        JsonObject organization = state.getAsJsonObject("organization");
        if (auth.length != 3 || !auth[0].equals(organization.get("identity").getAsString())) return false;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Base64.getDecoder().decode(organization.get("secret").getAsString()), "HmacSHA256"));
            byte[] expected = mac.doFinal((method + request.getRequestUrl().encodedPath() + request.getHeader("Date") + auth[1])
                    .getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(expected).equals(auth[2]);
        } catch (Exception e) {
            return false;
        }
    }

    private static MockResponse found(JsonObject body) {
        return body == null ? new MockResponse().setResponseCode(404) : json(body.toString());
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            sockets.add(webSocket);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject request = JsonParser.parseString(text).getAsJsonObject();
            received.add(request);
            JsonObject answer = answer(request.get("method").getAsString(), request.getAsJsonObject("params"));
            answer.addProperty("jsonrpc", "2.0");
            answer.add("id", request.get("id"));
            webSocket.send(answer.toString());
            if (request.get("method").getAsString().equals("session.auth") && !answer.has("error")) {
                push("session.config", object("isNewParameters", false, "config", state.get("sessionConfig")).toString());
            }
            if (!answer.has("error") && request.get("method").getAsString().matches("order\\.(accept|arrived|underway|decline)|orders\\.submit")) {
                // The order's new state goes to the app as any change of an order does (a new one is added).
                boolean submit = request.get("method").getAsString().equals("orders.submit");
                JsonObject entry = entry((submit ? answer.getAsJsonObject("result") : request.getAsJsonObject("params")).get("orderId").getAsLong());
                pushOrder(submit ? "order.added" : "order.updated", entry);
            }
            if (request.get("method").getAsString().equals("car.options.set") && answer.getAsJsonObject("result").get("isSuccess").getAsBoolean()) {
                // The car's options now on go to the app as the server's options update.
                JsonArray on = new JsonArray();
                for (JsonElement option : car().getAsJsonArray("options")) if (option.getAsJsonObject().get("enabled").getAsBoolean()) on.add(option);
                push("car.options.updated", object("options", on).toString());
            }
            if (!answer.has("error") && request.get("method").getAsString().equals("order.complete")) {
                // The close, as the server sends it: the order closed as completed (5), then gone from the driver's orders.
                JsonElement id = request.getAsJsonObject("params").get("orderId");
                push("order.closed", object("orderId", id, "status", 5).toString());
                push("order.removed", object("orderId", id).toString());
            }
            if (request.get("method").getAsString().equals("order.view.apply")) {
                String view = request.getAsJsonObject("params").get("view").getAsString();
                for (JsonElement order : state.getAsJsonArray("orders")) {
                    if (order.getAsJsonObject().get("view").getAsString().equals(view)) {
                        pushOrder("order.added", order.getAsJsonObject());
                    }
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            sockets.remove(webSocket);
            webSocket.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sockets.remove(webSocket);
        }
    }

    /**
     * An order's chat socket: on open it sends the chat so far (messages.found); message.send is stored as a driver
     * message and answered with its messageId. A passenger message is pushed with push("message", {"message": …}).
     */
    private final class ChatListener extends Listener {
        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            sockets.add(webSocket);
            chatSockets.add(webSocket);
            if (!state.has("chat")) state.add("chat", new JsonArray());
            webSocket.send(object("jsonrpc", "2.0", "method", "messages.found", "params", object("messages", state.get("chat"))).toString());
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject request = JsonParser.parseString(text).getAsJsonObject();
            received.add(request);
            JsonObject answer = result();
            if (request.get("method").getAsString().equals("message.send")) {
                JsonArray chat = state.getAsJsonArray("chat");
                chat.add(object("id", chat.size() + 1, "source", "Driver", "createdAt", OffsetDateTime.now().toString(),
                        "text", request.getAsJsonObject("params").get("text")));
                answer = result("messageId", chat.size());
            }
            answer.addProperty("jsonrpc", "2.0");
            answer.add("id", request.get("id"));
            webSocket.send(answer.toString());
        }
    }

    /** The answer to one socket request, from the state: {"result": …} or {"error": {"code","message","data"}}. */
    synchronized JsonObject answer(String method, JsonObject params) {
        JsonObject driver = state.getAsJsonObject("driver");
        BigDecimal balance = driver.get("balance").getAsBigDecimal();
        switch (method) {
            case "session.auth":
                return driver.get("pin").equals(params.get("pin")) ? result("cars", state.get("cars"), "contacts", state.get("contacts"), "lastName", driver.get("name")) : error(-10010, "Wrong PIN", null);
            case "session.time":
                return result("time", OffsetDateTime.now().toString());
            case "account.get-balance":
                return result("driverBalance", balance);
            case "shift.begin":
                if (balance.compareTo(driver.get("minShiftBalance").getAsBigDecimal()) < 0) {
                    return error(-20001, "Not enough money to begin the shift",
                            object("cause", "balance", "comment", "Top up to " + driver.get("minShiftBalance")));
                }
                state.addProperty("shift", true);
                return result();
            case "shift.end":
                state.addProperty("shift", false);
                return result();
            case "car.options.get":
                return result("options", car().get("options"));
            case "car.options.set": {
                JsonObject option = find(car().getAsJsonArray("options"), "id", params.get("id").getAsLong());
                if (option == null || option.get("locked").getAsBoolean()) return result("isSuccess", false);
                option.add("enabled", params.get("enabled"));
                return result("isSuccess", true);
            }
            case "stands.get":
                return result("list", state.get("stands"));
            case "stands.register": {
                leaveStand();
                JsonObject stand = find(state.getAsJsonArray("stands"), "id", params.get("id").getAsLong());
                state.add("stand", stand.get("id"));
                int queue = stand.get("queueSize").getAsInt() + 1;
                stand.addProperty("queueSize", queue);
                return result("standsPosition", object("id", stand.get("id"), "name", stand.get("name"), "position", queue, "queueSize", queue));
            }
            case "stands.unregister":
                leaveStand();
                return result("standsPosition", JsonNull.INSTANCE);
            case "order.view.apply":
            case "order.view.unapply":
                return result("channel", channel(params.get("view").getAsString()));
            case "order.decline":
            case "order.accept":
            case "order.arrived":
            case "order.underway": {
                JsonObject entry = entry(params.get("orderId").getAsLong());
                if (entry == null) return error(-41101, "No such order", null);
                // In this order the statuses 1 (declined: back with the free orders), 2 (taken), 3 (at the pickup), 4 (under
                // way); a preorder (7) stays one when taken or declined, and goes back to the preorders when declined.
                int status = List.of("order.decline", "order.accept", "order.arrived", "order.underway").indexOf(method) + 1;
                boolean preorder = status <= 2 && entry.getAsJsonObject("order").get("status").getAsInt() == 7;
                entry.addProperty("view", status > 1 ? "driver.current" : preorder ? "driver.preorders" : "driver.free");
                entry.getAsJsonObject("order").addProperty("status", preorder ? 7 : status);
                return result();
            }
            case "orders.submit": {
                // An order from the car: the driver's own, under way at once, along the addresses sent, in the tariff chosen, with
                // the tariff's options the request gives (the app's request names no payment, so the order has none).
                JsonArray stops = stops(params.getAsJsonArray("addresses"));
                long id = 0;
                for (JsonElement e : state.getAsJsonArray("orders")) id = Math.max(id, e.getAsJsonObject().getAsJsonObject("order").get("id").getAsLong());
                JsonObject tariff = find(state.getAsJsonArray("tariffs"), "id", params.get("tariffId").getAsLong());
                List<String> options = new ArrayList<>();
                for (JsonElement option : params.getAsJsonArray("options")) {
                    JsonObject chosen = tariff == null ? null : find(tariff.getAsJsonArray("options"), "id", option.getAsLong());
                    if (chosen != null) options.add(chosen.get("name").getAsString());
                }
                state.getAsJsonArray("orders").add(object("view", "driver.current", "order", object("id", id + 1, "status", 4,
                        "address", stops.size() > 0 ? stops.get(0).getAsJsonObject().get("address") : JsonNull.INSTANCE, "stops", stops,
                        "options", options.isEmpty() ? null : String.join(", ", options),
                        "tariff", tariff == null ? JsonNull.INSTANCE : object("id", tariff.get("id"), "name", tariff.get("name")),
                        "time", System.currentTimeMillis())));
                return result("orderId", id + 1);
            }
            case "order.edit-route": {
                JsonObject order = null;
                for (JsonElement e : state.getAsJsonArray("orders")) {
                    if (e.getAsJsonObject().getAsJsonObject("order").get("id").getAsLong() == params.get("orderId").getAsLong()) {
                        order = e.getAsJsonObject();
                    }
                }
                if (order == null) return error(-41101, "No such order", null);
                JsonArray route = new JsonArray();
                for (JsonElement address : params.getAsJsonArray("route")) route.add(address.getAsJsonObject().get("formatted"));
                if (route.equals(order.get("route"))) return error(-41107, "The route is unchanged", null);
                order.add("route", route);
                // The order's stops follow the route, and the order goes to the app as any change of an order does.
                order.getAsJsonObject("order").add("stops", stops(params.getAsJsonArray("route")));
                pushOrder("order.updated", order);
                return result();
            }
            case "payment.transfer.begin": {
                JsonObject recipient = find(state.getAsJsonArray("drivers"), "callsign", params.get("driver").getAsString());
                if (recipient == null) return error(-100504, "No driver with this callsign", null);
                JsonObject transfer = object("transferId", "T" + (state.getAsJsonArray("transfers").size() + 1), "driver", params.get("driver"),
                        "amount", params.get("amount"), "confirmed", false);
                state.getAsJsonArray("transfers").add(transfer);
                return result("result", object("recipient", recipient, "amount", params.get("amount"), "transferId", transfer.get("transferId")));
            }
            case "payment.transfer.confirm": {
                // Only a begun, unconfirmed transfer, and only a sum the balance holds (as a withdrawal).
                JsonObject transfer = find(state.getAsJsonArray("transfers"), "transferId", params.get("transferId").getAsString());
                if (transfer == null || transfer.get("confirmed").getAsBoolean()) return error(-100505, "No such transfer begun", null);
                BigDecimal amount = transfer.get("amount").getAsBigDecimal();
                if (amount.signum() <= 0 || amount.compareTo(balance) > 0) return error(-100506, "Not enough money", null);
                driver.addProperty("balance", balance.subtract(amount));
                transfer.addProperty("confirmed", true);
                return result();
            }
            case "car-fleet.news": {
                JsonArray news = new JsonArray();
                for (JsonElement article : state.getAsJsonArray("news")) {
                    if (news.size() < params.get("limit").getAsInt()) news.add(article);
                }
                return result("result", news);
            }
            case "orders.discharging": {
                // The order keeps the flag, and goes to the app as any change of an order does.
                JsonObject entry = entry(params.get("orderId").getAsLong());
                if (entry == null) return error(-41101, "No such order", null);
                entry.getAsJsonObject("order").add("isDischarging", params.get("discharging"));
                pushOrder("order.updated", entry);
                return result("isDischarging", params.get("discharging"));
            }
            case "order.chat":
                return result("connectionPath", "/chat/" + params.get("orderId").getAsLong());
            case "order.reestimate": {
                JsonObject order = order(params.get("orderId").getAsLong());
                // The fare is the taximeter's reading (its sum); without one, the order's listed cost.
                BigDecimal fare = params.has("quanetro") ? params.getAsJsonObject("quanetro").get("sum").getAsBigDecimal()
                        : order == null ? BigDecimal.ZERO : order.get("cost").getAsBigDecimal();
                BigDecimal change = params.has("costDifference") && !params.get("costDifference").isJsonNull()
                        ? params.get("costDifference").getAsBigDecimal() : BigDecimal.ZERO;
                // The client's bonuses pay up to the fare; the driver may ask for fewer.
                BigDecimal used = bonuses(order, params).min(fare.add(change)).max(BigDecimal.ZERO);
                return result("wsOrderReestimate", object("toPay", fare.add(change).subtract(used), "usedBonuses", used, "total", fare.add(change),
                        "check", List.of(object("title", "Fare", "cost", fare), object("title", "Change by the driver", "cost", change))));
            }
            case "order.complete": {
                JsonObject order = order(params.get("orderId").getAsLong());
                if (order == null) return error(-41101, "No such order", null);
                if (order.has("clientBonuses")) order.addProperty("clientBonuses", order.get("clientBonuses").getAsBigDecimal()
                        .subtract(bonuses(order, params).max(BigDecimal.ZERO)));
                // The order closes (5) at the taximeter's fare and the driver's change, and leaves the driver's orders.
                if (params.has("quanetro")) order.addProperty("cost", params.getAsJsonObject("quanetro").get("sum").getAsBigDecimal()
                        .add(params.has("costDifference") ? params.get("costDifference").getAsBigDecimal() : BigDecimal.ZERO));
                order.addProperty("status", 5);
                entry(params.get("orderId").getAsLong()).addProperty("view", "closed");
                return result();
            }
            case "payment.get-credentials":
                return result("payments", state.get("wallet"));
            case "address.find-nearest": {
                // The seeded address nearest to the point (its point's coordinates are longitude, latitude).
                JsonObject nearest = null;
                double best = Double.MAX_VALUE;
                for (JsonElement e : state.getAsJsonArray("addresses")) {
                    JsonArray at = e.getAsJsonObject().getAsJsonObject("point").getAsJsonObject("point").getAsJsonArray("coordinates");
                    double km = km(params.get("latitude").getAsDouble(), params.get("longitude").getAsDouble(), at.get(1).getAsDouble(), at.get(0).getAsDouble());
                    if (km < best) {
                        best = km;
                        nearest = e.getAsJsonObject();
                    }
                }
                return result("requestId", params.get("requestId"), "result", nearest == null ? List.of() : List.of(nearest));
            }
            case "address.find-address": {
                JsonArray found = new JsonArray();
                for (JsonElement address : state.getAsJsonArray("addresses")) {
                    if (address.getAsJsonObject().get("stringAddressSearch").getAsString().toLowerCase()
                            .contains(params.get("text").getAsString().toLowerCase())) found.add(address);
                }
                return result("result", found);
            }
            case "driver-plans.list":
                return result("result", state.get("driverPlans"));
            case "driver-plans.get-active":
                return result("ws_activationInfo", state.has("activation") ? state.get("activation") : JsonNull.INSTANCE);
            case "driver-plans.activate": {
                if (!plan(params).has("cost")) return error(-30002, "No such plan", null);
                // The plan is paid from the balance, as a withdrawal is; a plan dearer than the balance is refused.
                BigDecimal cost = plan(params).get("cost").getAsBigDecimal();
                if (cost.compareTo(balance) > 0) return error(-30001, "Not enough money for the plan: it costs " + cost.toPlainString(), null);
                driver.addProperty("balance", balance.subtract(cost));
                state.addProperty("activations", state.get("activations").getAsInt() + 1);
                state.add("activation", object("activationId", "A" + state.get("activations").getAsInt(), "driverPlanId", params.get("planId"), "returnTripEnabled",
                        plan(params).has("returnTripEnabled") && plan(params).get("returnTripEnabled").getAsBoolean(),
                        "driverPlanName", plan(params).get("name"), "ordersLeft", plan(params).get("ordersLeft"), "endDate", plan(params).get("endDate")));
                return result("ws_activationInfo", state.get("activation"));
            }
            case "driver-plans.deactivate":
                state.remove("activation");
                return result();
            case "orders.get-tariffs":
                return result("result", state.get("tariffs"));
            case "order.tariff-for-quanetro": {
                // The order's own tariff, with the rates the taximeter reads.
                JsonObject order = order(params.get("orderId").getAsLong());
                if (order == null) return error(-41101, "No such order", null);
                for (JsonElement tariff : state.getAsJsonArray("tariffs")) {
                    if (tariff.getAsJsonObject().get("id").equals(order.getAsJsonObject("tariff").get("id")))
                        return result("orderId", params.get("orderId"), "tariff", tariff);
                }
                return error(-41101, "No such tariff", null);
            }
            case "address.get-route": {
                JsonArray points = new JsonArray();
                for (JsonElement p : params.getAsJsonArray("points")) {
                    points.add(gson.toJsonTree(List.of(p.getAsJsonObject().get("longitude"), p.getAsJsonObject().get("latitude"))));
                }
                return result("result", List.of(object("points", points)));
            }
            case "return-trip.get":
                return result("address", state.has("returnTrip") ? state.get("returnTrip") : JsonNull.INSTANCE);
            case "return-trip.set-up":
                state.add("returnTrip", params.get("address"));
                return result("isSuccess", true);
            case "return-trip.reset":
                state.remove("returnTrip");
                return result("isSuccess", true);
            default:
                return result();
        }
    }

    /** The order's entry (its view, the order, its route) in the state, or null. */
    private JsonObject entry(long id) {
        for (JsonElement e : state.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().getAsJsonObject("order").get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The order with this id in the seed, or null. */
    private JsonObject order(long id) {
        for (JsonElement e : state.getAsJsonArray("orders")) {
            if (e.getAsJsonObject().getAsJsonObject("order").get("id").getAsLong() == id) return e.getAsJsonObject().getAsJsonObject("order");
        }
        return null;
    }

    /** The client's bonus balance on the order, or fewer if the request asks for fewer (usedBonuses). */
    private static BigDecimal bonuses(JsonObject order, JsonObject params) {
        BigDecimal balance = order != null && order.has("clientBonuses") ? order.get("clientBonuses").getAsBigDecimal() : BigDecimal.ZERO;
        return params.has("usedBonuses") && !params.get("usedBonuses").isJsonNull() ? balance.min(params.get("usedBonuses").getAsBigDecimal()) : balance;
    }

    /** Takes the driver out of the stand's queue they are in, if any. */
    private void leaveStand() {
        if (!state.has("stand")) return;
        JsonObject stand = find(state.getAsJsonArray("stands"), "id", state.remove("stand").getAsLong());
        stand.addProperty("queueSize", stand.get("queueSize").getAsInt() - 1);
    }

    /** The past orders of the request's period (start inclusive, end exclusive; ISO local date-times). */
    private JsonArray periodOrders(RecordedRequest request) {
        LocalDateTime start = LocalDateTime.parse(request.getRequestUrl().queryParameter("start"));
        LocalDateTime end = LocalDateTime.parse(request.getRequestUrl().queryParameter("end"));
        JsonArray orders = new JsonArray();
        for (JsonElement e : state.getAsJsonArray("historyOrders")) {
            LocalDateTime time = LocalDateTime.parse(e.getAsJsonObject().get("dateTime").getAsString());
            if (!time.isBefore(start) && time.isBefore(end)) orders.add(e);
        }
        return orders;
    }

    /** The hitchhike place with this id (a query parameter), or null. */
    private JsonObject place(String id) {
        return id == null ? null : find(state.getAsJsonArray("ticketPlaces"), "id", Long.parseLong(id));
    }

    /** Whether a client ticket goes from (originId) or to (destinationId) the place the request asks for, if it asks. */
    private static boolean samePlace(JsonObject ticket, String key, HttpUrl url) {
        return url.queryParameter(key) == null || (ticket.has(key) && ticket.get(key).getAsString().equals(url.queryParameter(key)));
    }

    /** The great-circle distance in km between two points. */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** Pushes the order of the entry on its view's channel. */
    private void pushOrder(String method, JsonObject entry) {
        push(method, object("order", entry.get("order"), "channel", channel(entry.get("view").getAsString())).toString());
    }

    /** An order's stops from the addresses the app sends (formatted, and the point's coordinates, lon first). */
    private JsonArray stops(JsonArray addresses) {
        JsonArray stops = new JsonArray();
        for (JsonElement e : addresses) {
            JsonObject address = e.getAsJsonObject();
            JsonArray point = address.has("point") ? address.getAsJsonObject("point").getAsJsonObject("point").getAsJsonArray("coordinates") : null;
            stops.add(object("address", address.get("formatted"), "lat", point == null ? 0 : point.get(1), "lon", point == null ? 0 : point.get(0)));
        }
        return stops;
    }

    /** The channel number the orders of a view come on. */
    private JsonElement channel(String view) {
        return state.getAsJsonObject("channels").get(view);
    }

    /** A fresh 4-digit code, as an SMS or a call would give it. */
    private static String newCode() {
        return String.valueOf(1000 + new Random().nextInt(9000));
    }

    /** What a login or a confirmed registration gets: the organization's HMAC login and password and the user id. */
    private JsonObject credentials(String userId) {
        JsonObject organization = state.getAsJsonObject("organization");
        return object("login", organization.get("identity"), "password", organization.get("secret"), "userId", userId);
    }

    private JsonObject car() {
        return state.getAsJsonArray("cars").get(0).getAsJsonObject();
    }

    private static JsonObject find(JsonArray array, String key, Object value) {
        for (JsonElement e : array) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && (value instanceof Long ? v.getAsLong() == (Long) value : v.getAsString().equals(value))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject plan(JsonObject params) {
        for (JsonElement plan : state.getAsJsonArray("driverPlans"))
            if (plan.getAsJsonObject().get("id").equals(params.get("planId"))) return plan.getAsJsonObject();
        return new JsonObject();
    }

    private JsonObject object(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], gson.toJsonTree(keysAndValues[i + 1]));
        return o;
    }

    private JsonObject result(Object... keysAndValues) {
        JsonObject answer = new JsonObject();
        answer.add("result", object(keysAndValues));
        return answer;
    }

    private JsonObject error(int code, String message, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.add("error", object("code", code, "message", message, "data", data));
        return answer;
    }

    public static void main(String[] args) throws Exception {
        StandIn standIn = new StandIn().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in: " + standIn.hostPort() + " trust store: " + standIn.trustStore());
    }
}
