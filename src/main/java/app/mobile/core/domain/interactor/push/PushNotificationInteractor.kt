/*
 * Memberless interface; BaseViewModel takes one as a constructor parameter.
 */
package app.mobile.core.domain.interactor.push

interface PushNotificationInteractor
