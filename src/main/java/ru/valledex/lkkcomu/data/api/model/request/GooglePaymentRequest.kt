/*
 * Declares an empty request class with no fields or members.
 */
package ru.valledex.lkkcomu.data.api.model.request

class GooglePaymentRequest
