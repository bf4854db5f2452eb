/*
 * Binds the supported languages into rows, each with an icon and a name, and sends the language
 * code of a tapped row to the owning LanguageActivity's changeLanguage. setData replaces the whole
 * list and redraws every row, so the adapter has no incremental updates.
 */
package com.talrario.ui.localization

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.RecyclerView
import com.talrario.databinding.ItemLocaleBinding
import com.talrario.utils.LocaleManager

class LocaleAdapter(private val mActivity: LanguageActivity) : RecyclerView.Adapter<LocaleAdapter.ViewHolder>() {

    var locales: List<LocaleManager.SupportedLanguages> = emptyList()

    fun setData(locales: List<LocaleManager.SupportedLanguages>) {
        this.locales = locales
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ItemLocaleBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(locale: LocaleManager.SupportedLanguages) {
            binding.languageIcon.setImageResource(locale.icon)
            binding.languageText.text = locale.description
            // The row for the code "ar" aligns its text to the end edge, and every other language
            // aligns to the start edge. Both branches set gravity so that a recycled row never
            // keeps the other row's alignment.
            if (locale.value == "ar") {
                binding.languageText.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            } else {
                binding.languageText.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated without a parent, so its layout params are set by hand to fill the
        // width and wrap the height.
        val binding = ItemLocaleBinding.inflate(LayoutInflater.from(parent.context))
        val params = RecyclerView.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
        )
        binding.root.layoutParams = params

        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = locales.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val language = locales[position]
        // The listener looks up locales[position] when it is clicked, using the position captured
        // when the row was bound.
        holder.binding.languageItem.setOnClickListener { mActivity.changeLanguage(locales[position].value) }
        holder.bind(language)
    }
}
