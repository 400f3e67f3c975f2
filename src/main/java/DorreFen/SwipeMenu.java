package DorreFen;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu items of one list row, in the order they were added (shown left to right).
 */
public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
