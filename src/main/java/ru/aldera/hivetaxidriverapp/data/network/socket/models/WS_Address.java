package ru.aldera.hivetaxidriverapp.data.network.socket.models;

/**
 * An address as the server sends it: display and search text, its parts, an alias the driver gave it, whether it is
 * a named place, and its point.
 */
public final class WS_Address {
    private String formatted;
    private String alias;
    private String stringAddressSearch;
    private String city;
    private String settlement;
    private String street;
    private String house;
    private boolean name;
    private WS_AddressPoint point;

    public WS_Address(String formatted) {
        this.formatted = formatted;
    }

    /** An address found on the device (no server answer): its text and its point. */
    public WS_Address(String formatted, WS_AddressPoint point) {
        this(formatted);
        this.stringAddressSearch = formatted;
        this.point = point;
    }

    public String getFormatted() { return formatted; }

    public String getAlias() { return alias; }

    public String getStringAddressSearch() { return stringAddressSearch; }

    public boolean isName() { return name; }

    public WS_AddressPoint getPoint() { return point; }

    /** The name shown for the point: its alias, else the address text. */
    public String getName() { return point != null && point.getAlias() != null ? point.getAlias() : formatted; }

    /** Longitude and latitude, or null without a point. */
    public float[] getCoordinates() { return point == null ? null : point.point.coordinates; }

    /** City and settlement, or null when neither is known. */
    public String getCitySettlementString() {
        if (city == null) return settlement;
        return settlement == null ? city : city + ", " + settlement;
    }

    /** Street and house, led by the city when withCity. */
    public String getString(boolean withCity) {
        StringBuilder text = new StringBuilder();
        if (withCity && city != null) text.append(city).append(", ");
        if (street != null) text.append(street);
        if (house != null) text.append(", ").append(house);
        return text.toString();
    }
}
