/*
 * Wraps the inflated registration flow layout so callers reach its views through fields instead of
 * repeated lookups. inflate builds the view tree and hands it to bind, which checks that the
 * progress bar exists and wraps the root.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import vn.mibetec.R;

/**
 * The views of registration_v2_flow_fragment: the root FrameLayout (also the container the keyboard is hidden
 * from) and the initial loading progress.
 */
public final class RegistrationV2FlowFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout container;

    public final ProgressBar progressBar;

    private RegistrationV2FlowFragmentBinding(FrameLayout rootView, ProgressBar progressBar) {
        this.rootView = rootView;
        // container is not a separate child view: it is the root itself, so container and
        // getRoot() return the same FrameLayout.
        this.container = rootView;
        this.progressBar = progressBar;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static RegistrationV2FlowFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added only on request, so a null parent is fine when
        // attachToParent is false but fails at addView when it is true.
        View root = inflater.inflate(R.layout.registration_v2_flow_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RegistrationV2FlowFragmentBinding bind(View rootView) {
        // progressBar is the only child looked up, so a missing one is the only error reported
        // with a resource name.
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.progressBar)));
        }
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new RegistrationV2FlowFragmentBinding((FrameLayout) rootView, progressBar);
    }
}
