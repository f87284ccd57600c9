package inapp.action;

import runtime.NullCheck;

/**
 * Action holding a coupon code.
 */
public final class CouponAction extends Action {
    private final String couponCode;

    public CouponAction(Action action, String couponCode) {
        super(action);
        NullCheck.checkNotNullParameter(action, "action");
        NullCheck.checkNotNullParameter(couponCode, "couponCode");
        this.couponCode = couponCode;
    }

    public final String getCouponCode() {
        return this.couponCode;
    }

    public String toString() {
        return "CouponAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", couponCode='" + this.couponCode + "')";
    }
}
