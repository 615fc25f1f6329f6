/*
 * Draws a usage bar: an empty bar image, with a filled image clipped to a width computed once in
 * the constructor. The XML attribute named "tag" ("ram", "rom" or "sd") picks which pair of
 * FileOps figures feeds that width.
 */
package cn.brirovia.filemanager.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.brirovia.filemanager.R;
import cn.brirovia.filemanager.util.FileOps;

public class Usageprogress extends View {

    private Bitmap emptyBar;
    private Bitmap fullBar;
    private int progressWidth;
    private Bitmap warnBar;
    private int offsetX;
    private Bitmap popupBackground;

    public Usageprogress(Context context, AttributeSet attributeSet, int def) {
        super(context, attributeSet, def);
    }

    public Usageprogress(Context context) {
        super(context);
    }

    /**
     * Only this constructor loads the images and computes progressWidth, both of which onDraw
     * reads.
     */
    public Usageprogress(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        FileOps fileOps = new FileOps();

        emptyBar = BitmapFactory.decodeResource(getResources(), R.drawable.emptyprogress);
        fullBar = BitmapFactory.decodeResource(getResources(), R.drawable.fullprogress);
        warnBar = BitmapFactory.decodeResource(getResources(), R.drawable.warnprogress);
        popupBackground = BitmapFactory.decodeResource(getResources(), R.drawable.popwindowbg);
        // Centres the bar within the popup background's width. For example, a 300-pixel background
        // and a 200-pixel bar give offsetX 50.
        offsetX = (popupBackground.getWidth() - emptyBar.getWidth()) / 2;
        String progressType = "";
        // Takes the first attribute named "tag". If none is found, progressType stays empty,
        // progressWidth stays 0 and only the empty bar is drawn.
        for (int i = 0; i < attributeSet.getAttributeCount(); i++) {
            String name = attributeSet.getAttributeName(i);
            if (name.equals("tag")) {
                progressType = attributeSet.getAttributeValue(i);
                break;
            }
        }
        if (progressType.equals("ram")) {
            double f = fullBar.getWidth();
            // The width is (the value for 0 minus the value for 1) divided by the value for 0,
            // scaled to the full bar width. With values 100 and 25 and a 200-pixel bar, that gives
            // 150.
            progressWidth = (int) ((double) (fileOps.getMemorySize(0, context) - fileOps.getMemorySize(1, context)) / fileOps.getMemorySize(0, context) * f);

        } else if (progressType.equals("rom")) {
            double f = fullBar.getWidth();
            progressWidth = (int) ((double) (fileOps.getInternalStorageSpace(0) - fileOps.getInternalStorageSpace(1)) / fileOps.getInternalStorageSpace(0) * f);

        } else if (progressType.equals("sd")) {
            double f = fullBar.getWidth();
            progressWidth = (int) ((double) (fileOps.getExternalStorageSpace(0) - fileOps.getExternalStorageSpace(1)) / fileOps.getExternalStorageSpace(0) * f);

        }
        // switch to the warning bar when more than 80% is used
        if ((double) progressWidth / fullBar.getWidth() > 0.8) {
            fullBar = warnBar;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(emptyBar, offsetX, 0, null);
        // Clipping to progressWidth shows only the left part of the full bar, over the empty bar
        // drawn first.
        canvas.clipRect(new Rect(offsetX, 0, offsetX + progressWidth, fullBar.getHeight()));
        canvas.drawBitmap(fullBar, offsetX, 0, null);
        super.onDraw(canvas);
    }
}
