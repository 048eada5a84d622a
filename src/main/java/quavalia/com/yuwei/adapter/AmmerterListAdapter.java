/*
 * Feeds a plain list of strings to an AdapterView, one built-in simple_list_item_1 row per entry,
 * reusing a recycled row whenever the list view offers one.
 */
package quavalia.com.yuwei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 电表列表适配器，每行一个文字
 */
public class AmmerterListAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;

    public AmmerterListAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Swaps the list without notifying, so the caller must call notifyDataSetChanged for the view
     * to show the new entries.
     */
    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, which the cast below relies on.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(data.get(position));
        return convertView;
    }
}
