/*
 * Exercises the shared InAppModuleManager singleton under Robolectric against a registered
 * SdkInstance, reading back the InAppState and InAppController that InAppStore keeps for it. The
 * tests cover which activity is current and how show state resets when its class changes. They
 * also cover nudges recorded first as processing and then as visible per position and activity,
 * the limit on visible nudges, clearing on activity create, destroy and app background, and the
 * delayed task scheduler. Because the manager outlives each test, tearDown unregisters the current
 * activity so one test's activity does not leak into the next.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import core.SdkRegistry;
import enums.DisplayMode;
import exceptions.NullActivityException;
import inapp.DelayedTaskScheduler;
import inapp.InAppController;
import inapp.InAppModuleManager;
import inapp.InAppStore;
import inapp.ShowState;
import media.MediaManager;
import model.InAppPosition;
import model.NudgePayload;
import models.Margin;
import payload.Payload;
import registry.ModuleRegistry;
import sdk.SdkInstance;
import state.InAppState;
import style.ContainerStyle;

@RunWith(RobolectricTestRunner.class)
public class InAppModuleManagerTest {
    public static class OtherActivity extends Activity {
    }

    /**
     * A singleton whose state survives between tests, unlike the fields around it.
     */
    private final InAppModuleManager manager = InAppModuleManager.instance;
    private final SdkInstance sdk = new SdkInstance("manager-test");
    private InAppState state;
    private InAppController controller;
    private Activity activity;

    @Before
    public void setUp() {
        // The instance is registered first; the state and controller taken next are the objects
        // the tests inspect after calling the manager.
        SdkRegistry.instance.addInstance(sdk);
        state = InAppStore.INSTANCE.getState(sdk);
        controller = InAppStore.INSTANCE.getController(sdk);
        // Robolectric's setup drives the activity through create, start and resume, so it has a
        // content view to add nudges to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Clears whatever activity a test left current, so later tests start with none.
        manager.unRegisterActivity(manager.getCurrentActivity());
    }

    /**
     * Builds a nudge whose container and media share one style: full width, half height, zero
     * margin, minimised.
     */
    private static NudgePayload nudge(String campaignId, InAppPosition position) {
        ContainerStyle style = new ContainerStyle(100, 50, new Margin(0, 0, 0, 0), DisplayMode.MINIMISED);
        return new NudgePayload(campaignId, position, style, style);
    }

    @Test
    public void tracksTheCurrentActivityAndResetsShowStateWhenItsClassChanges() throws Exception {
        manager.registerActivity(activity, false);
        // After registering, the require methods return the activity and its class name.
        assertSame(activity, manager.requireCurrentActivity());
        assertEquals(Activity.class.getName(), manager.requireCurrentActivityName());

        state.setShowState(new ShowState("shown", 10));
        // The controller is put in the background so the next resume can be seen to clear that
        // flag.
        controller.onAppBackground(activity);
        // A new instance of the same activity class keeps the show state, so the campaign id stays
        // "shown".
        manager.onResume(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("shown", state.getShowState().getCampaignId());
        assertFalse(controller.isInBackground());

        Activity other = Robolectric.buildActivity(OtherActivity.class).setup().get();
        // Resuming an activity of a different class resets the show state to no campaign and a
        // show time of -1.
        manager.onResume(other);
        assertNull(state.getShowState().getCampaignId());
        assertEquals(-1, state.getShowState().getShowTime());

        // Unregistering the first activity leaves the later one current. Once both are gone,
        // requireCurrentActivity throws NullActivityException and requireCurrentActivityName
        // throws IllegalStateException.
        manager.unRegisterActivity(activity);
        assertSame(other, manager.getCurrentActivity());
        manager.unRegisterActivity(other);
        assertNull(manager.getCurrentActivityName());
        assertThrows(NullActivityException.class, manager::requireCurrentActivity);
        assertThrows(IllegalStateException.class, manager::requireCurrentActivityName);
    }

    @Test
    public void registeringOutsideOnResumeClearsTheActivitysCampaigns() {
        state.addVisibleCampaign("kept", Activity.class.getName());
        // onResume leaves campaigns recorded against the activity's class in place.
        manager.onResume(activity);
        assertEquals(Activity.class.getName(), state.getVisibleCampaigns().get("kept"));
        // Registering with false removes them, along with the activity's name in the visible set.
        manager.registerActivity(activity, false);
        assertTrue(state.getVisibleCampaigns().isEmpty());
        assertTrue(state.getVisibleActivityNames().isEmpty());
    }

    @Test
    public void showsANudgeAsAVisiblePositionOfTheCurrentActivity() {
        manager.onResume(activity);
        String name = Activity.class.getName();
        FrameLayout content = activity.findViewById(android.R.id.content);
        View nudgeView = new View(activity);
        // Marks TOP as being prepared for this activity; adding the view later turns processing
        // into visible.
        manager.addProcessingNudgePosition(InAppPosition.TOP, name);
        assertTrue(manager.isNudgePositionProcessing(InAppPosition.TOP, name));

        // Adding attaches the view to the content frame, moves TOP from processing to visible and
        // records the campaign against the activity name. A nudge alone does not set the in-app
        // visible flag.
        assertTrue(manager.addInAppToViewHierarchy(content, nudgeView, nudge("n1", InAppPosition.TOP), sdk, name));
        assertSame(content, nudgeView.getParent());
        assertFalse(manager.isNudgePositionProcessing(InAppPosition.TOP, name));
        assertTrue(manager.isNudgePositionVisible(InAppPosition.TOP, name));
        assertEquals(name, state.getVisibleCampaigns().get("n1"));
        assertFalse(manager.isInAppVisible());

        // A payload of type GENERAL does set the flag, which is cleared at the end so it cannot
        // affect other tests.
        assertTrue(manager.addInAppToViewHierarchy(content, new View(activity), new Payload("p1", "GENERAL"), sdk, name));
        assertTrue(manager.isInAppVisible());
        manager.updateInAppVisibility(false);
    }

    @Test
    public void showingANudgeFailsWithoutACurrentActivityOrContentView() {
        View view = new View(activity);
        // With no matching current activity, or with a null container, adding returns false
        // instead of throwing.
        assertFalse(manager.addInAppToViewHierarchy(new FrameLayout(activity), view, nudge("n2", InAppPosition.BOTTOM), sdk, "none"));
        assertFalse(manager.addInAppToViewHierarchy(null, view, nudge("n3", InAppPosition.BOTTOM), sdk, "none"));
    }

    @Test
    public void countsVisibleNudgesAndClearsThemWithTheActivity() {
        manager.onResume(activity);
        String name = Activity.class.getName();
        FrameLayout content = activity.findViewById(android.R.id.content);
        manager.addInAppToViewHierarchy(content, new View(activity), nudge("a", InAppPosition.TOP), sdk, name);
        manager.addInAppToViewHierarchy(content, new View(activity), nudge("b", InAppPosition.BOTTOM), sdk, name);
        // Two visible positions stay within the limit.
        assertFalse(manager.hasTooManyVisibleNudges(name));
        manager.addInAppToViewHierarchy(content, new View(activity), nudge("c", InAppPosition.BOTTOM_LEFT), sdk, name);
        // A third visible position makes the check true, and removing one brings it back to false.
        assertTrue(manager.hasTooManyVisibleNudges(name));
        manager.removeVisibleNudgePosition(InAppPosition.BOTTOM_LEFT, name);
        assertFalse(manager.hasTooManyVisibleNudges(name));

        // Destroying the activity clears its visible positions and its campaigns from InAppState.
        manager.onDestroyActivity(activity);
        assertFalse(manager.isNudgePositionVisible(InAppPosition.TOP, name));
        assertTrue(state.getVisibleCampaigns().isEmpty());

        manager.addProcessingNudgePosition(InAppPosition.BOTTOM_RIGHT, name);
        // Creating the activity again clears positions still marked as processing for it.
        manager.onCreateActivity(activity);
        assertFalse(manager.isNudgePositionProcessing(InAppPosition.BOTTOM_RIGHT, name));
    }

    @Test
    public void goingToTheBackgroundClearsTheCacheResetsShowStateAndTellsControllers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File source = File.createTempFile("video", ".mp4");
        Files.write(source.toPath(), new byte[] {1, 2, 3});
        // Fetching through MediaManager leaves a cached copy on disk, which going to the
        // background should delete.
        File cached = new File(new MediaManager(context, sdk).getVideoUri(source.toURI().toString(), "bg").getPath());
        assertTrue(cached.exists());
        state.setShowState(new ShowState("shown", 10));

        manager.initialiseModule();
        // The second call must not register the module a second time, which the single logged
        // background call below confirms.
        manager.initialiseModule();
        ModuleRegistry.instance.onAppBackground(context);

        // Counts the manager's background log lines to show its handler ran exactly once.
        long backgroundCalls = ShadowLog.getLogs().stream().filter(log -> log.msg.contains("InAppModuleManager onAppBackground()")).count();
        assertEquals(1, backgroundCalls);
        // Backgrounding deletes the cached video, resets the show state and marks the controller
        // as in the background.
        assertFalse(cached.exists());
        assertNull(state.getShowState().getCampaignId());
        assertTrue(controller.isInBackground());
    }

    @Test
    public void runsAScheduledTaskAfterItsDelay() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        long start = System.nanoTime();
        // The delay of 1 is read as seconds; the check that at least 950 ms passed leaves slack
        // for timer precision.
        DelayedTaskScheduler.instance.schedule(1, ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(950));
    }
}
