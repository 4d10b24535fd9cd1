/*
 * Connects a host through HidTestHost and attaches a TextInputHandler on that host's service to a
 * TextInputView. It edits the view's Editable and decodes the key reports the host received back
 * into text. Each recorded report is read as address, report id and bytes at indices 0, 1 and 2.
 */
package io.cyrivik.blek.ui.controls

import io.cyrivik.blehid.HidTestHost
import io.cyrivik.blehid.HidTestHost.Companion.HOST
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.InputLanguage
import unnamed.TextInputHandler

@RunWith(RobolectricTestRunner::class)
class TextInputViewTest {
  /**
   * Property initializers run for each test, so each one gets a newly bound service with HOST
   * connected.
   */
  private val t = HidTestHost().also { it.connect(HOST) }
  private val view = TextInputView(t.app, null).also { it.textInputListener = TextInputHandler(t.service) }

  /** The keys the host got, one character a key press: letters, space, and ⌫ for a backspace. */
  private fun typed() = t.host.reports.map { it[2] as ByteArray }.filter { it.size == 8 && it[2].toInt() != 0 }.joinToString("") {
    when (val usage = it[2].toInt()) {
      0x2A -> "⌫"
      0x2C -> " "
      in 0x04..0x1D -> ('a' + usage - 0x04).let { c -> if (it[0].toInt() and 0x02 != 0) c.uppercaseChar() else c }.toString()
      else -> "?"
    }
  }

  @Test
  fun editsBecomeInputAndRemovals() {
    view.text!!.append("cat")
    assertEquals("cat", typed())
    view.text!!.delete(2, 3)
    assertEquals("cat⌫", typed())
    // The text is "ca" here. Replacing "a" with "ut" sends one backspace, then u and t.
    view.text!!.replace(1, 2, "ut")
    assertEquals("cat⌫⌫ut", typed())

    // A space, outside composition, clears the field without reporting a removal.
    view.text!!.append(" ")
    assertEquals("", view.text.toString())
    assertEquals("cat⌫⌫ut ", typed())

    // A composition sends only what it adds: "f" composed into the ligature "ﬀ" adds an "f".
    view.inputLanguages = InputLanguage()
    view.text!!.append("f")
    view.text!!.replace(0, 1, "\uFB00")
    assertEquals("cat⌫⌫ut ff", typed())
  }

  @Test
  fun handlerTypesOnTheConnectedHost() {
    val before = t.host.reports.size
    view.text!!.append("Hi")
    view.text!!.delete(1, 2)
    val reports = t.host.reports.drop(before).map { it[1] to (it[2] as ByteArray).toList() }
    // "H" is key 0x0B ('a' + 7 = 'h') with modifier 0x02, released with the modifier still held.
    // "i" is 0x0C followed by a full release, and the deletion is 0x2A followed by a release. All
    // use report id 1.
    val release = List<Byte>(8) { 0 }
    assertEquals(
      listOf(
        1 to listOf<Byte>(0x02, 0, 0x0B, 0, 0, 0, 0, 0), 1 to listOf<Byte>(0x02, 0, 0, 0, 0, 0, 0, 0),
        1 to listOf<Byte>(0, 0, 0x0C, 0, 0, 0, 0, 0), 1 to release,
        1 to listOf<Byte>(0, 0, 0x2A, 0, 0, 0, 0, 0), 1 to release,
      ),
      reports,
    )
    // Every report since the start went to HOST and to no other address.
    assertArrayEquals(arrayOf(HOST), t.host.reports.drop(before).map { it[0] }.distinct().toTypedArray())
  }
}
