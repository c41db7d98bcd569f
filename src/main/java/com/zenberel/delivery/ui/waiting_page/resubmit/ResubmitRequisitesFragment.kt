/*
 * Shows each rejected requisite as its own child fragment and lets the user resubmit them through
 * ResubmitRequisitesPresenter. The presenter pushes lists to showRequisites, which matches them by
 * requisite key against the current child fragments. Missing keys are removed, new ones get a
 * generated FrameLayout container inside requisitesContainer, and existing ones are moved to their
 * new index. Dividers are stripped before this reordering and re-added after it, so container
 * indices line up with list indices. A global layout listener hides the submit bar while a large
 * part of the window is covered.
 */
package com.zenberel.delivery.ui.waiting_page.resubmit

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.zenberel.delivery.model.user.requisites.structure.Requisite
import com.zenberel.delivery.model.user.requisites.structure.RequisiteType
import com.zenberel.delivery.model.waiting_page.local.WaitingPageState
import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPageBooleanRequisiteFragment
import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPageFileRequisiteFragment
import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPagePhotoRequisiteFragment
import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPageRequisiteFragment
import com.zenberel.delivery.ui.waiting_page.resubmit.blocks.WaitingPageTextRequisiteFragment
import com.zenberel.utils.show
import kotlinx.android.synthetic.main.resubmit_requisites_fragment.*
import ru.mibetec.base.ui.alerts.AlertMessageBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.tintProgressBar
import vn.mibetec.R
import app.waitingpage2.WaitingPageBaseFragment

class ResubmitRequisitesFragment :
  WaitingPageBaseFragment<ResubmitRequisitesView, ResubmitRequisitesPresenter>(),
  ResubmitRequisitesView {

  /**
   * Fixed state this screen reports through getWaitingPageState.
   */
  private val state = WaitingPageState.RESUBMIT

  override fun getWaitingPageState(): WaitingPageState = state

  companion object {

    fun createInstance() = ResubmitRequisitesFragment()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
    inflater.inflate(R.layout.resubmit_requisites_fragment, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    submitButton.setOnClickListener { onSubmitClicked() }

    submitProgress.tintProgressBar(R.color.gray_55)

    // Registered here and removed in onDestroyView, so the listener lives only as long as the
    // view.
    view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

    // The containers are built in code with generated ids, so after recreation this rebuilds one
    // container per restored requisite fragment, with its saved id and in list order, giving each
    // fragment a view to attach to.
    childFragmentManager.fragments
      .filterIsInstance(WaitingPageRequisiteFragment::class.java)
      .forEachIndexed { index, requisiteFragment ->
        addRequisiteContainer(requisiteFragment.containerId, index)
      }

    addDividers()
  }

  override fun onDestroyView() {
    requireView().viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)

    super.onDestroyView()
  }

  private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { updateSubmitButtonVisibility() }

  private fun updateSubmitButtonVisibility() {
    val rootView = view?.rootView ?: return

    val rect = Rect()
    view?.getWindowVisibleDisplayFrame(rect)

    // Height of the root view outside the visible frame. For example, a 2000 px root with a 1200
    // px frame gives 800 px, which is more than 200 dp at density 2 (400 px), so the submit bar is
    // hidden.
    val keypadHeight = rootView.height - (rect.bottom - rect.top)
    if (keypadHeight > dpToPxInt(200)) {
      submitButtonContainer.visibility = View.GONE
    }
    else {
      submitButtonContainer.show()
    }
  }

  private fun onSubmitClicked() {
    presenter.submit()
  }

  override fun showLoading() {
    val message = AlertMessageBuilder().apply {
      setMessageRes(R.string.waiting_page_resubmit_success)
      setPositiveButtonRes(R.string.ok, null)
    }.create()
    DAlertDialog(requireContext(), message).show()
  }

  override fun showErrorMessage(errorText: String) {
    val message = AlertMessageBuilder().apply {
      setTitleRes(R.string.error)
      setMessage(errorText)
      setPositiveButtonRes(R.string.ok, null)
    }.create()
    DAlertDialog(requireContext(), message).show()
  }

  /**
   * Brings the child fragments in line with newRequisites. It returns early when the requisites of
   * the current fragments, in fragment manager order, equal the new list.
   */
  override fun showRequisites(newRequisites: List<Requisite>) {
    val currentRequisites = childFragmentManager.fragments
      .mapNotNull { (it as? WaitingPageRequisiteFragment<*>)?.requisite }
    if (currentRequisites == newRequisites) {
      return
    }

    // Dividers are children of the same container, so they go first, or the indices passed to
    // placeRequisite would be offset by them.
    this.removeDividers()

    // Remove fragments for requisites that were deleted from the list.
    currentRequisites.forEach { currentRequisite ->
      val affectedRequisite = newRequisites.firstOrNull { it.key == currentRequisite.key }
      if (affectedRequisite == null) {
        this.removeRequisiteFragment(currentRequisite)
      }
    }

    // Create or place all other requisite fragments and add container views if needed.
    newRequisites.forEachIndexed { index, requisite ->
      this.placeRequisite(requisite, index) { containerId ->
        when (requisite.type) {
          // A type without a matching block fragment throws NotImplementedError, which aborts the
          // rest of the update.
          RequisiteType.TEXT -> WaitingPageTextRequisiteFragment.newInstance(containerId, requisite)
          RequisiteType.PHOTO -> WaitingPagePhotoRequisiteFragment.newInstance(containerId, requisite)
          RequisiteType.FILE -> WaitingPageFileRequisiteFragment.newInstance(containerId, requisite)
          RequisiteType.CHECKBOX -> WaitingPageBooleanRequisiteFragment.newInstance(containerId, requisite)
          else -> throw NotImplementedError("Unknown requisite type: ${requisite.type}")
        }
      }
    }

    this.addDividers()
  }

  /**
   * Makes sure the fragment for requisite sits in a container at atIndex. A new fragment gets a
   * fresh view id and container and is committed with commitNow, so later lookups in the same pass
   * find it. An existing fragment keeps its container id; the container is recreated if missing
   * and moved when its index differs, e.g. found at 2 with atIndex 0 it is removed and reinserted
   * at 0.
   */
  private fun placeRequisite(
    requisite: Requisite,
    atIndex: Int,
    fragmentCreator: (containerId: Int) -> WaitingPageRequisiteFragment<*>)
  {
    val fragment = childFragmentManager.fragments
      .firstOrNull { it is WaitingPageRequisiteFragment<*> && it.requisite.key == requisite.key }
      as? WaitingPageRequisiteFragment<*>
    if (fragment == null) {
      val containerId = ViewCompat.generateViewId()
      addRequisiteContainer(containerId, atIndex)
      val transaction = childFragmentManager.beginTransaction()
      transaction.add(containerId, fragmentCreator(containerId), tag)
      transaction.commitNow()
    }
    else {
      var container = requisitesContainer.findViewById<View>(fragment.containerId)
      if (container == null) {
        container = addRequisiteContainer(fragment.containerId, atIndex)
      }
      val index = requisitesContainer.indexOfChild(container)
      if (index != atIndex) {
        requisitesContainer.removeViewAt(index)
        requisitesContainer.addView(container, atIndex)
      }
    }
  }

  /**
   * Removes the fragment with a matching key and its container view, and does nothing when no
   * fragment matches. The transaction is committed asynchronously, while the container is removed
   * at once.
   */
  private fun removeRequisiteFragment(requisite: Requisite) {
    val requisiteFragment = childFragmentManager.fragments
      .firstOrNull { it is WaitingPageRequisiteFragment<*> && it.requisite.key == requisite.key }
      as? WaitingPageRequisiteFragment<*>
      ?: return

    val containerId = requisiteFragment.containerId
    val transaction = childFragmentManager.beginTransaction()
    transaction.remove(requisiteFragment)
    transaction.commit()
    requisitesContainer.removeView(requisitesContainer.findViewById(containerId))
  }

  /**
   * Wraps one requisite fragment at full width and content height, inserted at atIndex and
   * returned so callers can reposition it.
   */
  private fun addRequisiteContainer(id: Int, atIndex: Int): FrameLayout {
    val container = FrameLayout(requireContext())
    container.id = id
    container.layoutParams = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.WRAP_CONTENT
    )

    requisitesContainer.addView(container, atIndex)

    return container
  }

  /**
   * ENABLED and DISABLED differ only in isEnabled. PROGRESS blocks touches on the content and
   * swaps the button for the progress bar, leaving isEnabled unchanged.
   */
  override fun setSubmitButtonState(newState: ResubmitRequisitesView.SubmitButtonState) {
    when (newState) {
      ResubmitRequisitesView.SubmitButtonState.ENABLED -> {
        contentLayout.isBlockTouches = false
        submitButton.visibility = View.VISIBLE
        submitButton.isEnabled = true
        submitProgress.visibility = View.GONE
      }
      ResubmitRequisitesView.SubmitButtonState.DISABLED -> {
        contentLayout.isBlockTouches = false
        submitButton.visibility = View.VISIBLE
        submitButton.isEnabled = false
        submitProgress.visibility = View.GONE
      }
      ResubmitRequisitesView.SubmitButtonState.PROGRESS -> {
        contentLayout.isBlockTouches = true
        // INVISIBLE keeps the button's space, so the layout does not shift while the progress bar
        // shows.
        submitButton.visibility = View.INVISIBLE
        submitProgress.visibility = View.VISIBLE
      }
    }
  }

  // Inserts a divider between every two neighbouring children of the container.
  private fun addDividers() {
    // The range is fixed before any insertion. For children A, B, C it yields positions 1 and 2,
    // inserting at 0+1=1 and then 1+2=3, which gives A, divider, B, divider, C.
    val dividerHeight = dpToPxInt(1)
    (1 until requisitesContainer.childCount).forEachIndexed { index, position ->
      requisitesContainer.addView(DividerView(requireContext()), index + position, LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        dividerHeight
      ).apply {
        leftMargin = dpToPxInt(56)
      })
    }
  }

  private fun removeDividers() {
    // Walks backwards, so removing a divider does not shift the indices still to be visited.
    for (index in requisitesContainer.childCount downTo 0) {
      val view = requisitesContainer.getChildAt(index)
      if (view is DividerView) {
        requisitesContainer.removeViewAt(index)
      }
    }
  }

  /**
   * Having its own type lets removeDividers tell dividers apart from requisite containers.
   */
  private class DividerView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : View(context, attrs, defStyleAttr) {
    init {
      background = ColorDrawable(ContextCompat.getColor(context, R.color.divider))
    }
  }
}
