// Part of the backend stand-in (see Backend.kt): the AccountInfo routes and their state.
package backend

class AccountInfoState

fun Backend.installAccountInfo() {
}
