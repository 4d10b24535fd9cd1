/*
 * The settings categories; pages and tabs show each constant's name as their text.
 */
package prefs;

public enum SettingsCategory {
    Controls,
    Mouse,
    Keyboard,
    Display
}
