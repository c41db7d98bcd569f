/*
 * Abstract presenter-backed fragment for waiting-page screens. Subclasses report their
 * WaitingPageState, and a map of views keyed by integer is emptied whenever the view hierarchy is
 * torn down.
 */
package app.waitingpage2;

import android.view.View;

import com.zenberel.delivery.model.waiting_page.local.WaitingPageState;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.mibetec.base.ui.base.BasePresenterScreenFragment;
import ru.mibetec.base.ui.base.BaseViewPresenter;

public abstract class WaitingPageBaseFragment<V, P extends BaseViewPresenter<V>>
        extends BasePresenterScreenFragment<V, P> {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    public abstract WaitingPageState getWaitingPageState();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so that cached View references don't outlive the destroyed hierarchy.
        clearViews();
    }
}
