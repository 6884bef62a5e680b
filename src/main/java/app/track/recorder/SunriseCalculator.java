/*
 * Computes today's sunrise and sunset once, in the constructor, as local clock times packed into
 * ints as hours×100 + minutes, e.g. 6.7525 h rounds to 405 minutes and becomes 645. Without both
 * coordinates, an entry of SunriseSunsetTime.TimeZone picked by the device's whole-hour zone
 * offset supplies the position. Each time follows the same chain: an approximate day from day of
 * year and longitude, mean anomaly, true longitude, right ascension, declination, and the hour
 * angle for the latitude. The result is then shifted by the zone offset and wrapped to one day.
 */
package app.track.recorder;

import java.util.Calendar;

import ru.aldera.hivetaxidriverapp.domain.SunriseSunsetTime;

public final class SunriseCalculator {
  public final int sunriseTime;
  public final int sunsetTime;

  /**
   * Starts as the per-degree factor and is multiplied by the degrees in the constructor, ending as
   * the angle in radians; lonRad works the same way.
   */
  private double latRad = 0.0174533;
  private double lonRad = 0.0174533;

  // the local machine's UTC offset, 15 degrees per hour in radians
  private double hourAngle = 0.261799;

  // numeric, the day of the year
  private final int dayOfYear;

  public SunriseCalculator(Double latitude, Double longtitude) {

    final Calendar calendar = Calendar.getInstance();
    double latitude1;
    double longtitude1;

    // ZONE_OFFSET in ms divided by 3,600,000 and truncated toward zero: +3 h gives 3, +5:30 gives
    // 5, −3:30 gives −3. The daylight-saving offset is not part of ZONE_OFFSET.
    final int timeZone = (int) ((double) calendar.get(Calendar.ZONE_OFFSET) / 100000 / 36);

    if (latitude == null || longtitude == null) {
      final SunriseSunsetTime.TimeZone belorusia;
      // Offsets 0 to 13 take the entry with the same index, −1 to −12 take entries 14 to 25, −13
      // takes 26, and any other value falls back to entry 0; this mapping depends on the enum's
      // declaration order.
      switch (timeZone) {
        case -12:
          belorusia = SunriseSunsetTime.TimeZone.values()[25];
          break;
        case -11:
          belorusia = SunriseSunsetTime.TimeZone.values()[24];
          break;
        case -10:
          belorusia = SunriseSunsetTime.TimeZone.values()[23];
          break;
        case -9:
          belorusia = SunriseSunsetTime.TimeZone.values()[22];
          break;
        case -8:
          belorusia = SunriseSunsetTime.TimeZone.values()[21];
          break;
        case -7:
          belorusia = SunriseSunsetTime.TimeZone.values()[20];
          break;
        case -6:
          belorusia = SunriseSunsetTime.TimeZone.values()[19];
          break;
        case -5:
          belorusia = SunriseSunsetTime.TimeZone.values()[18];
          break;
        case -4:
          belorusia = SunriseSunsetTime.TimeZone.values()[17];
          break;
        case -3:
          belorusia = SunriseSunsetTime.TimeZone.values()[16];
          break;
        case -2:
          belorusia = SunriseSunsetTime.TimeZone.values()[15];
          break;
        case -1:
          belorusia = SunriseSunsetTime.TimeZone.values()[14];
          break;
        case -13:
          belorusia = SunriseSunsetTime.TimeZone.values()[26];
          break;
        case 0:
          belorusia = SunriseSunsetTime.TimeZone.values()[0];
          break;
        case 1:
          belorusia = SunriseSunsetTime.TimeZone.values()[1];
          break;
        case 2:
          belorusia = SunriseSunsetTime.TimeZone.values()[2];
          break;
        case 3:
          belorusia = SunriseSunsetTime.TimeZone.values()[3];
          break;
        case 4:
          belorusia = SunriseSunsetTime.TimeZone.values()[4];
          break;
        case 5:
          belorusia = SunriseSunsetTime.TimeZone.values()[5];
          break;
        case 6:
          belorusia = SunriseSunsetTime.TimeZone.values()[6];
          break;
        case 7:
          belorusia = SunriseSunsetTime.TimeZone.values()[7];
          break;
        case 8:
          belorusia = SunriseSunsetTime.TimeZone.values()[8];
          break;
        case 9:
          belorusia = SunriseSunsetTime.TimeZone.values()[9];
          break;
        case 10:
          belorusia = SunriseSunsetTime.TimeZone.values()[10];
          break;
        case 11:
          belorusia = SunriseSunsetTime.TimeZone.values()[11];
          break;
        case 12:
          belorusia = SunriseSunsetTime.TimeZone.values()[12];
          break;
        case 13:
          belorusia = SunriseSunsetTime.TimeZone.values()[13];
          break;
        default:
          belorusia = SunriseSunsetTime.TimeZone.values()[0];
          break;
      }
      latitude1 = belorusia.getLatitude();
      longtitude1 = belorusia.getLongitude();

    } else {
      latitude1 = latitude;
      longtitude1 = longtitude;
    }

    // Day of year comes from the same Calendar instance as the offset, so both describe the same
    // moment.
    dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

    // convert latitude and longitude to radians
    latRad = latRad * latitude1;
    lonRad = lonRad * longtitude1;

    // convert the timezone offset from hours to radians
    hourAngle = hourAngle * timeZone;

    // Sunrise uses 1.5708 in this term and sunset, below, uses 4.71239; both are shifted by
    // longitude.
    double T = dayOfYear + ((1.5708 - lonRad) / 6.28319);
    double M = 0.017202 * T - 0.0574039;
    double C = Math.sin(M) * 0.0334405 + M;
    double L = Math.sin(M * 2.0) * 0.000349066 + 4.93289 + C;

    // Wraps L into [0, 6.28319) before the quadrant test and the right-ascension correction.
    while (L < 0) {
      L = L + 6.28319;
    }
    while (L >= 6.28319) {
      L = L - 6.28319;
    }
    double quadrant = L / 1.5708;
    if (quadrant - (int) quadrant == 0) {
      // keep away from an exact multiple of pi/2 where tan is undefined
      L += 4.84814e-06;
    }
    // atan2 with x = 1 returns a value in (−π/2, π/2), so RA is moved into L's quadrant below: L =
    // 2.0 gives tan×0.91746 ≈ −2.005, atan ≈ −1.108, then +3.14159 ≈ 2.034.
    double RA = Math.atan2(Math.sin(L) / Math.cos(L) * 0.91746, 1.0);
    if (L > 4.71239) {
      RA = RA + 6.28319;
    } else if (L > 1.5708) {
      RA = RA + 3.14159;
    }
    double sinDec = 0.39782 * Math.sin(L);
    // atan2(s/√(1−s²), 1) equals asin(s), so declination is the arcsine of sinDec.
    double declination = Math.atan2(sinDec / Math.sqrt(-sinDec * sinDec + 1), 1.0);
    double cosDec = Math.cos(declination);
    // If |cosH| exceeds 1, the square root below is NaN; the wrap loops then do nothing and (int)
    // of NaN is 0, so the packed time comes out as 0.
    double cosH = (-0.0145439 - Math.sin(declination) * Math.sin(latRad)) / (cosDec * Math.cos(latRad));
    // 1.5708 minus asin(cosH) equals acos(cosH); sunrise takes 6.28319 minus that angle, while
    // sunset below adds it without the subtraction.
    double localAngle = 6.28319 - (1.5708 - Math.atan2(cosH / Math.sqrt(-cosH * cosH + 1), 1.0)) + RA
            - T * 0.0172028 - 1.73364 - lonRad;
    // Adds the zone offset as an angle, then wraps into one day before converting to hours.
    localAngle = localAngle + hourAngle;
    while (localAngle < 0) {
      localAngle = localAngle + 6.28319;
    }
    while (localAngle >= 6.28319) {
      localAngle = localAngle - 6.28319;
    }
    localAngle *= 3.81972; // convert to hours
    // The time is rounded to whole minutes; hours go in the hundreds place and minutes below.
    sunriseTime = ((int) (localAngle * 60.0 + 0.5)) / 60 * 100
            + ((int) (localAngle * 60.0 + 0.5)) % 60;

    T = dayOfYear + ((4.71239 - lonRad) / 6.28319);
    M = 0.017202 * T - 0.0574039;
    C = Math.sin(M) * 0.0334405 + M;
    L = Math.sin(M * 2.0) * 0.000349066 + 4.93289 + C;

    while (L < 0) {
      L = L + 6.28319;
    }
    while (L >= 6.28319) {
      L = L - 6.28319;
    }
    quadrant = L / 1.5708;
    if (quadrant - (int) quadrant == 0) {
      L += 4.84814e-06;
    }
    RA = Math.atan2(Math.sin(L) / Math.cos(L) * 0.91746, 1.0);
    if (L > 4.71239) {
      RA = RA + 6.28319;
    } else if (L > 1.5708) {
      RA = RA + 3.14159;
    }
    sinDec = 0.39782 * Math.sin(L);
    declination = Math.atan2(sinDec / Math.sqrt(-sinDec * sinDec + 1), 1.0);
    cosDec = Math.cos(declination);
    cosH = (-0.0145439 - Math.sin(declination) * Math.sin(latRad)) / (cosDec * Math.cos(latRad));
    localAngle = 1.5708 - Math.atan2(cosH / Math.sqrt(-cosH * cosH + 1), 1.0) + RA
            - T * 0.0172028 - 1.73364 - lonRad;
    localAngle = localAngle + hourAngle;
    while (localAngle < 0) {
      localAngle = localAngle + 6.28319;
    }
    while (localAngle >= 6.28319) {
      localAngle = localAngle - 6.28319;
    }
    localAngle *= 3.81972; // convert to hours
    // Rounding can reach 2400: 23.995 h gives 1440 minutes, so 24×100 + 0.
    sunsetTime = ((int) (localAngle * 60.0 + 0.5)) / 60 * 100
            + ((int) (localAngle * 60.0 + 0.5)) % 60;
  }
}
