/*
 * Declares an empty class with no fields or members.
 */
package ru.valledex.lkkcomu.domain.entity.question

class CrmServiceAttributes
