/*
 * Binds the composite registration step's layout. inflate creates the root without attaching it,
 * adds it to the parent on request, then calls bind. bind looks up four children and builds the
 * binding only when all are present. A missing child throws NullPointerException naming its
 * resource. The toolbar child gets its own StepHeaderBinding.
 */
package com.zenberel.delivery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.StepHeaderBinding;
import com.zenberel.utils.ButtonPlus;
import vn.mibetec.R;

/**
 * The views of registration_v2_composite_step_fragment: the step header, the blocks' container and the action
 * button with the progress shown in its place.
 */
public final class RegistrationV2CompositeStepFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ButtonPlus actionButton;

    public final ProgressBar progressBar;

    public final LinearLayout itemsContainer;

    public final StepHeaderBinding toolbar;

    private RegistrationV2CompositeStepFragmentBinding(LinearLayout rootView, ButtonPlus actionButton, ProgressBar progressBar,
                                                       LinearLayout itemsContainer, StepHeaderBinding toolbar) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.itemsContainer = itemsContainer;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RegistrationV2CompositeStepFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.registration_v2_composite_step_fragment, parent, false);
        // bind runs after addView, so a missing child throws with the root already attached.
        // attachToParent true with a null parent throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RegistrationV2CompositeStepFragmentBinding bind(View rootView) {
        // findChildViewById is generic, so each assignment casts implicitly. A child of another
        // type throws ClassCastException before any null check.
        ButtonPlus actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton);
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.actionButtonProgressBar);
        LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, R.id.itemsContainer);
        View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        // Picks the first missing child in the order actionButton, progress bar, items container,
        // toolbar. If both itemsContainer and toolbar are absent, the message names
        // itemsContainer. Zero means all four were found.
        int missing = actionButton == null ? R.id.actionButton : progressBar == null ? R.id.actionButtonProgressBar
                : itemsContainer == null ? R.id.itemsContainer : toolbar == null ? R.id.toolbar : 0;
        if (missing != 0) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missing)));
        }
        // The root is cast only after every child is found, so a root that is not a LinearLayout
        // fails with ClassCastException only then.
        return new RegistrationV2CompositeStepFragmentBinding((LinearLayout) rootView, actionButton, progressBar, itemsContainer,
                StepHeaderBinding.bind(toolbar));
    }
}
