/*
 * Declares UiMetadataProvider as an interface with no members, so implementers take on no methods.
 */
package app.calvalin.source

interface UiMetadataProvider
