package ru.aldera.hivetaxidriverapp.domain

/** Sunrise/sunset inputs: a city for each whole-hour UTC offset, used when no location fix is known. */
object SunriseSunsetTime {

    /** Entries 0..13 are UTC+0..+13, entries 14..26 are UTC-1..-13 (SunriseCalculator picks them by offset). */
    enum class TimeZone(val latitude: Double, val longitude: Double) {
        UTC0(51.51, -0.13), UTC1(52.52, 13.40), UTC2(50.45, 30.52), UTC3(53.90, 27.56), UTC4(53.20, 50.15),
        UTC5(56.84, 60.61), UTC6(54.99, 73.37), UTC7(55.03, 82.92), UTC8(52.29, 104.28), UTC9(62.03, 129.73),
        UTC10(43.12, 131.89), UTC11(59.56, 150.80), UTC12(53.02, 158.65), UTC13(-21.14, -175.20),
        UTC_1(14.93, -23.51), UTC_2(-3.85, -32.42), UTC_3(-34.60, -58.38), UTC_4(10.48, -66.90), UTC_5(40.71, -74.01),
        UTC_6(19.43, -99.13), UTC_7(39.74, -104.99), UTC_8(34.05, -118.24), UTC_9(61.22, -149.90),
        UTC_10(21.31, -157.86), UTC_11(-14.28, -170.70), UTC_12(0.19, -176.48), UTC_13(0.19, -176.48)
    }
}
