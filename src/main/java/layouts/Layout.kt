package layouts

/** A button of a layout; its index orders it within the layout. */
class LayoutItem(var index: Int)

/** The buttons of a layout. */
class FlexLayout(var items: Array<LayoutItem>)

/** A layout: its name, its flex layout, its state and the payload that state describes (6: a flex layout). */
class LayoutEntity(
  var name: String,
  var flexLayout: FlexLayout,
  var state: Int = 0,
  var payload: Any? = null,
)
