/*
 * When the drawer closes, it gives the drawer content a long-click listener that returns false, so
 * long presses pass through, and it resets the handle image.
 */
package cn.brirovia.filemanager;

import android.widget.ImageView;
import android.widget.SlidingDrawer;

class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
	final MainActivity activity;
	private final ImageView imageView;
	DrawerCloseListener(MainActivity act,ImageView iv){
		activity = act;
		imageView = iv;
	}
	@Override
	public void onDrawerClosed() {
		activity.drawer.getContent().setOnLongClickListener(new DrawerClosedLongClickListener(this));
		imageView.setImageResource(R.drawable.handle);
	}

}
