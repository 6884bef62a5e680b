/*
 * Empty module class; the presenter factory only checks that it is non-null.
 */
package app.historyperiod

class HistoryPeriodModule
