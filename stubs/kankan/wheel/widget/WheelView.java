package kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Stand-in for the android-wheel library (not served by Maven Central): shows the current item
 * between its neighbours; a vertical drag turns it by an item, a tap on a neighbour selects it.
 */
public class WheelView extends LinearLayout {
	private WheelViewAdapter adapter;
	private int currentItem;
	private float downY;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuild();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		rebuild();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = adapter == null ? 0 : adapter.getItemsCount();
		// Out-of-range indexes are clamped to the first or last item here, while the library's
		// non-cyclic WheelView ignores them and keeps its item; no changing listeners are told
		// either.
		currentItem = count == 0 ? 0 : Math.max(0, Math.min(count - 1, index));
		rebuild();
	}

	private void rebuild() {
		removeAllViews();
		if (adapter == null)
			return;
		for (int index = currentItem - 1; index <= currentItem + 1; index++) {
			View item = adapter.getItem(index, null, this);
			if (item == null)
				continue;
			final int target = index;
			item.setAlpha(index == currentItem ? 1f : 0.4f);
			item.setOnClickListener(v -> setCurrentItem(target));
			addView(item);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			downY = event.getY();
		return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - downY) > getHeight() / 6f;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			downY = event.getY();
		else if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(event.getY() - downY) > getHeight() / 6f)
			setCurrentItem(currentItem + (event.getY() < downY ? 1 : -1));
		return true;
	}
}
