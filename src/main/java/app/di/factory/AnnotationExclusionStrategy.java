package app.di.factory;

import app.gson.FieldMarker;

import i.k.e.ExclusionStrategy;
import i.k.e.FieldAttributes;

public final class AnnotationExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
        return fieldAttributes.field.getAnnotation(FieldMarker.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> aClass) {
        return false;
    }
}
