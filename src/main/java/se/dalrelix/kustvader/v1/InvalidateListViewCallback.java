/*
 * Declares a single invalidate() callback and two int constants, 0 and 1.
 */
package se.dalrelix.kustvader.v1;

public interface InvalidateListViewCallback {
	static final int FAVORITES = 0;
	static final int OVERVIEW = 1;

	void invalidate();
}
