package ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models;

/**
 * A place tickets go from or to, inside its parent (a town or region).
 */
public final class PrinonoAddress {
    private long id;
    private String name;
    private String parentName;

    public long getId() { return id; }

    public String getName() { return name; }

    public String getParentName() { return parentName; }
}
