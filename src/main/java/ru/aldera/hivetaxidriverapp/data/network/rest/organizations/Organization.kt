package ru.aldera.hivetaxidriverapp.data.network.rest.organizations

/**
 * An organization (fleet) the driver belongs to, as DriverState keeps it.
 */
class Organization
