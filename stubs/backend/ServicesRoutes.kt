// Part of the backend stand-in (see Backend.kt): the Services routes and their state.
package backend

class ServicesState

fun Backend.installServices() {
}
