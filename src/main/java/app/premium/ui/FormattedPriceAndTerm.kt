/*
 * Holds a full display text plus optional, nullable price and term strings.
 */
package app.premium.ui

data class FormattedPriceAndTerm(val fullText: String, val price: String?, val term: String?)
