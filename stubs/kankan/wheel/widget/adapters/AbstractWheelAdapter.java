package kankan.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the android-wheel library (not served by Maven Central): an adapter that tells its
 * wheels when its data changed.
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {
	private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		observers.remove(observer);
	}

	public void notifyDataChangedEvent() {
		for (DataSetObserver observer : observers)
			observer.onChanged();
	}
}
