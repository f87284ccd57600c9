/*
 * Joins a source action's type and payload with a non-null coupon code. toString prints the code
 * in quotes after the inherited fields.
 */
package inapp.action;

import kotlin.jvm.internal.Intrinsics;

/**
 * Action holding a coupon code.
 */
public final class CouponAction extends Action {
    private final String couponCode;

    public CouponAction(Action action, String couponCode) {
        // Because super(action) runs first, a null action throws inside the copy constructor
        // before the named check is reached.
        super(action);
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(couponCode, "couponCode");
        this.couponCode = couponCode;
    }

    public final String getCouponCode() {
        return this.couponCode;
    }

    public String toString() {
        return "CouponAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", couponCode='" + this.couponCode + "')";
    }
}
