/* Stand-in for Android's View: only the bounds that AdLoader reads. */
package android.view;

public class View {
	private final int left, top;

	public View(int left, int top) {
		this.left = left;
		this.top = top;
	}

	public int getLeft() { return left; }
	public int getTop() { return top; }
}
