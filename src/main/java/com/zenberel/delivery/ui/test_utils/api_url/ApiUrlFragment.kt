/*
 * A debug screen picks the API base domain. It lists preset domains plus a custom entry, and
 * tracks the user's choice in selectedUrl, which starts from the saved override or the country
 * default. Tapping a row changes only selectedUrl and the check marks. Leaving via back with a
 * different choice wipes the app's data directory, stores the new URL, and restarts the process.
 * The currentDomain and selectedUrl strings hold no scheme; onBackPressed adds one back before
 * saving.
 */
package com.zenberel.delivery.ui.test_utils.api_url

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.ui.ActivityBar
import com.zenberel.delivery.ui.test_utils.list.ApiUrlAdapter
import com.zenberel.delivery.ui.util.ProcessPhoenix
import app.config.AppBuildConfig
import debug.ApiUrlItem
import java.io.File
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.ui.alerts.AlertMessageBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.base.BaseScreenFragment
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.analytics.screens.Screen
import session.SessionProvider
import app.core2.ViewIds
import vn.mibetec.R

class ApiUrlFragment : BaseScreenFragment() {
  override val screen: Screen
    get() = AnalyticsScreens.API_URL

  private val baseDomain: String by lazy {
    AppBuildConfig.instance.domain
  }
  /**
   * This reads the saved "api_override" value, or country.getBaseApiUrl() when none is saved.
   * Because it is lazy and first read in onCreate, country must be assigned before then, or
   * lateinit throws.
   */
  private val currentUrl: String by lazy {
    Consts.getApiOverridePreferences(requireContext()).getString("api_override", country.getBaseApiUrl())!!
  }
  private val currentDomain: String by lazy {
    currentUrl.replace("https?://".toRegex(), "")
  }

  lateinit var sessionProvider: SessionProvider
  lateinit var country: Country

  private var listAdapter: ApiUrlAdapter? = null
  private var selectedUrl = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    selectedUrl = currentDomain
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    return inflater.inflate(R.layout.api_url_fragment, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    view.findViewById<ActivityBar>(ViewIds.activityBar).setTitle("API base url")

    listAdapter = ApiUrlAdapter {
      // Tapping an item with isCustomOption set opens the edit dialog. Any other item becomes the only
      // selected entry.
      if (it.isCustomOption) {
        showEditDomainDialog()
      } else {
        selectedUrl = it.domain
        for (item in listAdapter!!.items) {
          (item as? ApiUrlItem)?.let { apiUrlItem ->
            apiUrlItem.isSelected = apiUrlItem.domain == selectedUrl
          }
        }
        listAdapter!!.notifyDataSetChanged()
      }
    }
    // Every row whose domain equals selectedUrl is checked. If the domain is not among the
    // presets, the custom row carries it and gets checked.
    listAdapter!!.items = buildUrlOptions().onEach { item -> item.isSelected = item.domain == selectedUrl }

    view.findViewById<RecyclerView>(ViewIds.recyclerView)!!.apply {
      addItemDecoration(DividerItemDecoration(this@ApiUrlFragment.context, LinearLayoutManager.VERTICAL))
      layoutManager = LinearLayoutManager(this@ApiUrlFragment.context)
      adapter = listAdapter
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onBackPressed(): Boolean {
    // When the choice is unchanged, back behaves normally. Otherwise back is consumed (true) and
    // the app restarts.
    return if (selectedUrl == currentDomain) {
      super.onBackPressed()
    } else {
      val isHttps = selectedUrl.contains(baseDomain)
      val urlString = "${if (isHttps) "https" else "http"}://$selectedUrl"

      // Data is wiped before the override is saved, so the new value survives the wipe.
      clearAppData()
      saveOverrideUrl(urlString)

      ProcessPhoenix.restart(requireContext())
      true
    }
  }

  private fun buildUrlOptions(): MutableList<ApiUrlItem> {
    val items: MutableList<ApiUrlItem>
    // Global builds offer two presets built from getGlobalApiUrl. Other builds offer three built
    // from getLocalApiUrl.
    if (AppBuildConfig.instance.isGlobalBuild) {
      items = mutableListOf(
        ApiUrlItem("Production", country.getGlobalApiUrl("robot").replace("https?://".toRegex(), "")),
        ApiUrlItem("Test", country.getGlobalApiUrl("robottest").replace("https?://".toRegex(), ""))
      )
    } else {
      items = mutableListOf(
        ApiUrlItem("Production", country.getLocalApiUrl("robot").replace("https?://".toRegex(), "")),
        ApiUrlItem("Test", country.getLocalApiUrl("robottest").replace("https?://".toRegex(), "")),
        ApiUrlItem("API Test", country.getLocalApiUrl("robotapitest").replace("https?://".toRegex(), ""))
      )
    }

    // For Country.RU only, nine numbered test subdomains of baseDomain are appended.
    if (country == Country.RU) {
      val testDomains = listOf(
        ApiUrlItem("Test 2", "robottest2.$baseDomain"),
        ApiUrlItem("Test 3", "robottest3.$baseDomain"),
        ApiUrlItem("Test 4", "robottest4.$baseDomain"),
        ApiUrlItem("Test 5", "robottest5.$baseDomain"),
        ApiUrlItem("Test 6", "robottest6.$baseDomain"),
        ApiUrlItem("Test 7", "robottest7.$baseDomain"),
        ApiUrlItem("Test 8", "robottest8.$baseDomain"),
        ApiUrlItem("Test 9", "robottest9.$baseDomain"),
        ApiUrlItem("Test 10", "robottest10.$baseDomain")
      )

      items.addAll(testDomains)
    }

    items.add(ApiUrlItem("Localhost", "localhost:4088"))

    // The custom row shows "<any domain>" when the selection is a preset. Otherwise it shows and
    // holds the typed domain, so it can appear as selected.
    val name = if (items.any { it.domain == selectedUrl }) "<any domain>" else selectedUrl
    items.add(
      ApiUrlItem(
        "Custom domain",
        name,
        isCustomOption = true
      )
    )

    return items
  }

  private fun clearAppData() {
    // Everything under the parent of cacheDir, the app's data directory, is deleted except the
    // "lib" entry. After that the session is cleared.
    File(requireContext().cacheDir.parent!!).listFiles().filter {
      it.name != "lib"
    }.forEach {
      deleteFiles(it)
    }
    sessionProvider.setSession(null)
  }

  // Deletes the files in the tree; directories themselves are left in place
  private fun deleteFiles(file: File) {
    if (file.isDirectory) {
      file.listFiles().forEach {
        deleteFiles(it)
      }
    } else {
      file.delete()
    }
  }

  private fun showEditDomainDialog() {
    val editText = EditText(context).apply {
      id = R.id.editText
      setText(currentDomain, TextView.BufferType.EDITABLE)
      setSelection(currentDomain.length - 1)
      setPadding(dpToPxInt(4), dpToPxInt(10), dpToPxInt(4), dpToPxInt(10))
      setTextColor(ContextCompat.getColor(requireContext(), R.color.text_dark_gray))
      setHighlightColor(ContextCompat.getColor(requireContext(), R.color.grass))
      requestFocus()
      setEms(4)
      inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
    }

    AlertMessageBuilder().apply {
      title = "Enter domain name"
      message = "For example, 'robotapitest.courier.example' or '192.168.0.55:3000'"
      // On Ok, the list is rebuilt, not just re-marked, because the custom row's label depends on
      // the new selectedUrl.
      positiveButton("Ok") { _, _ ->
        selectedUrl = editText.text.toString()
        val items = buildUrlOptions()
        items.forEach { item -> item.isSelected = item.domain == selectedUrl }
        listAdapter!!.items = items
      }
      negativeButton("Cancel", null)
    }.create().let {
      DAlertDialog(requireContext(), it, editText)
    }.run {
      show()
      // Clearing these flags lets the soft keyboard open for the EditText inside the dialog.
      window!!.clearFlags(
        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
      )
    }
  }

  private fun saveOverrideUrl(url: String) {
    // commit() writes synchronously, so the value is on disk before ProcessPhoenix restarts the
    // process.
    Consts.getApiOverridePreferences(requireContext()).edit().putString("api_override", url).commit()
  }

  companion object {
    fun create() =
      ApiUrlFragment()
  }
}
