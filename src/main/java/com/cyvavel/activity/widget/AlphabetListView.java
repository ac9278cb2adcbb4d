/*
 * Wraps a ListView and a letter side bar in one FrameLayout. setAlphabetIndex builds the bar from
 * a letter-to-position map. A touch anywhere on the bar picks the letter at that height and calls
 * selectLetter, which scrolls the list and shows the letter in a centred pop-up. The pop-up is
 * hidden 800 ms after the finger lifts, unless another selection comes first.
 */
package com.cyvavel.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvavel.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * A list with an A-Z side bar (layout alphabet_list): touching a letter scrolls the list to the
 * first row of that letter and shows the letter in a pop-up (layout city_overlay).
 */
public class AlphabetListView extends FrameLayout {

	private ListView listView;
	private LinearLayout alphabetView;
	private TextView overlay;
	/**
	 * Letter to the first list position of that letter; replaced as a whole by setAlphabetIndex.
	 */
	private HashMap<String, Integer> alphabetIndex = new HashMap<String, Integer>();
	/**
	 * The map's letters sorted by their positions: the bar's children and the touch math both
	 * follow this order.
	 */
	private List<String> letters = new ArrayList<String>();

	private final Runnable hideOverlay = new Runnable() {
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	};

	public AlphabetListView(Context context) {
		this(context, null);
	}

	public AlphabetListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.alphabet_list, this, true);
		listView = (ListView) findViewById(R.id.tal_list_view);
		alphabetView = (LinearLayout) findViewById(R.id.tal_alphabet_view);
		// Inflated with this view as parent but not attached, so its XML width and height are read
		// and then reused below, centred over the list.
		overlay = (TextView) inflater.inflate(R.layout.city_overlay, this, false);
		addView(overlay, new LayoutParams(overlay.getLayoutParams().width,
				overlay.getLayoutParams().height, Gravity.CENTER));
		overlay.setVisibility(View.GONE);
		alphabetView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// An empty bar, or one not laid out yet, is not handled, which also avoids
				// dividing by zero.
				if (letters.isEmpty() || v.getHeight() == 0) {
					return false;
				}
				// Each letter owns an equal slice of the bar's height. For example, with 26
				// letters on a 260 px bar, y = 135 gives 13.5 and so index 13. Touches dragged
				// above or below the bar are clamped to the first or last letter.
				int i = (int) (event.getY() / v.getHeight() * letters.size());
				i = Math.max(0, Math.min(letters.size() - 1, i));
				selectLetter(letters.get(i));
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) {
					// The pop-up stays up while the finger moves and hides 800 ms after it lifts
					// or the gesture is cancelled.
					postDelayed(hideOverlay, 800);
				}
				// Returning true keeps the move and up events of this gesture coming to the bar.
				return true;
			}
		});
	}

	public void setAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}

	public ListView getListView() {
		return listView;
	}

	/** Letter -> first list position; the side bar shows the letters in list order. */
	public void setAlphabetIndex(HashMap<String, Integer> index) {
		alphabetIndex = index;
		letters = new ArrayList<String>(index.keySet());
		// Sorting by position makes the bar's order match the list's, whatever order the map's
		// keys come in.
		Collections.sort(letters, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return alphabetIndex.get(a) - alphabetIndex.get(b);
			}
		});
		alphabetView.removeAllViews();
		for (String letter : letters) {
			TextView tv = new TextView(getContext());
			tv.setText(letter);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(0xff555555);
			// Height 0 with weight 1 gives every letter an equal share of the bar, which the touch
			// index above relies on.
			alphabetView.addView(tv, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	/** Scrolls to the first row of letter and shows it in the pop-up. */
	public void selectLetter(String letter) {
		Integer position = alphabetIndex.get(letter);
		if (position == null) {
			return;
		}
		listView.setSelection(position);
		overlay.setText(letter);
		overlay.setVisibility(View.VISIBLE);
		// Cancels a pending hide, so a letter picked shortly after a lift stays visible.
		removeCallbacks(hideOverlay);
	}
}
