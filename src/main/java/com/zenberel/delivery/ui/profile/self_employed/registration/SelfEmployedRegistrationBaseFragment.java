/*
 * Base for the fragments of the self-employed registration steps. Each time a step fragment
 * resumes, it reports every earlier step as opened, then its own step. On view destruction it
 * empties viewCache.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration;

import android.view.View;

import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.mibetec.base.ui.base.BaseMoxyFragment;
import ru.mibetec.base.ui.base.BaseMoxyPresenter;

public abstract class SelfEmployedRegistrationBaseFragment<P extends BaseMoxyPresenter<?>> extends BaseMoxyFragment<P> {

  /**
   * A map keyed by integer that clearViews empties, so no View entry outlives the fragment's view.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  @Override
  public void onResume() {
    super.onResume();

    // Every step before the current one is reported as already opened, then the current step itself.
    final int ordinal = getStep().ordinal();
    // For a step with ordinal 2, this reports values()[0] and values()[1] with true, and the
    // following line then reports the step itself with false. A step with ordinal 0 reports only
    // itself.
    for (int i = 0; i < ordinal; i++) {
      SelfEmployedRegistrationStep.values()[i].trackStepOpened(true);
    }

    getStep().trackStepOpened(false);
  }

  public abstract SelfEmployedRegistrationStep getStep();

  @Override
  public void clearViews() {
    viewCache.clear();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Called after super.onDestroyView, so the cache is cleared on every view teardown.
    clearViews();
  }
}
