/*
 * Records each GetTaxiHomeView call as a command object for Moxy, runs it on each attached view,
 * and keeps it for views that attach later. Every method follows one order: build the command, let
 * its strategy queue it with beforeApply, return early if no view is attached, otherwise call the
 * method on every view, then let the strategy finish with afterApply. Commands with
 * AddToEndSingleStrategy replace the earlier one of their kind, so only the latest state is
 * replayed. OneExecutionStateStrategy commands are dropped once they have run.
 */
package com.zenberel.delivery.ui.gett.home;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import heatmap.HeatMapPoint;

import ru.mibetec.base.model.location.GeoPoint;

/**
 * MvpViewState supplies the viewCommands queue, the views collection and hasNotView used by every
 * method below.
 */
public class GetTaxiHomeViewState extends MvpViewState<GetTaxiHomeView> implements GetTaxiHomeView
{
    @Override
    public void setMapCenter(GeoPoint point, float zoom, boolean animate)
    {
        SetMapCenterCommand command = new SetMapCenterCommand(point, zoom, animate);
        // beforeApply must run before the view check so that a call made with no view attached is
        // still queued and later replayed through the command's apply.
        viewCommands.beforeApply(command);

        if (hasNotView())
        {
            // afterApply is skipped on this path, so the command stays queued until a view
            // receives it.
            return;
        }

        // views holds every attached view, so one call reaches all of them.
        for (GetTaxiHomeView view : views)
        {
            view.setMapCenter(point, zoom, animate);
        }

        // For this strategy afterApply leaves the command queued, so a view attached later still
        // gets the latest map center.
        viewCommands.afterApply(command);
    }

    @Override
    public void setActiveOrdersDotVisible(boolean visible)
    {
        SetActiveOrdersDotVisibleCommand command = new SetActiveOrdersDotVisibleCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView())
        {
            return;
        }

        for (GetTaxiHomeView view : views)
        {
            view.setActiveOrdersDotVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setHeatMapVisible(boolean visible)
    {
        SetHeatMapVisibleCommand command = new SetHeatMapVisibleCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView())
        {
            return;
        }

        for (GetTaxiHomeView view : views)
        {
            view.setHeatMapVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setActiveOrderButtonVisibility(boolean visible)
    {
        SetActiveOrderButtonVisibilityCommand command = new SetActiveOrderButtonVisibilityCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView())
        {
            return;
        }

        for (GetTaxiHomeView view : views)
        {
            view.setActiveOrderButtonVisibility(visible);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showAlertDialog(String message)
    {
        // If the alert is requested while no view is attached, the command waits in the queue. The
        // first view to attach shows it once, and afterApply on that path then removes it.
        ShowAlertDialogCommand command = new ShowAlertDialogCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView())
        {
            return;
        }

        for (GetTaxiHomeView view : views)
        {
            view.showAlertDialog(message);
        }

        // Removes the alert command after delivery, so views attached later do not show the dialog
        // again.
        viewCommands.afterApply(command);
    }

    @Override
    public void setSwitcherChecked(boolean checked)
    {
        SetSwitcherCheckedCommand command = new SetSwitcherCheckedCommand(checked);
        // With no view attached, setSwitcherChecked(true) followed by setSwitcherChecked(false)
        // leaves only the false command queued, since this strategy drops the earlier one of the
        // same kind.
        viewCommands.beforeApply(command);

        if (hasNotView())
        {
            return;
        }

        for (GetTaxiHomeView view : views)
        {
            view.setSwitcherChecked(checked);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setSwitcherEnabled(boolean enabled)
    {
        SetSwitcherEnabledCommand command = new SetSwitcherEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView())
        {
            return;
        }

        for (GetTaxiHomeView view : views)
        {
            view.setSwitcherEnabled(enabled);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void enableKeepScreenOn()
    {
        // Enable and disable are separate one-shot command kinds, so neither replaces the other,
        // and both wait in call order if no view is attached.
        EnableKeepScreenOnCommand command = new EnableKeepScreenOnCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
        {
            return;
        }

        for (GetTaxiHomeView view : views)
        {
            view.enableKeepScreenOn();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void disableKeepScreenOn()
    {
        DisableKeepScreenOnCommand command = new DisableKeepScreenOnCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
        {
            return;
        }

        for (GetTaxiHomeView view : views)
        {
            view.disableKeepScreenOn();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void requestLocationPermissions()
    {
        // A pending permission request reaches only the first view to attach, then is removed from
        // the queue.
        RequestLocationPermissionsCommand command = new RequestLocationPermissionsCommand();
        viewCommands.beforeApply(command);

        if (hasNotView())
        {
            return;
        }

        for (GetTaxiHomeView view : views)
        {
            view.requestLocationPermissions();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showHeatMap(List<HeatMapPoint> heatMapPoints)
    {
        // Only the latest heat map command is kept for replay, so an earlier point list is not
        // shown to a view that attaches later.
        ShowHeatMapCommand command = new ShowHeatMapCommand(heatMapPoints);
        viewCommands.beforeApply(command);

        if (hasNotView())
        {
            return;
        }

        for (GetTaxiHomeView view : views)
        {
            view.showHeatMap(heatMapPoints);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setFullName(CharSequence fullName)
    {
        SetFullNameCommand command = new SetFullNameCommand(fullName);
        viewCommands.beforeApply(command);

        if (hasNotView())
        {
            return;
        }

        for (GetTaxiHomeView view : views)
        {
            view.setFullName(fullName);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setCourierGreetingVisible(boolean visible)
    {
        SetCourierGreetingVisibleCommand command = new SetCourierGreetingVisibleCommand(visible);
        viewCommands.beforeApply(command);

        if (hasNotView())
        {
            return;
        }

        for (GetTaxiHomeView view : views)
        {
            view.setCourierGreetingVisible(visible);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Each command class stores the call's arguments in final fields and passes a tag and a
     * strategy class to ViewCommand; apply repeats the original call on the given view.
     */
    public class SetMapCenterCommand extends ViewCommand<GetTaxiHomeView>
    {
        public final GeoPoint point;
        public final float zoom;
        public final boolean animate;

        SetMapCenterCommand(GeoPoint point, float zoom, boolean animate)
        {
            // The strategy class passed here decides how this command is kept in the queue, so
            // changing it changes replay behaviour for setMapCenter.
            super("setMapCenter", AddToEndSingleStrategy.class);
            this.point = point;
            this.zoom = zoom;
            this.animate = animate;
        }

        @Override
        public void apply(GetTaxiHomeView mvpView)
        {
            mvpView.setMapCenter(point, zoom, animate);
        }
    }

    public class SetActiveOrdersDotVisibleCommand extends ViewCommand<GetTaxiHomeView>
    {
        public final boolean visible;

        SetActiveOrdersDotVisibleCommand(boolean visible)
        {
            super("setActiveOrdersDotVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(GetTaxiHomeView mvpView)
        {
            mvpView.setActiveOrdersDotVisible(visible);
        }
    }

    public class SetHeatMapVisibleCommand extends ViewCommand<GetTaxiHomeView>
    {
        public final boolean visible;

        SetHeatMapVisibleCommand(boolean visible)
        {
            super("setHeatMapVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(GetTaxiHomeView mvpView)
        {
            mvpView.setHeatMapVisible(visible);
        }
    }

    public class SetActiveOrderButtonVisibilityCommand extends ViewCommand<GetTaxiHomeView>
    {
        public final boolean visible;

        SetActiveOrderButtonVisibilityCommand(boolean visible)
        {
            super("setActiveOrderButtonVisibility", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(GetTaxiHomeView mvpView)
        {
            mvpView.setActiveOrderButtonVisibility(visible);
        }
    }

    /**
     * One of four one-shot commands, along with the keep-screen-on pair and the permission
     * request.
     */
    public class ShowAlertDialogCommand extends ViewCommand<GetTaxiHomeView>
    {
        public final String text;

        ShowAlertDialogCommand(String text)
        {
            super("showAlertDialog", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(GetTaxiHomeView mvpView)
        {
            mvpView.showAlertDialog(text);
        }
    }

    public class SetSwitcherCheckedCommand extends ViewCommand<GetTaxiHomeView>
    {
        public final boolean checked;

        SetSwitcherCheckedCommand(boolean checked)
        {
            super("setSwitcherChecked", AddToEndSingleStrategy.class);
            this.checked = checked;
        }

        @Override
        public void apply(GetTaxiHomeView mvpView)
        {
            mvpView.setSwitcherChecked(checked);
        }
    }

    public class SetSwitcherEnabledCommand extends ViewCommand<GetTaxiHomeView>
    {
        public final boolean enabled;

        SetSwitcherEnabledCommand(boolean enabled)
        {
            super("setSwitcherEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(GetTaxiHomeView mvpView)
        {
            mvpView.setSwitcherEnabled(enabled);
        }
    }

    public class EnableKeepScreenOnCommand extends ViewCommand<GetTaxiHomeView>
    {
        /**
         * Carries no arguments, so apply only repeats the call.
         */
        EnableKeepScreenOnCommand()
        {
            super("enableKeepScreenOn", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GetTaxiHomeView mvpView)
        {
            mvpView.enableKeepScreenOn();
        }
    }

    public class DisableKeepScreenOnCommand extends ViewCommand<GetTaxiHomeView>
    {
        DisableKeepScreenOnCommand()
        {
            super("disableKeepScreenOn", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GetTaxiHomeView mvpView)
        {
            mvpView.disableKeepScreenOn();
        }
    }

    public class RequestLocationPermissionsCommand extends ViewCommand<GetTaxiHomeView>
    {
        RequestLocationPermissionsCommand()
        {
            super("requestLocationPermissions", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GetTaxiHomeView mvpView)
        {
            mvpView.requestLocationPermissions();
        }
    }

    public class ShowHeatMapCommand extends ViewCommand<GetTaxiHomeView>
    {
        public final List<HeatMapPoint> heatMapPoints;

        ShowHeatMapCommand(List<HeatMapPoint> heatMapPoints)
        {
            super("showHeatMap", AddToEndSingleStrategy.class);
            // The list reference is stored as given, so apply passes the same list object that was
            // supplied to showHeatMap.
            this.heatMapPoints = heatMapPoints;
        }

        @Override
        public void apply(GetTaxiHomeView mvpView)
        {
            mvpView.showHeatMap(heatMapPoints);
        }
    }

    public class SetFullNameCommand extends ViewCommand<GetTaxiHomeView>
    {
        public final CharSequence fullName;

        SetFullNameCommand(CharSequence fullName)
        {
            super("setFullName", AddToEndSingleStrategy.class);
            this.fullName = fullName;
        }

        @Override
        public void apply(GetTaxiHomeView mvpView)
        {
            mvpView.setFullName(fullName);
        }
    }

    /**
     * Like the other state setters, this command is replaced by a newer call of the same kind and
     * replayed when a view attaches.
     */
    public class SetCourierGreetingVisibleCommand extends ViewCommand<GetTaxiHomeView>
    {
        public final boolean visible;

        SetCourierGreetingVisibleCommand(boolean visible)
        {
            super("setCourierGreetingVisible", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(GetTaxiHomeView mvpView)
        {
            mvpView.setCourierGreetingVisible(visible);
        }
    }
}
