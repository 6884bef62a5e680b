/*
 * Empty class that WithdrawalPresenterFactory takes as its module and only null-checks.
 */
package ui.withdrawal

class StabilityMarker
