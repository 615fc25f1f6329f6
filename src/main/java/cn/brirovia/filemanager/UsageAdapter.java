/*
 * Shows UsageActivity.usageList with one row per record: the app icon and label from
 * PackageManager, the use count, and the last use time formatted with activity.dateFormat. A
 * record whose package can no longer be found is removed from the list during binding.
 */
package cn.brirovia.filemanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Date;

class UsageAdapter extends BaseAdapter {

    final UsageActivity activity;

    private LayoutInflater inflater;

    public UsageAdapter(final UsageActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activity.usageList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UsageItemHolder holder = null;
        // A new row is inflated without a parent and its holder is stored as the tag; a recycled
        // row gets its holder back from the tag.
        if (convertView == null) {
            // 加载相应的item布局
            convertView = inflater.inflate(R.layout.usageitem, null);
            // 创建holder
            holder = new UsageItemHolder(this, convertView);
            // 设置View的Tag是ViewHolder
            convertView.setTag(holder);
        } else {
            holder = (UsageItemHolder) convertView.getTag();
        }
        try {
            // The icon and the label each make their own getApplicationInfo lookup, and either one
            // throws NameNotFoundException for a missing package.
            holder.getIcon().setImageDrawable(
                    activity.packageManager.getApplicationIcon(
                            activity.packageManager.getApplicationInfo(
                                    activity.usageList.get(position).getPackageName(),
                                    0)));
            holder.getName().setText(activity.packageManager.getApplicationLabel(
                    activity.packageManager.getApplicationInfo(
                            activity.usageList.get(position).getPackageName(),
                            0)));
            // The count is shown as a plain decimal string.
            holder.getCount().setText(String.valueOf(activity.usageList.get(position).getUseCount()));
            // getLastUseTime() is treated as epoch milliseconds, because it is passed to new Date.
            holder.getTime().setText(activity.dateFormat.format(
                            new Date(activity.usageList.get(position).getLastUseTime())));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // The missing record is removed and the list is redrawn. This call still returns
            // convertView, which keeps whatever it showed before, because the exception comes
            // before any field is set.
            activity.usageList.remove(position);
            notifyDataSetChanged();
        }
        return convertView;
    }
}
