/*
 * Relays a file or text result to each listener registered under a task tag in the shared
 * registry, then removes that tag's entry, so later results for the same tag reach no one until
 * listeners are registered again.
 */
package com.qihoo.ak.listener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Forwards a result to every listener registered for the tag, then drops those listeners.
 */
final class ListenerDispatcher implements Listener {

	private ListenerRegistry registry;

	ListenerDispatcher(ListenerRegistry registry) {
		this.registry = registry;
	}

	@Override
	public final void notify(String taskTag, File file) {
		List<Listener> array = registry.listeners.get(taskTag);
		if (array != null && array.size() > 0) {
			// Iterates over a copy so that a listener which changes the registry's list during its
			// callback does not disturb this loop.
			ArrayList<Listener> proxy = new ArrayList<Listener>(array);
			for (Listener proxyLis : proxy) {
				proxyLis.notify(taskTag, file);
			}
			// The entry is dropped only after every listener has run; a missing or empty list
			// leaves the registry untouched.
			registry.listeners.remove(taskTag);
		}

	}

	@Override
	public final void notifyWithText(String taskTag, String text) {
		List<Listener> array = registry.listeners.get(taskTag);
		if (array != null && array.size() > 0) {
			ArrayList<Listener> proxy = new ArrayList<Listener>(array);
			for (Listener proxyLis : proxy) {
				proxyLis.notifyWithText(taskTag, text);
			}
			// Same removal rule as notify: text results also consume the tag's listeners.
			registry.listeners.remove(taskTag);
		}
	}
}
