// Part of the backend stand-in (see Backend.kt): the Profile routes and their state.
package backend

class ProfileState

fun Backend.installProfile() {
}
