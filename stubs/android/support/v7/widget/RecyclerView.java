/* Stand-in for Android's RecyclerView: only the view holder whose item view AdLoader reads. */
package android.support.v7.widget;

import android.view.View;

public class RecyclerView {
	public static class ViewHolder {
		public final View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}
	}
}
