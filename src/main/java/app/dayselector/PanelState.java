/*
 * Names three panel states: hidden, animating or showing.
 */
package app.dayselector;

public enum PanelState {
    Hidden,
    Animating,
    Showing,
}
