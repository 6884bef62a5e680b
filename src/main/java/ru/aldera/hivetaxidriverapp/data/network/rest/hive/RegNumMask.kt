package ru.aldera.hivetaxidriverapp.data.network.rest.hive

/**
 * A registration-number mask offered at sign-up, listed by name; value is what the registration sends.
 */
class RegNumMask(@JvmField val maskName: String, @JvmField val value: String?)
