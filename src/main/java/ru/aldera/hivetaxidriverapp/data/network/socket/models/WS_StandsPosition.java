package ru.aldera.hivetaxidriverapp.data.network.socket.models;

/**
 * The driver's place in a stand's queue; id -1 means on no stand.
 */
public final class WS_StandsPosition {
    private long id = -1L;
    private String name;
    private long position;
    private int queueSize;

    public long getId() { return id; }

    public String getName() { return name; }

    public long getPosition() { return position; }

    public int getQueueSize() { return queueSize; }
}
