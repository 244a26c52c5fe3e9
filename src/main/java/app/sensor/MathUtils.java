/*
 * Median helpers: a static median of a list, and a sliding-window median smoother whose window
 * width is fixed at construction.
 */
package app.sensor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MathUtils {
    public int windowSize;
    public MathUtils(int windowSize) {
        this.windowSize = windowSize;
    }

    // returns 0 if container is empty.
    public static double mean(List<Double> container) {
        double sum = 0;
        for (Double value : container) {
            sum += value;
        }
        return container.isEmpty() ? 0 : sum / container.size();
    }

    // returns null if container is null or empty.
    public static Double median(List<Double> container) {
        if (container == null || container.size() == 0) {
            return null;
        }
        Double medianValue;
        // Sorting a copy leaves the caller's list in its original order. For an even count the two
        // middle values are averaged, so [4, 1, 3, 2] gives (2 + 3) / 2 = 2.5.
        List<Double> sortedList = new ArrayList<>(container);
        Collections.sort(sortedList);
        int n = sortedList.size();
        if (n%2 == 0) {
            medianValue = (sortedList.get(n/2) + sortedList.get(n/2-1))/2;
        } else {
            medianValue = sortedList.get(n/2);
        }
        return medianValue;
    }

    // returns the input container if container size < windowSize
    public List<Double> smooth(List<Double> input) {

        ArrayList<Double> result = new ArrayList<>();
        // A window of 0 yields an empty list before the size check can return the input.
        if (windowSize == 0) {
            return result;
        }

        if (input.size() < windowSize) {
            return input;
        }

        // Produces size - windowSize + 1 medians. Padding adds windowSize/2 copies of the first
        // median at the front and of the last just before the end, so 5 inputs with window 3 give
        // 3 medians and 5 outputs.
        for (int left = 0, right = windowSize; right <= input.size(); right++, left++) {
            List<Double> subList = input.subList(left, right);
            Double medianValue = median(subList);
            result.add(medianValue);
        }
        double firstValue = result.get(0);
        double lastValue = result.get(result.size() - 1);

        for(int paddingIdx = 0; paddingIdx < windowSize/2; paddingIdx++){
            result.add(0, firstValue);
            result.add(result.size()-1, lastValue);
        }
        return result;
    }
}
