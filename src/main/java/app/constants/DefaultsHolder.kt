/*
 * Declares an interface whose only member is an empty companion object named Defaults.
 */
package app.constants

interface DefaultsHolder {
    companion object Defaults
}
