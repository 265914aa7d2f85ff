package utils;

import java.util.LinkedList;

/**
 * Keeps only the newest limit elements: adding to a full queue drops the oldest.
 */
public class LimitedQueue<E> extends LinkedList<E> {

	private int limit;

	public LimitedQueue(int limit) {
		this.limit = limit;
	}

	public LimitedQueue(int limit, E first) {
		this(limit);
		add(first);
	}

	@Override
	public boolean add(E e) {
		super.add(e);
		while (size() > limit) {
			removeFirst();
		}
		return true;
	}
}
