/*
 * Array adapter for the navigation drawer that puts the label and icon at the same index into one
 * listrow_drawer row. menu and menuIcon are parallel arrays; the row count comes from menu, so
 * menuIcon needs at least as many entries.
 */
package com.lansarex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lansarex.R;

public class NavDrawerListAdapter extends ArrayAdapter<String> {
    Context context = null;
    int[] drawer_menu_icon = null;
    String[] drawer_menu = null;

    public NavDrawerListAdapter(Context _context, int[] menuIcon, String[] menu) {
        super(_context, R.layout.listrow_drawer, menu);
        context = _context;
        drawer_menu_icon = menuIcon;
        drawer_menu = menu;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is never reused.
        View rowView = inflater.inflate(R.layout.listrow_drawer,
                null, true);

        TextView tv_menu_name = (TextView) rowView.findViewById(R.id.tv_menu_name);
        ImageView img_menu = (ImageView) rowView.findViewById(R.id.img_menu);

        tv_menu_name.setText(drawer_menu[position]);
        img_menu.setImageResource(drawer_menu_icon[position]);

        return rowView;
    };

}
