/*
 * JSON codec shared across the app: LayoutDao stores its bytes, LayoutService reads them back, and
 * LayoutRepository decodes fetched layouts with the same read.
 */
package layouts

import org.json.JSONArray
import org.json.JSONObject

/** Turns a layout into bytes and back: UTF-8 JSON of its name, state and item indices. */
object LayoutSerializer {
  @JvmStatic
  fun write(layout: LayoutEntity): ByteArray = JSONObject()
    .put("name", layout.name)
    .put("state", layout.state)
    .put("items", JSONArray(layout.flexLayout.items.map { it.index }))
    .toString()
    .toByteArray()

  @JvmStatic
  fun read(bytes: ByteArray): LayoutEntity {
    val json = JSONObject(String(bytes))
    val items = json.getJSONArray("items")
    // payload is never written, so a read layout always has payload null; a missing name, state or
    // items key throws JSONException.
    return LayoutEntity(
      json.getString("name"),
      FlexLayout(Array(items.length()) { LayoutItem(items.getInt(it)) }),
      json.getInt("state"),
    )
  }
}
