/*
 * Shows a first-order dialog with a transparent window background and dismisses it when the close
 * button is tapped. The window is widened in onStart, after the base dialog is created and the
 * layout is inflated.
 */
package app.firstorder

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zenberel.utils.ButtonPlus
import app.core2.ViewIds
import dialogs.BaseDialogFragment
import ru.mibetec.base.utils.dpToPxInt
import vn.mibetec.R

class FirstOrderDialogFragment : BaseDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // A transparent background leaves only the inflated layout visible instead of the default
        // dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.first_order_dialog_fragment, container)
    }

    override fun onStart() {
        // On a 1080px-wide display where dpToPxInt(64) gives 192, the window is 888px wide and as
        // tall as its content.
        super.onStart()
        // Dialog spans the screen width minus a 64dp margin
        dialog!!.window!!.setLayout(
            (resources.displayMetrics.widthPixels - dpToPxInt(64)),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The method reference fits the click listener's View parameter, which dismissOnClick
        // ignores.
        requireView().findViewById<ButtonPlus>(ViewIds.closeButton).setOnClickListener(this::dismissOnClick)
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    companion object {
        fun newInstance(): FirstOrderDialogFragment {
            return FirstOrderDialogFragment()
        }
    }
}
