/*
 * Pairs a ClassSlot with its SlotStatus, compared and copied as one data value.
 */
package pk.edu.valnedor.culmswatcher.data

data class SlotState(val slot: ClassSlot, val status: SlotStatus)
