/*
 * Declares two response classes that carry no fields at all.
 */
package ru.valledex.lkkcomu.data.api.model.response.catalog

class MesMobPayAddServiceResponse

class VlPromocodeFilterResponse
