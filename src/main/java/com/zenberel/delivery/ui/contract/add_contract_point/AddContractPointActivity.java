/*
 * Hosts the add-contract-point flow by inflating its layout and adding the flow fragment without
 * animation.
 */
package com.zenberel.delivery.ui.contract.add_contract_point;

import android.os.Bundle;

import com.zenberel.delivery.ui.DeliveryActivity;

import ru.mibetec.base.ui.base.ScreenAnimation;

import vn.mibetec.R;

public final class AddContractPointActivity extends DeliveryActivity {

    @Override
    protected int getRootViewId() {
        return R.id.rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_contract_point_activity);

        // On restore, the fragment manager brings back the earlier fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            addFragment(AddContractPointFlowFragment.Companion.create(), ScreenAnimation.NONE, null);
        }
    }
}
