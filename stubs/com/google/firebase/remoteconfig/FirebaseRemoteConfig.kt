// A stand-in for Firebase Remote Config, which needs a registered Firebase project and Google's
// servers. The defaults are read from the app's XML resource. "The server" is a local properties
// file (key=value lines): the one the system property remoteconfig.server.file names, else
// remote_config_server.properties in the app's files dir. fetch reads it (a missing file fails
// the fetch, as an unreachable server would), activate makes the fetched values current and keeps
// them in the shared preferences file remote_config_activated, so that, as with the real client,
// they outlive the process. Tasks come back already complete.
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.xmlpull.v1.XmlPullParser
import java.io.File
import java.io.IOException
import java.util.Properties

class FirebaseRemoteConfig internal constructor(private val context: Context) {
    private val defaults = HashMap<String, String>()
    private val activated = context.getSharedPreferences(ACTIVATED_FILE, Context.MODE_PRIVATE)
    private var fetched: Map<String, String>? = null

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> =
        Tasks.forResult(null)

    /** Reads <defaultsMap><entry><key>..</key><value>..</value></entry>...</defaultsMap>. */
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = context.resources.getXml(resourceId)
        var key = ""
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG) continue
            when (parser.name) {
                "key" -> key = parser.nextText()
                "value" -> defaults[key] = parser.nextText()
            }
        }
        parser.close()
        return Tasks.forResult(null)
    }

    /** Every call reads the server file; no cache is kept, so the expiration is not used. */
    fun fetch(minimumFetchIntervalInSeconds: Long): Task<Void> {
        val file = File(System.getProperty(SERVER_FILE_PROPERTY)
            ?: File(context.filesDir, SERVER_FILE).path)
        return try {
            val server = Properties()
            file.inputStream().use { server.load(it) }
            fetched = server.stringPropertyNames().associateWith { server.getProperty(it) }
            Tasks.forResult(null)
        } catch (e: IOException) {
            Tasks.forException(e)
        }
    }

    /** Gives true when fetched values were made current, false when none were waiting. */
    fun activate(): Task<Boolean> {
        val values = fetched ?: return Tasks.forResult(false)
        fetched = null
        val editor = activated.edit().clear()
        values.forEach { (key, value) -> editor.putString(key, value) }
        editor.apply()
        return Tasks.forResult(true)
    }

    /** The activated value, else the default, else 0 (also for a value that is no number). */
    fun getLong(key: String): Long =
        (activated.getString(key, null) ?: defaults[key])?.toLongOrNull() ?: 0L

    companion object {
        const val SERVER_FILE_PROPERTY = "remoteconfig.server.file"
        const val SERVER_FILE = "remote_config_server.properties"
        const val ACTIVATED_FILE = "remote_config_activated"
    }
}
