/*
 * Backs a list or grid of resolved activities: each row inflates one layout and shows the
 * activity's label as text with its icon at the text's left. A recycled row from the framework is
 * reused, so only the label and icon are reset for each position.
 */
package com.quavinia.alilauncher.apps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evriro.launchereng.R;

import java.util.List;

public class AppGridAdapter extends BaseAdapter
{
    private List<ResolveInfo> apps;
    private Context context;
    PackageManager packageManager;
    LayoutInflater inflater;
    private Rect bounds = new Rect();

    /**
     * The package manager and inflater are fetched once here and reused by every getView call; the
     * list is held by reference.
     */
    public AppGridAdapter(List<ResolveInfo> apps, Context context)
    {
        this.apps = apps;
        this.context = context;
        packageManager = context.getPackageManager();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return apps.size();
    }

    @Override
    public Object getItem(int i)
    {
        return apps.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position doubles as the row id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parentView)
    {

        View itemView = convertView;
        if (itemView == null)
        {
            itemView = inflater.inflate(R.layout.app_item, parentView, false);
        }
        ResolveInfo appInfo = apps.get(pos);

        // 将图标提取出来，成为drawable对象
        Drawable appIcon = appInfo.loadIcon(packageManager);
        TextView tv = (TextView) itemView.findViewById(R.id.app_list_title);
        tv.setText(appInfo.loadLabel(packageManager));
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first;
        // here every icon is drawn at 60 by 60 pixels whatever its intrinsic size.
        appIcon.setBounds(0, 0, 60, 60);
        tv.setCompoundDrawables(appIcon, null, null, null);

        return itemView;
    }

}
