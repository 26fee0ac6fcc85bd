/*
 * Lists the two service kinds that the services menu can open.
 */
package app.services.menu.type

enum class ServiceKind {
    ADS,
    ALT
}
