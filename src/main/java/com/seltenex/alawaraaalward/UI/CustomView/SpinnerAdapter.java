/*
 * Renders list items as spinner rows, with the closed spinner and its drop-down rows both built by
 * getCustomView. It inflates the layout only when no recycled view is given, then fills the title
 * and sets the arrow's visibility. InfoOfApp items show their name and id on two lines, and any
 * other item shows String.valueOf of itself.
 */
package com.seltenex.alawaraaalward.UI.CustomView;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenex.alawaraaalward.Model.InfoOfApp;
import com.seltenex.alawaraaalward.R;

import java.util.List;
import java.util.Objects;

public class SpinnerAdapter<T> extends ArrayAdapter<T> {
    /**
     * Default layout, also used by the two-argument constructor. Any layout used here must contain
     * both ids looked up in getCustomView, or findViewById returns null and the setText or
     * setVisibility call throws.
     */
    private int layoutResourcesId = R.layout.layout_list_item_spinner_text;
    /**
     * Row text is read from this list by position, so it must cover every position the adapter
     * reports.
     */
    private List<T> listItem;

    public SpinnerAdapter(@NonNull Context context, List<T> listItem) {
        super(context, R.layout.layout_list_item_spinner_text, listItem);
        this.listItem = listItem;
    }

    /**
     * The given layout replaces the default for every row.
     */
    public SpinnerAdapter(@NonNull Context context, int layoutResource, List<T> listItem) {
        super(context, layoutResource, listItem);
        this.layoutResourcesId=layoutResource;
        this.listItem = listItem;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        return getCustomView(position, convertView, parent, true);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        return getCustomView(position, convertView, parent, false);
    }

    /**
     * Shared by the closed spinner and its drop-down rows, where isDropDown is true for drop-down
     * rows. Title and arrow are set on every call, so a recycled convertView never keeps a
     * previous position's values.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent, boolean isDropDown) {
        LayoutInflater inflater =(LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            // attachToRoot is false because the spinner adds the returned view itself;
            // requireNonNull throws if no inflater is available.
            convertView = Objects.requireNonNull(inflater).inflate(layoutResourcesId, parent, false);
        }
        ImageView arrowImage=convertView.findViewById(R.id.arrow_image_ImageView_SpinnerAdapter);
        TextView title = convertView.findViewById(R.id.title_TextView_SpinnerAdapter);
        // For example, an item named Notes with id 7 is shown as "Notes", then "7" on the next
        // line.
        if (getItem(position) instanceof InfoOfApp) {
            InfoOfApp appInfo = (InfoOfApp) listItem.get(position);
            title.setText(appInfo.getNameOfApp()+"\n"+appInfo.getId());
        }else {
            title.setText(String.valueOf(listItem.get(position)));

        }
        // The arrow is hidden in the drop-down list and shown on the closed spinner
        if(isDropDown){
            arrowImage.setVisibility(View.GONE);
        }else {
            arrowImage.setVisibility(View.VISIBLE);

        }

        return convertView;
    }
}
