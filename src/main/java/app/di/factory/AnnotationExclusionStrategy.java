/*
 * A Gson exclusion rule that drops any field carrying the FieldMarker annotation and never
 * excludes a whole class.
 */
package app.di.factory;

import app.gson.FieldMarker;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public final class AnnotationExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        return fieldAttributes.getAnnotation(FieldMarker.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> aClass) {
        return false;
    }
}
