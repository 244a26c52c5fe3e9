/*
 * Adds no members to ApplicationComponent; it only gives it this name.
 */
package app.di.component2;

import app.di.component.ApplicationComponent;

public interface ApplicationInjector extends ApplicationComponent
{
}
