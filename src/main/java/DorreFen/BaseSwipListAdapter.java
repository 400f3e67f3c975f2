package DorreFen;

import android.widget.BaseAdapter;

/**
 * Base adapter for swipe-menu lists; subclasses can disable swiping per position.
 */
public abstract class BaseSwipListAdapter extends BaseAdapter {

	/**
	 * Whether swiping is enabled for the given position.
	 * True for all
	 */
    public boolean getSwipEnableByPosition(int position){
        return true;
    }

}
