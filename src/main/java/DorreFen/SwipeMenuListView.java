package DorreFen;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * A ListView whose rows can be swiped left to reveal a menu built by a SwipeMenuCreator. Each row
 * holds the adapter's view with its menu laid out just past its right edge; opening a row shifts
 * both left by the menu's width. At most one row is open at a time.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static final int MODE_NONE = 0;
    private static final int MODE_SWIPE = 1;
    private static final int MODE_OTHER = 2;

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private ListAdapter userAdapter;
    private int openPosition = -1;
    // State of the current gesture: the row under the finger, where it went down and whether
    // that row was open then.
    private Row touchedRow;
    private float downX;
    private float downY;
    private boolean downOpen;
    private int mode = MODE_NONE;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        userAdapter = adapter;
        openPosition = -1;
        touchedRow = null;
        mode = MODE_NONE;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            mode = MODE_NONE;
            int position = pointToPosition((int) downX, (int) downY);
            View child = getChildAt(position - getFirstVisiblePosition());
            touchedRow = child instanceof Row ? (Row) child : null;
            downOpen = touchedRow != null && touchedRow.position == openPosition;
            if (openPosition != -1 && !downOpen) {
                // Touching anywhere but the open row closes it.
                setOpenRow(null);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture from a clickable child (e.g. a menu item) once it turns into a swipe.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
            int start = downOpen ? touchedRow.menuWidth : 0;
            touchedRow.setOffset(start - (int) (ev.getX() - downX));
            return true;
        }
        if (mode == MODE_SWIPE) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mode = MODE_NONE;
                // A swipe ending left of where it began opens the row, one ending right closes it.
                boolean open = action == MotionEvent.ACTION_UP ? ev.getX() < downX : downOpen;
                setOpenRow(open ? touchedRow : null);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Decides once per gesture whether it is a horizontal swipe of a swipeable row, and when it
     * is, cancels the list's own press/tap handling.
     */
    private boolean startsSwipe(MotionEvent ev) {
        if (mode == MODE_NONE && touchedRow != null) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            if (dy > touchSlop && dy >= dx) {
                mode = MODE_OTHER;
            } else if (dx > touchSlop && dx > dy) {
                mode = canSwipe(touchedRow) ? MODE_SWIPE : MODE_OTHER;
                if (mode == MODE_SWIPE) {
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
            }
        }
        return mode == MODE_SWIPE;
    }

    private boolean canSwipe(Row row) {
        if (row.menuWidth <= 0) {
            return false;
        }
        return !(userAdapter instanceof BaseSwipListAdapter)
                || ((BaseSwipListAdapter) userAdapter).getSwipEnableByPosition(row.position);
    }

    /** Opens the given row (or none) and closes every other visible row. */
    private void setOpenRow(Row row) {
        openPosition = row == null ? -1 : row.position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Row) {
                ((Row) child).setOffset(child == row ? row.menuWidth : 0);
            }
        }
    }

    private void onMenuItemClick(Row row, int index) {
        // The listener may replace the adapter; closing afterwards only touches current rows.
        boolean keepOpen = menuItemClickListener != null
                && menuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        if (!keepOpen) {
            setOpenRow(null);
        }
    }

    /** One list row: the adapter's view followed on its right by the menu item views. */
    private class Row extends ViewGroup {
        private final LinearLayout menuView;
        private View content;
        private SwipeMenu menu;
        private int menuWidth;
        private int offset;
        private int position;

        Row(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            addView(menuView);
        }

        void setContent(View view) {
            if (view != content) {
                if (content != null) {
                    removeView(content);
                }
                content = view;
                addView(view, 0);
            }
        }

        void setMenu(SwipeMenu swipeMenu) {
            menu = swipeMenu;
            List<SwipeMenuItem> items = swipeMenu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                menuView.addView(createItemView(items.get(i), i));
                menuWidth += items.get(i).getWidth();
            }
        }

        private View createItemView(SwipeMenuItem item, final int index) {
            LinearLayout itemView = new LinearLayout(getContext());
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackground(item.getBackground());
            itemView.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(),
                    LayoutParams.MATCH_PARENT));
            if (item.getIcon() != 0) {
                ImageView icon = new ImageView(getContext());
                icon.setImageResource(item.getIcon());
                itemView.addView(icon);
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                TextView title = new TextView(getContext());
                title.setText(item.getTitle());
                title.setGravity(Gravity.CENTER);
                title.setTextColor(item.getTitleColor());
                if (item.getTitleSize() > 0) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                itemView.addView(title);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuItemClick(Row.this, index);
                }
            });
            return itemView;
        }

        /** Shifts content and menu left by the given amount, 0 (closed) to menuWidth (open). */
        void setOffset(int value) {
            offset = Math.max(0, Math.min(menuWidth, value));
            layoutChildren(getWidth(), getHeight());
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = 0;
            if (content != null) {
                content.measure(getChildMeasureSpec(widthMeasureSpec, 0, LayoutParams.MATCH_PARENT),
                        getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
                width = content.getMeasuredWidth();
                height = content.getMeasuredHeight();
            }
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            layoutChildren(r - l, b - t);
        }

        private void layoutChildren(int width, int height) {
            if (content != null) {
                content.layout(-offset, 0, width - offset, height);
            }
            menuView.layout(width - offset, 0, width - offset + menuWidth, height);
        }
    }

    /** Wraps the caller's adapter so every view it returns sits inside a Row. */
    private class MenuAdapter extends HeaderViewListAdapter {

        MenuAdapter(ListAdapter adapter) {
            super(null, null, adapter);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            row.setContent(getWrappedAdapter().getView(position, row.content, parent));
            if (row.menu == null && menuCreator != null) {
                SwipeMenu menu = new SwipeMenu();
                menuCreator.create(menu);
                row.setMenu(menu);
            }
            row.position = position;
            row.setOffset(position == openPosition ? row.menuWidth : 0);
            return row;
        }
    }
}
