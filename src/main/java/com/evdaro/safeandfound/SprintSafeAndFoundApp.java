/*
 * Declares the app's Application class, which inherits all behavior from SafeApp unchanged.
 */
package com.evdaro.safeandfound;

import app.resources2.SafeApp;

public class SprintSafeAndFoundApp extends SafeApp {
}
