/*
 * Lists the kinds of ad slot; SEARCH is the only one.
 */
package adslots

enum class AdSlotType { SEARCH }
