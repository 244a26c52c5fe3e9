/*
 * Orders map entries whose values are Alarm objects by the alarm's hour, then by its minute.
 */
package app.util;

import com.dallenia.safepath.family.core.data.model.Alarm;
import com.dallenia.safepath.family.core.data.model.LocalTime;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Map;

public class AlarmTimeComparator implements Comparator, Serializable {

    /**
     * The EmptyMarker argument is ignored, so this acts the same as the no-argument constructor.
     */
    public AlarmTimeComparator(EmptyMarker em) {
    }

    public AlarmTimeComparator() {
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        Map.Entry<?, Alarm> item1 = (Map.Entry<?, Alarm>) obj1;
        Map.Entry<?, Alarm> item2 = (Map.Entry<?, Alarm>) obj2;
        LocalTime timeInfo1 = item1.getValue().getTime();
        LocalTime timeInfo2 = item2.getValue().getTime();
        // Example: 07:30 against 07:45 gives 0 for hours, then -15 for minutes, so the first sorts
        // earlier; the same hour and minute compare as equal.
        int res = timeInfo1.getHour() - timeInfo2.getHour();
        if (res == 0) {
            res = timeInfo1.getMinute() - timeInfo2.getMinute();
        }
        return res;
    }


}
