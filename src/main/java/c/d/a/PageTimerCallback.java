/*
 * Measures how long each page of a ViewPager2 stays selected, with one PageTimer per page created
 * up front. previousPos is the state shared by every method: it marks the page whose timer is
 * live. On each page change the old page's timer is stopped and the new one started, but only
 * while timing is running. setInitialPageStartTimeifNotRunning starts timing on the current page
 * and setLastPageEndTimeifRunning stops it, so callers bracket a session with those two calls.
 */
package c.d.a;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class PageTimerCallback extends ViewPager2.OnPageChangeCallback {
	public int listSize;
	public List<PageTimer> myTimerList;
	public int previousPos;

	/**
	 * Builds exactly listSize stopped timers; previousPos must be a valid index below listSize, or
	 * the first get in any method throws.
	 */
	public PageTimerCallback(int listSize, int previousPos) {
		this.listSize = listSize;
		this.previousPos = previousPos;
		myTimerList = new ArrayList<PageTimer>();
		for (int i = 0; i < listSize; i++) {
			PageTimer pageTimer = new PageTimer();
			myTimerList.add(pageTimer);
		}
	}

	public List<PageTimer> getMyTimerList() {
		return myTimerList;
	}

	@Override
	public void onPageSelected(int position) {
		super.onPageSelected(position);
		// While the timers are paused only the position moves; resuming starts the page shown.
		if (!myTimerList.get(previousPos).isRunning()) {
			previousPos = position;
			return;
		}
		// Stop the old page first, then start the new one. If position equals previousPos, the
		// same timer is stopped and restarted, so no time is lost.
		myTimerList.get(previousPos).change();
		myTimerList.get(position).change();
		previousPos = position;
	}

	public void setInitialPageStartTimeifNotRunning() {

		// The size check lets an empty pager call this without an index error.
		if (myTimerList.size() > 0 && !myTimerList.get(previousPos).isRunning())
			myTimerList.get(previousPos).change();

	}

	public void setLastPageEndTimeifRunning() {

		if (myTimerList.get(previousPos).isRunning()) {
			myTimerList.get(previousPos).change();
		}
	}

	public void setMyTimerList(List<PageTimer> myTimerList) {
		this.myTimerList = myTimerList;
	}

	public static class PageTimer {
		public long duration;
		public long endTime;
		public boolean isRunning;
		public long startTime;

		// Starts the timer, or stops it and adds the elapsed run to duration
		public void change() {
			if (isRunning) {
				isRunning = false;
				endTime = System.currentTimeMillis();
				// Durations add up over visits: a run from 1000 to 4000 ms adds 3000, and a later
				// run from 9000 to 9500 brings the total to 3500.
				duration += endTime - startTime;
			} else {
				isRunning = true;
				startTime = System.currentTimeMillis();
			}
		}

		public long getDuration() {
			return duration;
		}

		public long getEndTime() {
			return endTime;
		}

		public long getStartTime() {
			return startTime;
		}

		public boolean isRunning() {
			return isRunning;
		}

		public void setDuration(long duration) {
			this.duration = duration;
		}

		public void setEndTime(long endTime) {
			this.endTime = endTime;
		}

		public void setRunning(boolean running) {
			isRunning = running;
		}

		public void setStartTime(long startTime) {
			this.startTime = startTime;
		}
	}
}
