/* Stand-in for the absent helper library p.sunmes.les: a callback without a value. */
package p.sunmes.les.callback;

public interface SimpleCallback {
	void call();
}
