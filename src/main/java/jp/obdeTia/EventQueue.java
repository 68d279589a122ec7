package jp.obdeTia;

import java.util.concurrent.ConcurrentLinkedQueue;

// The touches the view reports, kept until the loop takes them on its own thread.
public class EventQueue {
	AppContext app;
	private final ConcurrentLinkedQueue<TouchEvent> events = new ConcurrentLinkedQueue<TouchEvent>();

	public void attach(AppContext app) {
		this.app = app;
	}

	public void post(TouchEvent event) {
		events.add(event);
	}

	// the oldest touch, null when none is waiting
	public TouchEvent poll() {
		return events.poll();
	}

	public void clear() {
		events.clear();
	}
}
