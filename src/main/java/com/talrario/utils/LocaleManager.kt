/*
 * Keeps the app language in Prefs and builds contexts whose resources use it. init must run before
 * any other call, because prefs is lateinit and every read or write goes through it. setNewLocale
 * stores the code first and then returns a new context, so callers must use the returned context
 * rather than the one passed in. The companion lookups of SupportedLanguages read only the Ukraine
 * enum and match its entries by code against the stored language.
 */
package com.talrario.utils

import android.content.Context
import android.content.res.Configuration
import com.talrario.R
import com.talrario.data.Prefs
import java.util.Locale

object LocaleManager {

    private lateinit var prefs: Prefs

    fun init(prefs: Prefs) {
        this.prefs = prefs
    }

    @JvmStatic
    fun setLocale(context: Context): Context = setNewLocale(context, getLanguage())

    fun setNewLocale(context: Context, language: String): Context {
        persistLanguage(language)
        return updateResources(context, language)
    }

    fun getCurrentLanguage(): SupportedLanguages = SupportedLanguages.current()

    fun getLanguage(): String {
        return prefs.language
    }

    fun persistLanguage(language: String) {
        prefs.language = language
    }

    fun updateResources(context: Context, language: String): Context {
        // Arabic gets the country MA and every other code a language-only locale; for example "ar"
        // gives ar_MA and "pl" gives pl.
        val locale =
            if (language == "ar") Locale(language, "MA") else Locale(language)
        // This also changes the JVM-wide default, so formatting outside the returned context
        // follows the new language.
        Locale.setDefault(locale)

        val res = context.resources
        val config = Configuration(res.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    interface SupportedLanguages {
        val value: String

        val description: String

        val icon: Int

        companion object {
            /**
             * A stored code with no match, such as "de", falls back to DEFAULT, which is English.
             */
            fun current(): SupportedLanguages =
                Ukraine.values().find { it.value == getLanguage() } ?: default()

            /**
             * Leaves out the current language and sorts by constant name rather than by
             * description; for example, with "ru" stored it returns DEFAULT, HU, PL.
             */
            fun available(): List<SupportedLanguages> =
                Ukraine.values().filter { it.value != getLanguage() }.sortedBy { it.name }

            fun allAvailable(): List<SupportedLanguages> =
                Ukraine.values().sortedBy { it.name }

            fun default(): SupportedLanguages = Ukraine.DEFAULT
        }

        enum class Schengen(override val value: String, override val description: String, override val icon: Int) : SupportedLanguages {
            A_GROUP_DE("de", "Deutsch", R.drawable.ic_de_24dp),
            A_GROUP_ES("es", "Español", R.drawable.ic_es_24dp),
            A_GROUP_FR("fr", "Français", R.drawable.ic_fr_24dp),
            A_GROUP_HR("hr", "Hrvatski", R.drawable.ic_hr_24dp),
            A_GROUP_SQ("sq", "Shqip", R.drawable.ic_al_24dp),
            A_GROUP_TR("tr", "Türkçe", R.drawable.ic_tr_24dp),

            B_GROUP_MK("mk", "Македонски", R.drawable.ic_mk_24dp),
            B_GROUP_RU("ru", "Русский", R.drawable.ic_ru_24dp),
            B_GROUP_SR("sr", "Српски", R.drawable.ic_sr_24dp),
            B_GROUP_UK("uk", "Українська", R.drawable.ic_uk_24dp),

            C_GROUP_AR("ar", " العربية ", R.drawable.ic_ar_24dp),
            C_GROUP_KA("ka", "ქართული", R.drawable.ic_ka_24dp),
            C_GROUP_KO("ko", "한국어", R.drawable.ic_kr_24dp),

            A_GROUP_DEFAULT("en", "English", R.drawable.ic_en_24dp),
        }

        enum class Ukraine(override val value: String, override val description: String, override val icon: Int) : SupportedLanguages {
            RU("ru", "Русский", R.drawable.ic_ru_24dp),
            HU("hu", "Magyar", R.drawable.ic_hu_24dp),
            PL("pl", "Polski", R.drawable.ic_pl_24dp),

            DEFAULT("en", "English", R.drawable.ic_en_24dp);
        }
    }
}
