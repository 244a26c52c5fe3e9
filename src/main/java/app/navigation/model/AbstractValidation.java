/*
 * Empty abstract ApiModel subclass; adds no fields, methods or constructors.
 */
package app.navigation.model;

public abstract class AbstractValidation extends ApiModel {}
