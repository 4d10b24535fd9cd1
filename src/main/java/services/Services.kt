/*
 * Database and preference access for the layout screens, with the database read done on the IO
 * dispatcher.
 */
package services

import android.content.SharedPreferences
import io.cyrivik.blek.data.room.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import layouts.LayoutEntity
import layouts.LayoutSerializer

/** The layouts stored in the app's database. */
class LayoutService(val database: AppDatabase) {
  /** The layout saved last under [name], or null. */
  suspend fun findLayout(name: String): LayoutEntity? = withContext(Dispatchers.IO) {
    // findByName gives the newest row with that name; no row gives null, and data that is not
    // layout JSON throws.
    database.layoutDao().findByName(name)?.let { LayoutSerializer.read(it.data) }
  }
}

/** Settings that the layout screens read from the app's preferences. */
class SettingsService(private val preferences: SharedPreferences) {
  /** The path that layouts are saved under. */
  val layoutPath: String
    get() = preferences.getString("layout_path", null) ?: "default"
}
