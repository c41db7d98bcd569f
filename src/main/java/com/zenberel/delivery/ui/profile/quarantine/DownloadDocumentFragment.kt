/*
 * Lets the user pick where to save a PDF copy of a given file, then writes it there. newInstance
 * stores the File in the arguments. onCreate launches the system create-document picker with the
 * file name as the suggested title. onActivityResult keeps write access to the chosen URI,
 * delegates the copy to DocumentSaver and pops this fragment off the back stack, whether the user
 * picked a location or cancelled.
 */
package com.zenberel.delivery.ui.profile.quarantine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import java.io.File
import vn.mibetec.R

class DownloadDocumentFragment : Fragment() {
    companion object Factory {
        fun newInstance(file: File): Fragment {
            val fragment = DownloadDocumentFragment()
            fragment.arguments = Bundle().apply {
                // The key "file" must match the one read by the lazy file property.
                putSerializable("file", file)
            }
            return fragment
        }
    }

    /**
     * Read on first use; requireArguments throws if the fragment was created without newInstance.
     */
    private val file by lazy {
        requireArguments().getSerializable("file") as File
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launching only when there is no saved state stops a recreated fragment from reopening
        // the picker.
        if (savedInstanceState == null) {
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                    .apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "application/pdf"
                        putExtra(Intent.EXTRA_TITLE, file.name)
                    }
            // Request code 1 is the value matched in onActivityResult.
            startActivityForResult(intent, 1)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A RESULT_OK with no data URI throws rather than silently skipping the save.
                    val uri = (data?.data) ?: throw IllegalStateException()
                    requireContext().contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    DocumentSaver.saveToUri(requireContext(), file, uri)
                    parentFragmentManager.popBackStack()
                } else {
                    parentFragmentManager.popBackStack()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.download_document_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
