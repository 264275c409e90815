/* Stand-in for Android's View: only the bounds that AdLoader reads. */
package android.view;

public class View {
	private final int left, top, right, bottom;

	public View(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public int getLeft() { return left; }
	public int getTop() { return top; }
	public int getRight() { return right; }
	public int getBottom() { return bottom; }
}
