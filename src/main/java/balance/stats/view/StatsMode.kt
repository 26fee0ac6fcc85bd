/*
 * Chart modes for the stats screen; with NONE, showStats updates no chart, title or spinner.
 */
package balance.stats.view

enum class StatsMode {
    PAYS,
    CONSUMPTION,
    NONE
}
