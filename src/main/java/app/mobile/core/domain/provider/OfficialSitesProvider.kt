/*
 * Memberless interface; BaseViewModel also takes one as a constructor parameter.
 */
package app.mobile.core.domain.provider

interface OfficialSitesProvider
