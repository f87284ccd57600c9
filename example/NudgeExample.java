/*
 * Drives the in-app module end to end under Robolectric. It registers an SDK instance, then starts
 * and resumes an activity, builds an image nudge inside a sized primary container and attaches it
 * at the bottom position, printing the layout and position flags. Finally it sends the app to the
 * background and prints the stored show state. Each step relies on the one before: the activity is
 * resumed before its name is asked for, and the container is sized before its layout params are
 * read.
 */
import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.inapp.video.ImageNudgeBuilder;
import controls.Icons;
import core.SdkRegistry;
import enums.DisplayMode;
import enums.Orientation;
import inapp.InAppModuleManager;
import inapp.InAppStore;
import inapp.ShowState;
import model.InAppPosition;
import model.NudgePayload;
import model.ViewCreationMeta;
import models.Margin;
import registry.ModuleRegistry;
import sdk.Dimensions;
import sdk.SdkInstance;
import style.ContainerStyle;

/**
 * The app's part, on Robolectric's device: shows an image nudge on an activity, then goes to the
 * background. Run it with the README's example command.
 */
@RunWith(RobolectricTestRunner.class)
public class NudgeExample {
    @Test
    public void showAnImageNudge() throws Exception {
        // Registering the instance first lets the module find it by the id "example"; the same
        // object is later the key into InAppStore.
        SdkInstance sdk = new SdkInstance("example");
        SdkRegistry.instance.addInstance(sdk);
        InAppModuleManager manager = InAppModuleManager.instance;
        manager.initialiseModule();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is registered and then resumed before its name is requested, so the manager
        // has a current activity to report.
        manager.registerActivity(activity, false);
        manager.onResume(activity);
        String activityName = manager.requireCurrentActivityName();
        System.out.println("Current activity: " + activityName);

        // One ContainerStyle is passed as both the primary container style and the media style of
        // the payload.
        ContainerStyle containerStyle = new ContainerStyle(80, 30, new Margin(2, 2, 1, 1), DisplayMode.MINIMISED);
        NudgePayload payload = new NudgePayload("welcome-nudge", InAppPosition.BOTTOM, containerStyle, containerStyle);
        // A 1080x2340 device with an 80 px status bar and a 120 px navigation bar leaves 1080x2140
        // from getCampaignDimension.
        ViewCreationMeta meta = new ViewCreationMeta(new Dimensions(1080, 2340), 80, 120);
        ImageView image = new ImageView(activity);
        image.setImageResource(Icons.PLAY.drawableId);
        // The image gets FrameLayout params of 600x300 px before the builder takes it.
        image.setLayoutParams(new FrameLayout.LayoutParams(600, 300));
        ImageNudgeBuilder builder = new ImageNudgeBuilder(activity, sdk, meta, payload, 0.5f, image);

        RelativeLayout container = new RelativeLayout(activity);
        Dimensions campaignDimensions = new Dimensions(860, 300);
        // This must come before the container's params are read below, because a new
        // RelativeLayout carries no layout params of its own.
        builder.setPrimaryContainerDimensions(container, containerStyle, campaignDimensions);
        LinearLayout column = new LinearLayout(activity);
        column.addView(builder.createView(Orientation.VERTICAL, container, new Dimensions(0, 0)));
        container.addView(column);
        // The cast expects FrameLayout params; any other params type on the container would throw
        // ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        System.out.println("Primary container: " + params.width + "px wide, margins " + params.leftMargin + "/"
                + params.topMargin + "/" + params.rightMargin + "/" + params.bottomMargin);

        // The position is marked as processing before the view is attached, and the print after it
        // shows how attaching left the visible and processing flags.
        manager.addProcessingNudgePosition(InAppPosition.BOTTOM, activityName);
        boolean shown = manager.addInAppToViewHierarchy(activity.findViewById(android.R.id.content), container, payload, sdk, activityName);
        System.out.println("Nudge shown: " + shown + ", BOTTOM visible: " + manager.isNudgePositionVisible(InAppPosition.BOTTOM, activityName)
                + ", still processing: " + manager.isNudgePositionProcessing(InAppPosition.BOTTOM, activityName));

        // Every module in ModuleRegistry is told in registration order; the show state and
        // background flag printed next are what those modules left behind.
        ModuleRegistry.instance.onAppBackground(activity.getApplicationContext());
        // getState makes an empty state if this instance has none yet.
        ShowState showState = InAppStore.INSTANCE.getState(sdk).getShowState();
        System.out.println("After background: show state (" + showState.getCampaignId() + ", " + showState.getShowTime()
                + "), controller in background: " + InAppStore.INSTANCE.getController(sdk).isInBackground());
    }
}
