package app.map;

import java.util.HashMap;

/**
 * Кладёт в map две пары и возвращает второй ключ.
 */
public final class MapPutHelper {

    /**
     * Добавляет пары (a, b) и (c, d) и возвращает упакованный ключ c.
     */
    public static Integer putPair(HashMap map,
                                  Integer a, String b,
                                  int c, String d) {
        // If c equals a, d overwrites b and the map ends up with a single entry.
        map.put(a, b);
        Integer key = c;
        map.put(key, d);
        return key;
    }

}
