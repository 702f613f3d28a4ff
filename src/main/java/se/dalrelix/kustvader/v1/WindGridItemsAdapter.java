/*
 * Feeds a fixed array of WindGridItem objects to an AdapterView as grid cells. Each item's color
 * and text are copied into a WindGridItemView. Recycled views keep a ViewHolder in their tag, so
 * the layout is inflated and searched with findViewById only once per view.
 */
package se.dalrelix.kustvader.v1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import se.dalrelix.kustvader.v1.view.WindGridItemView;

public class WindGridItemsAdapter extends BaseAdapter {

    private final WindGridItem[] items;
    private final Context context;

    public WindGridItemsAdapter(final WindGridItem[] items, final Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, which is stable because the array never changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        final WindGridItem item = items[position];

        // A null convertView means there is no view to recycle. Inflating with attachToRoot false
        // applies the parent's layout params while leaving the adding of the view to the
        // AdapterView.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.wind_grid_list_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.view = (WindGridItemView) convertView.findViewById(R.id.windGridItem);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view always came through the branch above, so its tag holds the
            // ViewHolder.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Set on every call, because a recycled cell still shows the data of the item it last
        // displayed.
        viewHolder.view.setColor(item.getColor());
        viewHolder.view.setText(item.getText());
        return convertView;
    }

    static class ViewHolder {
        public WindGridItemView view;
    }
}
