/*
 * Checks SunriseCalculator for Minsk's coordinates under the Minsk default zone, and restores the
 * previous default zone after each test.
 */
package app.track.recorder;

import static org.junit.Assert.*;

import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;

public class SunriseCalculatorTest {
  private final TimeZone saved = TimeZone.getDefault();

  @After public void restore() { TimeZone.setDefault(saved); }

  @Test public void minskDayLiesBetweenMorningSunriseAndEveningSunset() {
    TimeZone.setDefault(TimeZone.getTimeZone("Europe/Minsk"));
    SunriseCalculator sc = new SunriseCalculator(53.9, 27.56);
    // The times are hhmm integers, so 845 would be 08:45; both bounds are clock times, and the
    // last two digits stay below 60.
    assertTrue(sc.sunriseTime > 300 && sc.sunriseTime < 1000);
    assertTrue(sc.sunsetTime > 1500 && sc.sunsetTime < 2200);
    assertTrue(sc.sunriseTime % 100 < 60 && sc.sunsetTime % 100 < 60);
  }

  @Test public void withoutFixTheZoneCityIsUsed() {
    TimeZone.setDefault(TimeZone.getTimeZone("Europe/Minsk"));
    // With null coordinates the results match the Minsk ones, so the default zone alone stands in
    // for the location.
    SunriseCalculator known = new SunriseCalculator(53.9, 27.56), guessed = new SunriseCalculator(null, null);
    assertEquals(known.sunriseTime, guessed.sunriseTime);
    assertEquals(known.sunsetTime, guessed.sunsetTime);
  }
}
