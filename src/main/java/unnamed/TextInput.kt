package unnamed

import android.view.KeyCharacterMap
import android.view.KeyEvent
import java.text.Normalizer

/** What a TextInputView reports: text added at its end, and characters removed from it. */
interface TextInputListener {
  fun onTextInput(text: String, hidden: Boolean)

  fun onTextRemove(count: Int)
}

/**
 * How an input method changes text. Old and new text are compared composed; when the method
 * composes removed text into inserted text (a jamo into a syllable, a letter and its accent), only
 * what the composition adds is new.
 */
class InputLanguage {
  fun normalize(text: String): String = Normalizer.normalize(text, Normalizer.Form.NFC)

  /** What [inserted] adds to [removed] when it composes it, or null when it is no composition. */
  fun convert(removed: String, inserted: String): String? {
    val from = Normalizer.normalize(removed, Normalizer.Form.NFKD)
    val to = Normalizer.normalize(inserted, Normalizer.Form.NFKD)
    return if (from.isNotEmpty() && to.startsWith(from)) to.substring(from.length) else null
  }
}

/** Types added text on the host through the HID service's keyboard, and one backspace per removed character. */
class TextInputHandler(private val service: BluetoothHidService) : TextInputListener {
  private val keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD)

  private val keyboard: KeyboardInput?
    get() = service.inputManager.components[KeyboardInput::class] as KeyboardInput?

  override fun onTextInput(text: String, hidden: Boolean) {
    val keyboard = keyboard ?: return
    val events = keys.getEvents(text.toCharArray())
    if (events == null) {
      service.logger.log(if (hidden) "not typable" else "not typable: $text", "text")
      return
    }
    events.forEach { keyboard.sendKey(if (it.isShiftPressed) 0x02 else 0, it.keyCode, it.action == KeyEvent.ACTION_DOWN) }
  }

  override fun onTextRemove(count: Int) {
    val keyboard = keyboard ?: return
    repeat(count) {
      keyboard.sendKey(0, KeyEvent.KEYCODE_DEL, true)
      keyboard.sendKey(0, KeyEvent.KEYCODE_DEL, false)
    }
  }
}
