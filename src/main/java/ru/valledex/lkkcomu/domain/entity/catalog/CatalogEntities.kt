package ru.valledex.lkkcomu.domain.entity.catalog

// Catalogue entities of the calls this variant does not serve (see StubCatalogRepository).

class CatalogPromoParams

class CrmPreCalc

class CrmServicePromo20

class FilterOrderService20

class FilterServices

class LsPaidParams

class OrderService20Result

class BrileVoCategory

class BrileVoRekv

class PromocodeAvailable

class Service20
