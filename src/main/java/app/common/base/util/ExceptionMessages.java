package app.common.base.util;

import java.util.List;

/** Small list helpers the location-update settings screen calls. */
public final class ExceptionMessages {

    private ExceptionMessages() {
    }

    /** The element at the given position counted from the end: 1 is the last one. */
    public static <T> T elementFromEnd(List<T> list, int positionFromEnd) {
        return list.get(list.size() - positionFromEnd);
    }
}
