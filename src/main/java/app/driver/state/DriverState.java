/*
 * Holds in-memory driver session state (profile fields, balance, joined chat connections, a car
 * map and a cached chat list) plus a private SharedPreferences file used as a set of stored ids.
 * Joined chats are ConnectionConfig entries keyed by chat id; joinChat adds them, and getChatName
 * and hasJoinedChat look them up. Several getters are plain aliases over the same data. reset
 * clears the preferences, joined chats, busy flag and cached list, but leaves cars, balance and
 * contacts as they are.
 */
package app.driver.state;

import android.content.Context;
import android.content.SharedPreferences;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

import countries.ChatValidator;
import ru.aldera.hivetaxidriverapp.data.JoinedChatNotFoundException;
import ru.aldera.hivetaxidriverapp.data.network.rest.organizations.Organization;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ActivationInfo;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Car;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Contact;
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_StandsPosition;
import cache.ChatCache;
import chat.ChatFilter;
import models.ChatInfo;

public final class DriverState {

    public WS_Address address;
    public WS_ActivationInfo activation;
    public String lastPhone, lastName, lastEmail, lastAddress;
    public BigDecimal balance;
    public List<WS_Contact> contacts;
    public List<ChatFilter> filters;
    public List<String> tokens;
    public List<Organization> organizations;
    /**
     * Static, so the cached chat list is shared by every DriverState instance and survives
     * creating a new one. A reset on any instance drops it.
     */
    private static List<ChatInfo> cachedItems;
    public Integer activeCarId, lastCarId;
    private final SharedPreferences prefs;
    public int state = 0;
    public boolean pendingSync = false;
    public long currentCarKey = -1L, currentChatId = -1L;
    public boolean hidden = false;
    public WS_StandsPosition stands = new WS_StandsPosition();
    private final ConcurrentHashMap<Long, WS_Car> carsById = new ConcurrentHashMap<>();
    private final AtomicBoolean busy = new AtomicBoolean(false);
    private final ArrayList<ConnectionConfig> joined = new ArrayList<>();
    public final ChatEventQueue eventQueue = new ChatEventQueue();
    public final ChatCache chatCache = new ChatCache();

    public DriverState(Context ctx) {
        this.prefs = ctx.getSharedPreferences("DriverStatePrefs", Context.MODE_PRIVATE);
    }

    public void reset() {
        prefs.edit().clear().apply();
        joined.clear();
        busy.set(false);
        currentChatId = -1L;
        lastPhone = lastEmail = lastName = null;
        activation = null;
        if (cachedItems != null) { cachedItems.clear(); cachedItems = null; }
        tokens = null;
    }

    public boolean isStored(long id) { return prefs.contains(String.valueOf(id)); }
    /**
     * The id string is both key and value, and an existing entry is not rewritten. apply writes
     * asynchronously.
     */
    public void storeId(long id) {
        String k = String.valueOf(id);
        if (!prefs.contains(k)) prefs.edit().putString(k, k).apply();
    }
    public void removeStored(long id) { prefs.edit().remove(String.valueOf(id)).apply(); }

    public @NotNull String getChatName(@NotNull Long chatId) {
        // Iterates over a copy so the loop does not see entries joined or left while it runs. An
        // empty list throws the same exception as a miss.
        ArrayList<ConnectionConfig> snapshot = new ArrayList<>(joined);
        if (snapshot.isEmpty()) {
            throw new JoinedChatNotFoundException(chatId);
        }
        for (ConnectionConfig c : snapshot) {
            if (chatId.equals(c.getConnectionId())) {
                return c.getConnectionUrl();
            }
        }
        throw new JoinedChatNotFoundException(chatId);
    }

    public List<ChatInfo> getChats() { return cachedItems; }
    public List<ChatInfo> getCountries() { return getChats(); }
    public void saveCountries(List<ChatInfo> items) { setChats(items); }
    public void clear() { reset(); }

    // Оставляет только прошедшие проверку записи; в маске 'X' заменяется на '#'
    public void setChats(List<ChatInfo> items) {
        ArrayList<ChatInfo> list = new ArrayList<>();
        // Only accepted entries are changed: a rejected entry keeps its original name, because the
        // lowercase form is assigned only after the check passes. Accepted ChatInfo objects are
        // mutated in place.
        for (ChatInfo e : items) {
            String name = e.name.toLowerCase(Locale.ENGLISH);
            if (ChatValidator.isValid(name)) {
                if (e.mask == null) e.mask = "XXXXXXXXXXXXXXX";
                // For example, a mask "(XX) XXX" becomes "(##) ###". A null mask first gets the
                // default run of X characters and then is converted the same way.
                e.mask = e.mask.replace("X", "#");
                e.name = name;
                list.add(e);
            }
        }
        // Replaces the whole static list rather than merging, so earlier entries are dropped.
        cachedItems = list;
    }

    public ChatEventQueue getOrdersList() { return eventQueue; }
    public Order getPreorder() { return eventQueue.getPreorder(); }
    public WS_ActivationInfo getActivationInfo() { return activation; }
    public BigDecimal getDriverBalance() { return balance; }
    public @NotNull String getChatUrl(@NotNull Long chatId) { return getChatName(chatId); }
    public @NotNull Boolean isChatJoinedFor(@NotNull Long chatId) { return hasJoinedChat(chatId); }

    public void setBusy(boolean value) { busy.set(value); }
    public boolean isBusy() { return busy.get(); }

    public void joinChat(@NotNull Long chatId, @NotNull String cfg) {
        // Leaving first keeps at most one entry per chat id, so a second join with the same id
        // replaces its config.
        leaveChat(chatId);
        joined.add(new ConnectionConfig(chatId, cfg));
    }

    public @NotNull Boolean hasJoinedChat(@NotNull Long chatId) {
        ArrayList<ConnectionConfig> snapshot = new ArrayList<>(joined);
        if (snapshot.isEmpty()) {
            return Boolean.FALSE;
        }
        for (ConnectionConfig c : snapshot) {
            if (chatId.equals(c.getConnectionId())) {
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    public void leaveChat(@NotNull Long chatId) {
        int i = 0;
        // Removes only the first match and returns at once, so the for-each never continues over
        // the modified list.
        for (ConnectionConfig c : joined) {
            if (chatId.equals(c.getConnectionId())) {
                try {
                    joined.remove(i);
                } catch (IndexOutOfBoundsException ignored) {

                }
                return;
            }
            i++;
        }
    }

    public void putCar(WS_Car car) { carsById.put(car.id, car); }
    /**
     * Returns null while currentCarKey is still -1, unless a car was put under that id.
     */
    public WS_Car getCurrentCar() { return carsById.get(currentCarKey); }
    public void clearCars() { carsById.clear(); }
    public List<WS_Car> getCars() {
        // Returns a new list, so callers can change it without touching the map. Its order is the
        // map's iteration order, not insertion order.
        ArrayList<WS_Car> list = new ArrayList<>(carsById.size());
        list.addAll(carsById.values());
        return list;
    }
}
