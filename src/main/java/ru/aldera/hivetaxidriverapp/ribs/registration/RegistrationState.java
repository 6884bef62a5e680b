package ru.aldera.hivetaxidriverapp.ribs.registration;

import ru.aldera.hivetaxidriverapp.data.network.rest.hive.RegNumMask;

/**
 * The registration kept in "regstate": the current step, the entries, the chosen number format and the id the
 * server gave the request.
 */
public final class RegistrationState {
    public int step = 0;
    public RegInfo regInfo = new RegInfo();
    public RegNumMask details;
    public String registrationId;
}
