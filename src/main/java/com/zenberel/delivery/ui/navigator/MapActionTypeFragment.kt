/*
 * Dialog offering two map actions, showing the point itself or routing from the current location,
 * plus a cancel link. It is built through newInstance, which stores the optional subtitle in the
 * arguments. The caller then registers an OnOptionSelectedListener that receives the chosen
 * option, and the dialog does not dismiss itself for either option.
 */
package com.zenberel.delivery.ui.navigator

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import kotlinx.android.synthetic.main.map_action_type_fragment.*
import kotlinx.android.synthetic.main.map_action_type_fragment.view.*
import ru.mibetec.base.utils.setHtmlTextOrHide
import vn.mibetec.R

class MapActionTypeFragment : AppCompatDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.map_action_type_fragment, container)
        // Clears the window background to transparent and removes the title. The feature request
        // has to come before the dialog gets its content view, which DialogFragment does after
        // this method returns.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subtitleTextView.setHtmlTextOrHide(subtitle)
        view.currentLocationLayout.setOnClickListener {
            listener?.onCurrentLocationSelected()
        }
        view.pointLayout.setOnClickListener {
            listener?.onPointSelected()
        }
        view.cancelTextView.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Kept only in memory, not in the arguments, so a recreated dialog has no listener until
     * setListener is called again, and option taps then do nothing.
     */
    private var listener: OnOptionSelectedListener? = null

    /**
     * Null when the dialog was created without arguments or with a null subtitle.
     */
    private val subtitle: String? by lazy { arguments?.getString(SUBTITLE_KEY) }

    interface OnOptionSelectedListener {
        fun onPointSelected()
        fun onCurrentLocationSelected()
    }

    fun setListener(listener: OnOptionSelectedListener?) {
        this.listener = listener
    }

    companion object {
        private const val SUBTITLE_KEY = "subtitle"

        fun newInstance(subtitle: String?): MapActionTypeFragment {
            val dialog = MapActionTypeFragment()
            val args = Bundle().apply {
                putString(SUBTITLE_KEY, subtitle)
            }
            dialog.arguments = args

            return dialog
        }
    }
}
