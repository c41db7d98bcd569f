/*
 * Shows an order's instructions tab as HTML in a web view. The page is rebuilt from the order's
 * instruction blocks each time the fragment starts and each time the order is updated. When the
 * device supports it, a tap-to-go payment video link comes first. A custom WebViewClient
 * intercepts link taps: the tap-to-go URL is reported through the activity's tracking, and other
 * web links open in an external app. The web view is paused and resumed along with the fragment.
 */
package orders.instructions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.cod.CodPaymentProvider
import com.zenberel.delivery.ui.orders.BaseOrderFragment
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import app.onboarding.data.OnboardingProvider
import javax.inject.Inject
import app.core2.ViewIds
import ru.mibetec.base.ui.views.SupportWebView
import ru.mibetec.model.analytics.events.CardCheckInEvents
import ru.mibetec.model.analytics.screens.OrderDetailsInstruction
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.order.local.Order
import ru.mibetec.model.order.local.OrderInstruction
import vn.mibetec.R

class InstructionsFragment : BaseOrderFragment() {
    @Inject
    lateinit var codPaymentProvider: CodPaymentProvider

    @Inject
    lateinit var router: OnboardingProvider

    @Inject
    lateinit var authorizationManager: AuthorizationManager

    override fun getTab(): OrderDetailsActivity.Tab {
        return OrderDetailsActivity.Tab.INSTRUCTIONS
    }

    private fun buildInstructionsHtml(instructions: List<OrderInstruction>): String {
        val builder = StringBuilder()

        builder.append("<body style='padding: 12px;'>")

        val tapToGoPaymentInstructionUrl = order.tapToGoPaymentInstructionUrl
        // The payment block appears only when the COD provider reports device support and the
        // order has a tap-to-go URL.
        if (codPaymentProvider.isDeviceSupported() && tapToGoPaymentInstructionUrl != null) {
            builder.append(
                """
                <p><strong>${resources.getString(R.string.order_details_item_tap_to_go_instructions_title)}</strong></p>
                <p>
                    <img style="vertical-align: middle" src="file:///android_asset/ic_tap_to_go_video_instruction.png">
                    <a style="padding-left: 16px; font-weight: 900; text-decoration: none; color: #53BB01" href="$tapToGoPaymentInstructionUrl">${resources.getString(R.string.order_details_item_tap_to_go_instructions_btn_text)}</a>
                </p>
            """.trimIndent()
            )
            builder.append("<br><br><hr><br>")
        }

        for ((i, instruction) in instructions.withIndex()) {
            builder.append(instruction.contentHtml)
            // Separators go only between items. With three instructions, one follows the first and
            // one the second, and none follows the third; a single instruction gets none.
            if (instructions.size != 1 && i != instructions.size - 1) {
                builder.append("<br><hr><br>")
            }
        }

        builder.append("</body>")

        return builder.toString()
    }

    private fun loadInstructions(order: Order) {
        val webView: SupportWebView = requireView().findViewById(ViewIds.webView)
        // The page is built from a string, so it loads with an empty base URL, and the image uses
        // an absolute android_asset path.
        webView.loadDataWithBaseURL(
            "",
            buildInstructionsHtml(order.instructions),
            "text/html",
            "UTF-8",
            ""
        )
    }

    override val screen: Screen? get() {
        return OrderDetailsInstruction(order.id)
    }

    /**
     * True while the web view can still scroll up, meaning it is not at its top.
     */
    override fun isMapAvailable(): Boolean {
        return requireView().findViewById<SupportWebView>(ViewIds.webView).canScrollVertically(-1)
    }

    override fun onOrderUpdated(order: Order, previousOrder: Order?) {
        loadInstructions(order)
    }

    /**
     * Records the tap as a PAYMENT_INSTRUCTIONS card check-in event with the URL; the cast throws
     * if the fragment is hosted by another activity.
     */
    fun openPaymentInstructions(url: String) {
        (activity as OrderDetailsActivity).trackCardCheckIn(
            CardCheckInEvents.Name.PAYMENT_INSTRUCTIONS,
            url
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.instructions_fragment, container, false)
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<SupportWebView>(ViewIds.webView).onPause()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<SupportWebView>(ViewIds.webView).onResume()
    }

    /**
     * The page reloads on every start, so it is rebuilt after returning to the fragment as well as
     * on order updates.
     */
    override fun onStart() {
        super.onStart()
        loadInstructions(order)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<SupportWebView>(ViewIds.webView).webViewClient =
            object : WebViewClient() {
                // Returning true consumes the navigation. The tap-to-go URL is matched first, so
                // it is tracked rather than opened externally.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    return if (url == order.tapToGoPaymentInstructionUrl) {
                        openPaymentInstructions(url)
                        true
                    } else if (url.startsWith("http://") || url.startsWith("https://")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        view.context.startActivity(intent)
                        true
                    } else {
                        false
                    }
                }
            }

        requireView().findViewById<SupportWebView>(ViewIds.webView).settings.javaScriptEnabled = true
    }

    companion object {
        @JvmStatic
        fun newInstance(): InstructionsFragment {
            return InstructionsFragment()
        }
    }
}
