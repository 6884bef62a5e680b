package ru.aldera.hivetaxidriverapp.data.network.rest.hive

/**
 * A registration-number mask offered at sign-up, listed by name.
 */
class RegNumMask(@JvmField val maskName: String)
