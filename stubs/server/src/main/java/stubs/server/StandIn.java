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
import java.time.OffsetDateTime;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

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
 * news), seeded from stand-in.json. It serves the central server list (api/central/connections), the REST calls and
 * the websocket api/driver-app/1.0/websocket, where it answers JSON-RPC requests from its state and pushes events when
 * a run calls push(). trustStore() makes this JVM trust its certificate. Run alone: mvn -pl stubs/server exec:java.
 */
public final class StandIn {

    private final Gson gson = new Gson();
    private final MockWebServer server = new MockWebServer();
    private final HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
    private final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
    /** Every socket request received, in order ({"method", "params"}). */
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();
    public final JsonObject state;

    public StandIn() {
        state = JsonParser.parseReader(new InputStreamReader(
                Objects.requireNonNull(StandIn.class.getResourceAsStream("/stand-in.json")), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public StandIn start(int port) throws Exception {
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return serve(request.getRequestUrl().encodedPath());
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

    private MockResponse serve(String path) {
        switch (path) {
            case "/api/driver-app/1.0/websocket":
                return new MockResponse().withWebSocketUpgrade(new Listener());
            case "/api/central/connections":
                return json("{\"urls\":[{\"url\":\"" + hostPort() + "\",\"prio\":1}]}");
            case "/api/driver-app/1.0/money/balance":
                return json(object("balance", state.getAsJsonObject("driver").get("balance")).toString());
            case "/api/driver-app/1.0/money/orders":
                return json(object("orders", state.get("historyOrders")).toString());
            case "/api/driver-app/1.0/money/payments":
                return json(object("operations", state.get("payments")).toString());
            default:
                if (path.startsWith("/api/driver-app/1.0/money/payments/")) {
                    long id = Long.parseLong(path.substring(path.lastIndexOf('/') + 1));
                    JsonObject payment = find(state.getAsJsonArray("payments"), "operationPaymentId", id);
                    return payment == null ? new MockResponse().setResponseCode(404) : json(payment.toString());
                }
                if (path.startsWith("/api/driver-app/1.0/track/")) return json("{}");
                if (path.startsWith("/api/driver-app/1.0/chat/")) return new MockResponse().withWebSocketUpgrade(new ChatListener());
                return new MockResponse().setResponseCode(404);
        }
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
            if (request.get("method").getAsString().equals("order.view.apply")) {
                String channel = request.getAsJsonObject("params").get("channel").getAsString();
                for (JsonElement order : state.getAsJsonArray("orders")) {
                    if (order.getAsJsonObject().get("channel").getAsString().equals(channel)) {
                        push("order.added", object("order", order.getAsJsonObject().get("order"), "channel", 0).toString());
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
                return driver.get("pin").equals(params.get("pin")) ? result() : error(-10010, "Wrong PIN", null);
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
                JsonObject stand = find(state.getAsJsonArray("stands"), "id", params.get("id").getAsLong());
                int queue = stand.get("queueSize").getAsInt() + 1;
                stand.addProperty("queueSize", queue);
                return result("standsPosition", object("id", stand.get("id"), "position", queue, "queueSize", queue));
            }
            case "stands.unregister":
                return result("standsPosition", JsonNull.INSTANCE);
            case "order.view.apply":
            case "order.view.unapply":
                return result("channel", params.get("channel"));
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
                return result();
            }
            case "payment.transfer.begin": {
                JsonObject recipient = find(state.getAsJsonArray("drivers"), "callsign", params.get("driver").getAsString());
                if (recipient == null) return error(-100504, "No driver with this callsign", null);
                state.add("transfer", object("amount", params.get("amount"), "transferId", "T1"));
                return result("result", object("recipient", recipient, "amount", params.get("amount"), "transferId", "T1"));
            }
            case "payment.transfer.confirm":
                driver.addProperty("balance", balance.subtract(state.getAsJsonObject("transfer").get("amount").getAsBigDecimal()));
                return result();
            case "car-fleet.news": {
                JsonArray news = new JsonArray();
                for (JsonElement article : state.getAsJsonArray("news")) {
                    if (news.size() < params.get("limit").getAsInt()) news.add(article);
                }
                return result("result", news);
            }
            case "orders.get-tariffs":
                return result("result", state.get("tariffs"));
            case "address.find-nearest":
                return result("result", List.of(address("Main St 1", params.get("latitude"), params.get("longitude"))));
            case "address.find-address":
                return result("result", List.of(address(params.get("text").getAsString(), 53.9, 27.56)));
            case "address.get-route":
                return result("result", List.of(object("points", params.get("points"))));
            case "order.chat":
                return result("connectionPath", "/api/driver-app/1.0/chat/" + params.get("orderId").getAsLong());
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

    /** An address as the app reads it (WS_Address): its text and a GeoJSON point [longitude, latitude]. */
    private JsonObject address(String text, Object latitude, Object longitude) {
        return object("formatted", text, "stringAddressSearch", text,
                "point", object("point", object("coordinates", List.of(longitude, latitude))));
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
