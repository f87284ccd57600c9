/*
 * Checks the plain model classes without Android: the exact toString text of typed actions and
 * in-app actions, constructor null checks, equality of conditions, and events delivered to a
 * Callback. toString output nests the subclass fields first and then the base part, so these
 * strings also pin down the field order each model prints. Most models reject null required fields
 * with NullPointerException at construction.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;

import account.AccountMeta;
import actions.CallAction;
import actions.Condition;
import actions.ConditionAction;
import actions.DismissAction;
import actions.SetTextAction;
import actions.TrackAction;
import actions.UserInputAction;
import actiontype.ActionType;
import callbacks.Callback;
import data.ClickData;
import data.Details;
import data.InAppData;
import enums.TrackType;
import enums.UserInputType;
import event.Event;
import event.EventType;
import events.AccountEvent;
import events.ClickEvent;
import events.InAppEvent;
import inapp.action.Action;
import inapp.action.CouponAction;
import inapp.action.RemindLaterAction;

public class ModelsTest {
    @Test
    public void typedActionsDescribeThemselvesWithTheirBasePart() {
        // The subclass part comes first, then the base Action part after a space; phoneNumber
        // prints in quotes, while other strings such as content and name do not.
        assertEquals("CallAction(phoneNumber='123') Action(actionType=CALL)",
                new CallAction(ActionType.CALL, "123").toString());
        assertEquals("DismissAction() Action(actionType=DISMISS)", new DismissAction(ActionType.DISMISS).toString());
        SetTextAction setText = new SetTextAction(ActionType.SET_TEXT, 7);
        setText.setContent("hi");
        assertEquals("SetTextAction(widgetId=7, content=hi) Action(actionType=SET_TEXT)", setText.toString());
        // A null value prints as the word null, and the attribute map prints in Map form.
        TrackAction track = new TrackAction(ActionType.TRACK, TrackType.EVENT, null, "opened", Map.of("a", 1));
        assertEquals("TrackAction(trackType=EVENT, value=null, name=opened, attributes={a=1}) Action(actionType=TRACK)",
                track.toString());
        // The inner list is filled only after the action is built, yet its toString shows the
        // dismiss action, so UserInputAction keeps the list it was given rather than a copy.
        List<model.Action> inner = new ArrayList<>();
        UserInputAction input = new UserInputAction(ActionType.USER_INPUT, UserInputType.RATING, 3, inner);
        inner.add(new DismissAction(ActionType.DISMISS));
        assertEquals("UserInputAction(userInputType=RATING, widgetId=3, actions=[DismissAction() Action(actionType=DISMISS)])"
                + " Action(actionType=USER_INPUT)", input.toString());
    }

    @Test
    public void typedActionsRejectNullFields() {
        // A null phone number is rejected at construction.
        assertThrows(NullPointerException.class, () -> new CallAction(ActionType.CALL, null));
    }

    @Test
    public void conditionsCompareByAttributeAndActions() {
        JSONObject attribute = new JSONObject();
        List<model.Action> actions = List.of(new DismissAction(ActionType.DISMISS));
        Condition condition = new Condition(attribute, actions);
        // Two conditions built from the same attribute object and equal action lists are equal and
        // hash alike.
        assertEquals(condition, new Condition(attribute, actions));
        assertEquals(condition.hashCode(), new Condition(attribute, actions).hashCode());
        // A different JSONObject counts as different even though both are empty, since JSONObject
        // keeps identity equality; a different action list also breaks equality.
        assertNotEquals(condition, new Condition(new JSONObject(), actions));
        assertNotEquals(condition, new Condition(attribute, Collections.emptyList()));
        assertEquals("ConditionAction(conditions=[Condition(conditionAttribute={}, actions=[DismissAction() Action(actionType=DISMISS)])],"
                        + " widgetId=2) Action(actionType=CONDITION)",
                new ConditionAction(ActionType.CONDITION, List.of(condition), 2).toString());
    }

    @Test
    public void inAppActionsWrapTheBaseAction() throws Exception {
        Action base = new Action("coupon", new JSONObject().put("k", "v"));
        CouponAction coupon = new CouponAction(base, "SAVE10");
        // CouponAction hands back the base action's own payload object.
        assertSame(base.getPayload(), coupon.getPayload());
        assertEquals("CouponAction(actionType=coupon, payload={\"k\":\"v\"}, couponCode='SAVE10')", coupon.toString());
        // remindAfterHours of -1 is kept and printed as given.
        assertEquals("RemindLaterAction(actionType=coupon, payload={\"k\":\"v\"}, remindAfterHours=-1, remindTomorrowAt=9)",
                new RemindLaterAction(base, -1, 9).toString());
        // The base action rejects a null action type.
        assertThrows(NullPointerException.class, () -> new Action(null, new JSONObject()));
    }

    @Test
    public void eventsReachACallbackWithTheirData() {
        List<Event> received = new ArrayList<>();
        // Callback has a single method, so a list's add can serve as one and keeps events in
        // arrival order.
        Callback callback = received::add;
        ClickData clickData = new ClickData("c1", new Action("dismiss", new JSONObject()));
        callback.onEvent(new AccountEvent(EventType.ACCOUNT, new AccountMeta("app"), new Details("signed in")));
        callback.onEvent(new ClickEvent(EventType.CLICK, clickData));
        callback.onEvent(new InAppEvent(EventType.IN_APP, new InAppData("c1", "Welcome")));
        // Each event keeps its typed data: the account's app id, the same ClickData object, and
        // its event type.
        assertEquals("app", ((AccountEvent) received.get(0)).getAccountMeta().getAppId());
        assertSame(clickData, ((ClickEvent) received.get(1)).getClickData());
        assertEquals(EventType.IN_APP, received.get(2).getEventType());
        // A click event needs its click data.
        assertThrows(NullPointerException.class, () -> new ClickEvent(EventType.CLICK, null));
    }
}
