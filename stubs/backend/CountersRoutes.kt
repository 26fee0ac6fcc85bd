// Part of the backend stand-in (see Backend.kt): the Counters routes and their state.
package backend

class CountersState

fun Backend.installCounters() {
}
