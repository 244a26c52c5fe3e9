package app.navigation.model;

/**
 * Base of the navigation API's JSON models.
 */
public abstract class ApiModel {
}
