/*
 * Single-method listener that receives each Event passed to onEvent.
 */
package callbacks;

import event.Event;

public interface Callback {
    void onEvent(Event event);
}
