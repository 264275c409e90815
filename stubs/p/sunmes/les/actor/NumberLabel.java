/* Stand-in for the absent helper library p.sunmes.les: a score label, drawn like TextActor. */
package p.sunmes.les.actor;

public class NumberLabel extends TextActor {
	public void setValue(String value) {
		setText(value);
	}

	public void setTextAlign(int align) {
		textAlign = align;
	}
}
