/*
 * Lets ad code ask a screen which kind of ad slot it has.
 */
package adslots

/** A screen with an ad slot. */
interface AdSlotOwner {
    fun getMode(): AdSlotType
}
