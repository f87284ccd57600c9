/*
 * Keeps process-wide state for the in-app module: the foreground activity, whether a full-screen
 * campaign is showing, and which nudge positions are being prepared or are visible for each
 * activity class name. All of this state is static, so every caller shares it through the single
 * instance. Activity lifecycle calls and app backgrounding update this state and pass the event on
 * to every InAppController and InAppState held in InAppStore. A nudge position is first added as
 * processing, then addInAppToViewHierarchy moves it into the visible set. The query methods read
 * both sets, and hasTooManyVisibleNudges checks how many positions are visible on one activity.
 */
package inapp;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import state.InAppState;

import callbacks.Module;

import messaging.MessageHelper;

import model.InAppPosition;

import utils.ViewUtils;

import kotlin.collections.SetsKt;

import registry.ModuleRegistry;

import model.NudgePayload;

import payload.Payload;

import logging.Logger;

import sdk.SdkInstance;

import core.SdkRegistry;

import kotlin.jvm.internal.Intrinsics;

import exceptions.NullActivityException;

/**
 * Keeps the InApp module's current activity, visibility and nudge position state and
 * receives module callbacks from the core.
 */
public final class InAppModuleManager implements Module {

    /**
     * The only instance, because the constructor is private; every field below is static, so all
     * callers see the same state.
     */
    public static final InAppModuleManager instance = new InAppModuleManager();

    /**
     * Set once by initialiseModule, so registration with ModuleRegistry happens at most once per
     * process.
     */
    private static boolean initialised = false;

    /**
     * Guards writes to inAppVisible and the second initialised check in initialiseModule.
     */
    private static final Object visibilityLock = new Object();

    /**
     * Serialises addInAppToViewHierarchy, so adding a view and updating the nudge bookkeeping for
     * it are not interleaved with another add.
     */
    private static final Object viewLock = new Object();

    /**
     * Serialises resetShowInAppShowState, so two resets do not walk the InAppStore states at the
     * same time.
     */
    private static final Object resetLock = new Object();

    private static final HashSet<String> activityNames = new HashSet<>();

    /**
     * Not locked in this class; getShowStateLock hands out this one monitor object.
     */
    private static final Object showStateLock = new Object();

    /**
     * Held weakly so that holding it does not keep a finished activity alive; readers copy it to a
     * local first, because the field can change between the null check and get().
     */
    private static WeakReference<Activity> currentActivityRef;

    private static boolean inAppVisible = false;

    /**
     * Maps an activity class name to the nudge positions still being prepared there;
     * synchronizedMap makes each single get, put or remove atomic.
     */
    private static final Map<String, Set<InAppPosition>> processingNudgePositions =
            Collections.synchronizedMap(new HashMap<>());

    /**
     * Maps an activity class name to the nudge positions currently shown there, with the same
     * per-call atomicity as the processing map.
     */
    private static final Map<String, Set<InAppPosition>> visibleNudgePositions =
            Collections.synchronizedMap(new HashMap<>());

    private InAppModuleManager() {
    } //no-op to ensure singleton

    /**
     * Resets the show state of every InAppState when the given activity is not the one currently
     * held, so a show request made for an earlier activity does not carry over.
     */
    private void clearIsShowInAppCalledForInstanceCache(Activity activity) {
        Logger.Companion.print$default(Logger.Companion, 0, null,
                () -> "InApp_8.3.1_InAppModuleManager clearIsShowInAppCalledForInstanceCache() : ",
                3, null);
        // areEqual is null-safe: when no activity is held, the current name is null, it never
        // matches, and the reset runs.
        if (!Intrinsics.areEqual(getCurrentActivityName(), activity.getClass().getName())) {
            Logger.Companion.print$default(Logger.Companion, 0, null, () ->
                    "InApp_8.3.1_InAppModuleManager clearIsShowInAppCalledForInstanceCache() : clearing.. "
                    + getActivityNames(), 3, null);
            resetShowInAppShowState();
        }
    }

    /**
     * Moves a position from the processing set to the visible set for the activity. For example,
     * processing {TOP} with no visible entry becomes processing {} and visible {TOP}.
     */
    private void updateVisibleNudgePosition(final InAppPosition position, final String
            activityName) {
        final String message = "InApp_8.3.1_InAppModuleManager updateVisibleNudgePosition(): " +
                "position: " + position + " activity: " + activityName;
        Logger.Companion.print$default(Logger.Companion, 0, null, () -> message, 3, null);
        Set<InAppPosition> inAppPositions = processingNudgePositions.get(activityName);
        if (inAppPositions != null) {
            inAppPositions.remove(position);
        }
        if (visibleNudgePositions.containsKey(activityName)) {
            Set<InAppPosition> visibleNudgePositionsSet =
                    visibleNudgePositions.get(activityName);
            if (visibleNudgePositionsSet != null) {
                visibleNudgePositionsSet.add(position);
            }
        } else {
            // First visible nudge for this activity: a new mutable set is created so later
            // positions can be added to it.
            visibleNudgePositions.put(activityName,
                    SetsKt.mutableSetOf(position));
        }
    }

    /**
     * Returns the shared set itself, so changes made by the caller affect this class's state.
     */
    public static HashSet<String> getActivityNames() {
        return activityNames;
    }

    /**
     * Forgets every processing and visible nudge position for the class name and removes it from
     * each InAppState's visible activity names.
     */
    private void clearNudgesCache(String activityName) {
        Logger.Companion.print$default(Logger.Companion, 0, null,
                () -> "InApp_8.3.1_InAppModuleManager clearNudgesCache() : Activity name: " + activityName,
                3, null);
        if (processingNudgePositions.containsKey(activityName)) {
            processingNudgePositions.remove(activityName);
        }
        if (visibleNudgePositions.containsKey(activityName)) {
            visibleNudgePositions.remove(activityName);
        }

        // Each SDK instance keeps its own InAppState, so the name is removed from all of them.
        for (Map.Entry<String, InAppState> entry : InAppStore.INSTANCE.getStates().entrySet()) {
            entry.getValue().getVisibleActivityNames().remove(activityName);
        }


    }

    /* Resets the show state of every instance's InApp state.*/
    private void resetShowInAppShowState() {
        try {
            synchronized (resetLock) {
                Logger.Companion.print$default(Logger.Companion, 0, null, () ->
                        "InApp_8.3.1_InAppModuleManager resetShowInAppShowState() : Resetting " +
                        "show state.", 3, null);
                for (InAppState state : InAppStore.INSTANCE.getStates().values()) {
                    // Each state gets its own new ShowState object rather than one shared between
                    // instances.
                    state.setShowState(new ShowState(null, -1));
                }
            }
        } catch (Throwable e) {
            // Any failure is logged and swallowed, so the lifecycle callbacks that call this
            // method carry on.
            Logger.Companion.print(1, e,
                    () -> "InApp_8.3.1_InAppModuleManager resetShowInAppShowState(): ");
        }
    }

    private void setCurrentActivityRef(Activity activity) {
        // Passing null clears the reference; getCurrentActivity and the name lookups then return
        // null.
        currentActivityRef = activity == null ? null : new WeakReference<>(activity);
    }

    /**
     * Records whether a non-nudge campaign is on screen; the write is made under visibilityLock.
     */
    public final void updateInAppVisibility(boolean visibilityState) {
        final String logTag =
                "InApp_8.3.1_InAppModuleManager updateInAppVisibility():" +
                        " Visibility State: " + visibilityState;
        Logger.Companion.print$default(Logger.Companion, 0, null, () -> logTag, 3, null);
        synchronized (visibilityLock) {
            inAppVisible = visibilityState;
        }
    }

    @Override
    public void onAppBackground(Context context) {
        Logger.Companion.print$default(Logger.Companion, 0, null,
                () -> "InApp_8.3.1_InAppModuleManager onAppBackground() : ", 3, null);
        // The order is: clear the InAppCacheClearer cache, reset every show state, then let each
        // controller handle backgrounding.
        InAppCacheClearer.Companion.getInstance().clear();
        resetShowInAppShowState();
        for (InAppController controller : InAppStore.INSTANCE.getControllers().values()) {
            controller.onAppBackground(context);
        }
    }

    /**
     * Adds the campaign view to contentView and records it as shown. It returns true on success;
     * any Throwable is logged and turns into false.
     */
    public boolean addInAppToViewHierarchy(FrameLayout contentView,
                                           View inAppView,
                                           Payload payload,
                                           SdkInstance sdkInstance,
                                           String activityName) {
        try {
            synchronized (viewLock) {
                Logger.Companion.print$default(Logger.Companion, 0, null, () ->
                        "InApp_8.3.1_InAppModuleManager addInAppToViewHierarchy(): showing campaign "
                        + payload.getCampaignId() + " ", 3, null);

                // The child that has focus gives it up before the campaign view is added on top.
                ViewUtils.clearFocus(sdkInstance,contentView.getFocusedChild());
                contentView.addView(inAppView);

                // NON_INTRUSIVE campaigns are nudges. The cast to NudgePayload throws for any
                // other payload class, and that exception ends in the false return.
                if (Intrinsics.areEqual(payload.getCampaignType(), "NON_INTRUSIVE")) {
                    //This is a Non-Intrusive Nudge
                    final InAppPosition position = ((NudgePayload) payload).getPosition();
                    // Moves the nudge position from processing to visible for the activity name
                    // that was passed in.
                    instance.updateVisibleNudgePosition(position,
                            activityName);

                    //add campaign id in visible state list
                    InAppState state =
                            InAppStore.INSTANCE.getState(sdkInstance);
                    // The campaign is recorded against the currently held activity's name, not the
                    // activityName parameter. If no activity is held, requireCurrentActivityName
                    // throws and the method returns false.
                    state.addVisibleCampaign(payload.getCampaignId(),
                            instance.requireCurrentActivityName());
                } else {
                    // Only non-nudge campaigns set the visibility flag; nudges leave it unchanged.
                    instance.updateInAppVisibility(true);
                }
                return true;
            }
        } catch (Throwable e) {
            final String TAG = "InApp_8.3.1_InAppModuleManager addInAppToViewHierarchy(): ";
            Logger.Companion.print$default(Logger.Companion, 1, null, () -> TAG, 2, null);
            return false;
        }
    }

    /**
     * Marks a position as being prepared for the activity. Adding a position twice has no effect
     * because positions are kept in a set.
     */
    public void addProcessingNudgePosition(InAppPosition position,
                                           String activityName) {
        final String TAG = "InApp_8.3.1_InAppModuleManager addProcessingNudgePosition(): " + "position: "
                + position + " activity: " + activityName;
        Logger.Companion.print$default(Logger.Companion, 0, null, () -> TAG, 3, null);
        if (processingNudgePositions.containsKey(activityName)) {
            Set<InAppPosition> processingNudgePositionsSet =
                    processingNudgePositions.get(activityName);
            if (processingNudgePositionsSet != null) {
                processingNudgePositionsSet.add(position);
            }
        } else {
            // First processing position for this activity: a new mutable set is created to hold
            // it.
            processingNudgePositions.put(activityName,
                    SetsKt.mutableSetOf(position));
        }
    }

    public Activity getCurrentActivity() {
        WeakReference<Activity> activityRef = currentActivityRef;
        // Returns null both when nothing is registered and when the activity has already been
        // garbage collected.
        return activityRef != null ? activityRef.get() : null;
    }

    /**
     * Use this where a missing activity must stop the caller; the checked NullActivityException
     * takes the place of a null result.
     */
    public Activity requireCurrentActivity() throws NullActivityException {
        WeakReference<Activity> activityRef = currentActivityRef;
        Activity currentActivity = activityRef != null ? activityRef.get() : null;
        if (currentActivity != null) {
            return currentActivity;
        } else {
            throw new NullActivityException("Current Activity is Null");
        }
    }

    /**
     * Returns the fully qualified class name of the held activity, or null. Nudge maps are keyed
     * by this name, so two instances of the same activity class share one entry.
     */
    public String getCurrentActivityName() {
        WeakReference<Activity> activityRef = currentActivityRef;
        if (activityRef != null) {
            final Activity activity = activityRef.get();
            if (activity != null) {
                String name = activity.getClass().getName();
                Logger.Companion.print$default(Logger.Companion, 0, null,
                        () -> "InApp_8.3.1_InAppModuleManager getCurrentActivityName() : Activity Name: "
                        + name, 3, null);
                return name;
            }
        }
        return null;
    }

    /**
     * Same lookup as getCurrentActivityName, but a missing activity throws IllegalStateException
     * instead of returning null.
     */
    public String requireCurrentActivityName() {
        final String activityName = getCurrentActivityName();
        if (activityName != null) {
            return activityName;
        } else {
            throw new IllegalStateException("Current activity name is null");
        }
    }

    public Object getShowStateLock() {
        return showStateLock;
    }

    /*
     * Returns true if three or more nudges are visible on the given activity.
     *
     * Returns false otherwise.
     */
    public boolean hasTooManyVisibleNudges(String currentActivityName) {
        Set<InAppPosition> visibleNudges = visibleNudgePositions.get(currentActivityName);
        if (visibleNudges == null) {
            return false;
        } else {
            Logger.Companion.print$default(Logger.Companion, 0, null,
                    () -> "InApp_8.3.1_InAppModuleManager isNudgePositionProcessing(): visible nudges: " +
                            visibleNudges.size(), 3, null);
            // For example, visible {TOP, BOTTOM} gives 2 and returns false; adding a third
            // position gives 3 and returns true.
            return visibleNudges.size() >= 3;
        }
    }

    /**
     * A double check: the unlocked read returns quickly once initialised is set, and the check
     * under the lock stops two racing threads from both registering.
     */
    public void initialiseModule() {
        Logger.Companion.print$default(Logger.Companion, 0, null,
                () -> "InApp_8.3.1_InAppModuleManager initialiseModule() : Will initialise module if needed.",
                3, null);
        if (initialised) {
            return;
        }
        synchronized (visibilityLock) {
            if (!initialised) {
                Logger.Companion.print$default(Logger.Companion, 0, null,
                        () -> "InApp_8.3.1_InAppModuleManager initialiseModule() : Initialising InApp module",
                        3, null);
                ModuleRegistry.instance.register(this);
                initialised = true;
            }
        }
    }

    /**
     * Read without taking visibilityLock.
     */
    public boolean isInAppVisible() {
        return inAppVisible;
    }

    /**
     * Returns false when the activity has no processing set, or when its set does not contain the
     * position.
     */
    public boolean isNudgePositionProcessing(InAppPosition position,
                                             String activityName) {
        boolean isNudgeProcessing = false;
        Set<InAppPosition> inappPositions = processingNudgePositions.get(activityName);
        if (inappPositions != null) {
            isNudgeProcessing = inappPositions.contains(position);

        }
        boolean finalIsNudgeProcessing = isNudgeProcessing;
        Logger.Companion.print$default(Logger.Companion, 0, null,
                () -> "InApp_8.3.1_InAppModuleManager isNudgePositionProcessing(): " + "position:" +
                        " " + position + ": isNudgeProcessing: " + finalIsNudgeProcessing, 3, null);
        return isNudgeProcessing;
    }

    /**
     * Returns false when the activity has no visible set, or when its set does not contain the
     * position.
     */
    public boolean isNudgePositionVisible(InAppPosition position,
                                          String activityName) {
        Set<InAppPosition> visibleNudgesSet =
                visibleNudgePositions.get(activityName);
        //is nudge visible
        boolean isNudgeVisible = (visibleNudgesSet != null) && visibleNudgesSet.contains(position);
        Logger.Companion.print$default(Logger.Companion, 0, null,
                () -> "InApp_8.3.1_InAppModuleManager isNudgePositionVisible(): " + position +
                        " : " + isNudgeVisible + " : " + activityName + "}", 3, null);
        return isNudgeVisible;
    }

    public void onCreateActivity(Activity activity) {
        Logger.Companion.print$default(Logger.Companion, 0, null,
                () -> "InApp_8.3.1_InAppModuleManager onCreateActivity(): " +
                        activity.getClass().getName(), 3, null);
        // A newly created activity starts with no nudge positions, even if an earlier instance of
        // the same class left some behind.
        clearNudgesCache(activity.getClass().getName());
    }

    public void onDestroyActivity(Activity activity) {
        Logger.Companion.print$default(Logger.Companion, 0, null,
                () -> "InApp_8.3.1_InAppModuleManager onDestroyActivity(): " +
                        activity.getClass().getName(), 3, null);
        // Nudge state is cleared first, then every controller's lifecycle handler is told that the
        // activity was destroyed.
        clearNudgesCache(activity.getClass().getName());
        for (InAppController controller : InAppStore.INSTANCE.getControllers().values()) {
            controller.getLifecycleHandler().onActivityDestroyed(activity);
        }
    }

    public void onResume(Activity currentActivity) {
        Logger.Companion.print$default(Logger.Companion, 0, null,
                () -> "InApp_8.3.1_InAppModuleManager onResume() : " + currentActivity.getClass().getName(),
                3, null);
        // Passing true makes registerActivity skip MessageHelper.clearActivity.
        registerActivity(currentActivity, true);
    }

    /**
     * Makes the activity current and resets the controller of every SDK instance in SdkRegistry.
     */
    public void registerActivity(Activity activity, boolean fromOnResume) {
        Logger.Companion.print$default(Logger.Companion, 0, null,
                () -> "InApp_8.3.1_InAppModuleManager registerActivity() : " + activity.getClass().getName() +
                        ", fromOnResume: " + fromOnResume, 3, null);
        // Must run before setCurrentActivityRef; afterwards the held name would always match the
        // activity, and the show state would never be reset.
        clearIsShowInAppCalledForInstanceCache(activity);
        setCurrentActivityRef(activity);
        // MessageHelper.clearActivity runs only when the activity is registered outside onResume.
        if (!fromOnResume) {
            MessageHelper.instance.clearActivity(activity);
        }

        for (Map.Entry<String, SdkInstance> entry : SdkRegistry.instance.getInstances()
                .entrySet()) {
            SdkInstance sdkInstance = entry.getValue();
            InAppController controller =
                    InAppStore.INSTANCE.getController(sdkInstance);
            controller.reset();
        }
    }

    /**
     * Does nothing if the activity or the position is absent. An emptied set stays in the map
     * until clearNudgesCache removes it.
     */
    public void removeProcessingNudgePosition(InAppPosition position,
                                              String currentActivityName) {
        final String TAG = "InApp_8.3.1_InAppModuleManager"
                + " removeProcessingNudgePosition() : Removing from position:" + " " + position;
        Logger.Companion.print$default(Logger.Companion, 0, null, () -> TAG, 3, null);
        Set<InAppPosition> processingNudgePositionsSets =
                processingNudgePositions.get(currentActivityName);
        if (processingNudgePositionsSets != null) {
            processingNudgePositionsSets.remove(position);
        }
    }

    /**
     * Does nothing if the activity or the position is absent. An emptied set stays in the map, so
     * later visible checks find it but it contains nothing.
     */
    public void removeVisibleNudgePosition(InAppPosition position,
                                           String currentActivityName) {
        final String TAG = "InApp_8.3.1_InAppModuleManager"
                + " removeVisibleNudgePosition() : Removing from position:" + " " + position;
        Logger.Companion.print$default(Logger.Companion, 0, null, () -> TAG, 3, null);

        Set<InAppPosition> visibleNudgePositionsSets =
                visibleNudgePositions.get(currentActivityName);
        if (visibleNudgePositionsSets != null) {
            visibleNudgePositionsSets.remove(position);
        }
    }

    /**
     * Clears the current activity only if it is the one passed in. For example, if A is
     * registered, then B, and A is unregistered afterwards, B stays current.
     */
    public void unRegisterActivity(Activity activity) {
        try {
            Logger.Companion.print$default(Logger.Companion, 0, null,
                    () -> "InApp_8.3.1_InAppModuleManager unRegisterActivity() : " + activity.getClass().getName(),
                    3, null);
            WeakReference<Activity> activityRef = currentActivityRef;
            if (Intrinsics.areEqual((activityRef != null ? activityRef.get() : null),
                    activity)) {
                Logger.Companion.print$default(Logger.Companion, 0, null,
                        () -> "InApp_8.3.1_InAppModuleManager unRegisterActivity() : setting null", 3, null);
                setCurrentActivityRef(null);
            }
        } catch (Throwable e) {
            // Any failure is logged and swallowed, so unregistering never throws to the caller.
            Logger.Companion.print(1, e,
                    () -> "InApp_8.3.1_InAppModuleManager unRegisterActivity() : ");
        }
    }
}
