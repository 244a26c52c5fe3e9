/*
 * Declares a single-method predicate whose accept tells whether an object passes.
 */
package app.sensor;

public interface Filter<T> {

   boolean accept(T obj);

}
