// Part of the backend stand-in (see Backend.kt): the Stats routes and their state.
package backend

class StatsState

fun Backend.installStats() {
}
