/*
 * When the drawer opens, it makes the drawer focusable and not long-clickable. It gives the
 * content a long-click listener that returns true, so long presses stop there, and sets the same
 * handle image used on close.
 */
package cn.brirovia.filemanager;

import android.widget.ImageView;
import android.widget.SlidingDrawer;

class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
	final MainActivity activity;
	private final ImageView imageView;
	DrawerOpenListener(MainActivity act,ImageView iv){
		activity = act;
		imageView = iv;
	}
	@Override
	public void onDrawerOpened() {
		activity.drawer.setFocusable(true);
		activity.drawer.setLongClickable(false);
		activity.drawer.getContent().setOnLongClickListener(new DrawerOpenedLongClickListener(this));
		imageView.setImageResource(R.drawable.handle);
	}

}
