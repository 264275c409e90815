/* Stand-in for the absent helper library p.sunmes.les: a callback that takes one value. */
package p.sunmes.les.callback;

public interface Callback<T> {
	void call(T value);
}
