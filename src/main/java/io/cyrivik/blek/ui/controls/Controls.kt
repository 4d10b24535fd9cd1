/*
 * Kotlin types for the control screen: the state it shows, and a converter to its compact layout.
 */
package io.cyrivik.blek.ui.controls

import layouts.FlexLayout
import layouts.LayoutEntity
import layouts.LayoutItem

/** The control screen's layout: the path it came from, the layout, its bytes and an error. */
data class ControlsState(
  val path: String?,
  val layout: LayoutEntity?,
  val bytes: ByteArray?,
  val error: String?,
)

/**
 * Example: items with indices 7, 3 and 5 sort to 3, 5, 7 and become items numbered 1, 2 and 3, so
 * only their order survives.
 */
object FlexLayoutConverter {
  /** The compact form a control shows: the items in index order, numbered 1..n. */
  fun convert(flexLayout: FlexLayout) = FlexLayout(
    flexLayout.items.sortedBy { it.index }.mapIndexed { i, _ -> LayoutItem(i + 1) }.toTypedArray()
  )
}
