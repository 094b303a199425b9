/*
 * Backs a list of resolved activities in which each item shows an icon image and a label, both
 * made visible on every bind. Recycled views are reused, and each bind attaches a new focus
 * listener that animates the item when its focus changes. The list can be swapped through setApps.
 */
package com.quavinia.alilauncher.apps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evriro.launchereng.R;

import java.util.List;

public class MoreAppsAdapter extends BaseAdapter
{

    private List<ResolveInfo> apps;
    Context context;
    LayoutInflater inflater;
    PackageManager packageManager;

    public MoreAppsAdapter(List<ResolveInfo> apps, Context ctx)
    {
        this.apps = apps;
        this.context = ctx;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        View itemView = view;

        if (itemView == null)
        {
            itemView = inflater.inflate(R.layout.item_more_apps, viewGroup, false);
        }

        // The package manager is fetched again on every bind; both the icon and the label are
        // loaded through it.
        packageManager = context.getPackageManager();
        ResolveInfo appInfo = apps.get(i);

        TextView tv = (TextView) itemView.findViewById(R.id.tv_item_label);
        tv.setVisibility(View.VISIBLE);

        ImageView iconImage = (ImageView) itemView.findViewById(R.id.iv_item_icon);
        iconImage.setVisibility(View.VISIBLE);
        iconImage.setImageDrawable(appInfo.loadIcon(packageManager));
        tv.setText(appInfo.loadLabel(packageManager));

        itemView.setOnFocusChangeListener(new FocusScaleListener(this));
        return itemView;
    }


    /**
     * This only replaces the reference; the caller must call notifyDataSetChanged for the view to
     * redraw with the new list.
     */
    public void setApps(List<ResolveInfo> apps)
    {
        this.apps = apps;
    }


}
