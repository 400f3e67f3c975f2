/*
 * Single-method callback that adds menu items to the SwipeMenu it receives.
 */
package DorreFen;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
