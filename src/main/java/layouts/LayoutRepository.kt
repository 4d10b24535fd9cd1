/*
 * Fetches the community layouts over HTTP on the IO dispatcher and decodes each JSON element with
 * LayoutSerializer.
 */
package layouts

import android.content.SharedPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/** The community layouts, from the server that the setting "community_server" names, else [defaultServer]. */
class LayoutRepository(private val preferences: SharedPreferences, private val defaultServer: String) {

  /** GET <server>/layouts: a JSON array of layouts as LayoutSerializer writes them. */
  suspend fun fetchLayouts(): List<LayoutEntity> = withContext(Dispatchers.IO) {
    // A missing preference falls back to the default server; an address ending in a slash yields a
    // doubled slash before layouts.
    val server = preferences.getString("community_server", null) ?: defaultServer
    val connection = URL("$server/layouts").openConnection() as HttpURLConnection
    try {
      // Any status other than 200 becomes an IOException, which LoadCommunityLayouts shows as the
      // screen's error.
      if (connection.responseCode != HttpURLConnection.HTTP_OK) {
        throw IOException("community server answered ${connection.responseCode}")
      }
      val layouts = JSONArray(connection.inputStream.bufferedReader().readText())
      // Each object is turned back into bytes so that fetched and stored layouts go through the
      // same read.
      List(layouts.length()) { LayoutSerializer.read(layouts.getJSONObject(it).toString().toByteArray()) }
    } finally {
      connection.disconnect()
    }
  }
}
