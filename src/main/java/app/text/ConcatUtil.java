package app.text;

/**
 * Собирает строку из пяти фрагментов через StringBuilder с заданной начальной ёмкостью.
 */
public final class ConcatUtil {

    public static String concat(int capacityHint, String a, int bInt, String d, int eInt) {
        // A negative capacityHint throws. For example, a="id", 7, d="-", 3 gives "id7-3".
        return new StringBuilder(capacityHint)
                .append(a)
                .append(bInt)
                .append(d)
                .append(eInt)
                .toString();
    }

}
