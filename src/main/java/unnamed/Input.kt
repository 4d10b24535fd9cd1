package unnamed

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.reflect.KClass

/** The service's inputs, keyed by class, and whether hosts may see them. */
class InputManager(callback: HidCallback, val inputType: InputType, settings: AppSettings) {
  val components: Map<KClass<*>, Any> = mapOf(
    KeyboardInput::class to KeyboardInput(callback),
    MediaInput::class to MediaInput(callback),
  )
  val visibility = Visibility(settings, callback.service)

  /** The report descriptor version the inputs speak. */
  val descriptorVersion = HidProfile.DEFAULT.version
}

class Visibility(val settings: AppSettings, service: BluetoothHidService) {
  val scope = service.lifecycleScope
  val visible = MutableStateFlow(false)

  suspend fun update(enabled: Boolean) = visible.emit(enabled)
}

/**
 * The keyboard report (id 1): modifier bits, a reserved byte and up to six pressed keys. Keys are
 * Android KeyEvent codes; a modifier key stays held until it is released, and modifierCode adds
 * HID modifier bits to this one event.
 */
class KeyboardInput(private val callback: HidCallback) {
  /** Keystrokes are typed here, one after another. */
  val dispatcher: CoroutineDispatcher = Dispatchers.Default.limitedParallelism(1)
  private var heldModifiers = 0
  private val pressed = ArrayList<Int>(6)

  fun sendKey(modifierCode: Int, keyCode: Int, down: Boolean): Boolean {
    val report = synchronized(this) {
      val usage = usageOf(keyCode)
      if (down) {
        heldModifiers = heldModifiers or modifierBit(keyCode)
        if (usage != 0 && usage !in pressed && pressed.size < 6) pressed.add(usage)
      } else {
        heldModifiers = heldModifiers and modifierBit(keyCode).inv()
        pressed.remove(usage)
      }
      ByteArray(8).also { r ->
        r[0] = (heldModifiers or modifierCode).toByte()
        pressed.forEachIndexed { i, key -> r[2 + i] = key.toByte() }
      }
    }
    return callback.sendReport(REPORT_ID, report)
  }

  /** Presses the keys of one keystroke together, in order, then releases them. */
  fun typeKeystrokes(keyCodes: List<Int>) {
    keyCodes.forEach { sendKey(0, it, true) }
    keyCodes.asReversed().forEach { sendKey(0, it, false) }
  }

  companion object {
    const val REPORT_ID: Byte = 1

    fun modifierBit(keyCode: Int) = when (keyCode) {
      KeyEvent.KEYCODE_CTRL_LEFT -> 0x01
      KeyEvent.KEYCODE_SHIFT_LEFT -> 0x02
      KeyEvent.KEYCODE_ALT_LEFT -> 0x04
      KeyEvent.KEYCODE_META_LEFT -> 0x08
      KeyEvent.KEYCODE_CTRL_RIGHT -> 0x10
      KeyEvent.KEYCODE_SHIFT_RIGHT -> 0x20
      KeyEvent.KEYCODE_ALT_RIGHT -> 0x40
      KeyEvent.KEYCODE_META_RIGHT -> 0x80
      else -> 0
    }

    /** The HID keyboard usage of an Android key code, 0 for none. */
    fun usageOf(keyCode: Int) = when (keyCode) {
      in KeyEvent.KEYCODE_A..KeyEvent.KEYCODE_Z -> 0x04 + keyCode - KeyEvent.KEYCODE_A
      in KeyEvent.KEYCODE_1..KeyEvent.KEYCODE_9 -> 0x1E + keyCode - KeyEvent.KEYCODE_1
      KeyEvent.KEYCODE_0 -> 0x27
      KeyEvent.KEYCODE_ENTER -> 0x28
      KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_BACK -> 0x29
      KeyEvent.KEYCODE_DEL -> 0x2A
      KeyEvent.KEYCODE_TAB -> 0x2B
      KeyEvent.KEYCODE_SPACE -> 0x2C
      KeyEvent.KEYCODE_MINUS -> 0x2D
      KeyEvent.KEYCODE_EQUALS -> 0x2E
      KeyEvent.KEYCODE_LEFT_BRACKET -> 0x2F
      KeyEvent.KEYCODE_RIGHT_BRACKET -> 0x30
      KeyEvent.KEYCODE_BACKSLASH -> 0x31
      KeyEvent.KEYCODE_SEMICOLON -> 0x33
      KeyEvent.KEYCODE_APOSTROPHE -> 0x34
      KeyEvent.KEYCODE_GRAVE -> 0x35
      KeyEvent.KEYCODE_COMMA -> 0x36
      KeyEvent.KEYCODE_PERIOD -> 0x37
      KeyEvent.KEYCODE_SLASH -> 0x38
      KeyEvent.KEYCODE_CAPS_LOCK -> 0x39
      in KeyEvent.KEYCODE_F1..KeyEvent.KEYCODE_F12 -> 0x3A + keyCode - KeyEvent.KEYCODE_F1
      KeyEvent.KEYCODE_INSERT -> 0x49
      KeyEvent.KEYCODE_MOVE_HOME -> 0x4A
      KeyEvent.KEYCODE_PAGE_UP -> 0x4B
      KeyEvent.KEYCODE_FORWARD_DEL -> 0x4C
      KeyEvent.KEYCODE_MOVE_END -> 0x4D
      KeyEvent.KEYCODE_PAGE_DOWN -> 0x4E
      KeyEvent.KEYCODE_DPAD_RIGHT -> 0x4F
      KeyEvent.KEYCODE_DPAD_LEFT -> 0x50
      KeyEvent.KEYCODE_DPAD_DOWN -> 0x51
      KeyEvent.KEYCODE_DPAD_UP -> 0x52
      else -> 0
    }
  }
}

/** The consumer-control report (id 2): mediaKey is the HID consumer usage, such as 0xE9 for volume up. */
class MediaInput(private val callback: HidCallback) {
  fun sendMediaKey(mediaKey: Int, down: Boolean): Boolean {
    val usage = if (down) mediaKey else 0
    return callback.sendReport(REPORT_ID, byteArrayOf(usage.toByte(), (usage shr 8).toByte()))
  }

  companion object {
    const val REPORT_ID: Byte = 2
  }
}

enum class FunctionType { Key, MediaKey, Keystrokes, Delay }

/** One call of a COMMAND intent's "functionCalls": its type and its arguments. */
class FunctionCall(val type: FunctionType, val args: Bundle) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(type.ordinal)
    dest.writeBundle(args)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<FunctionCall> {
      override fun createFromParcel(source: Parcel) =
        FunctionCall(FunctionType.entries[source.readInt()], source.readBundle(FunctionCall::class.java.classLoader)!!)

      override fun newArray(size: Int) = arrayOfNulls<FunctionCall>(size)
    }
  }
}
