/*
 * Empty class with no members or state.
 */
package app.counter.transmission.holder

class TransmissionDataHolder
