/*
 * Backs a RecyclerView of serial-number rows. Row 0 carries the add button and every later row
 * carries a delete button; each row shows one string from the shared list as editable text. Clicks
 * go to a MyOnClickListener set by the caller, which decides whether to call add or delete. Those
 * two methods change the list and then notify the view so the affected rows are bound again.
 */
package quavalia.com.yuwei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

import quavalia.com.yuwei.R;
import quavalia.com.yuwei.customview.MyEditText;

public class AddPlantAdapter extends RecyclerView.Adapter<AddPlantAdapter.MyViewHolder> {

    /**
     * Set to false when each bind starts and back to true once that row's text is set, so
     * isBindDataComplete reports false only while a bind is under way.
     */
    private boolean isComplete = false;
    /**
     * The caller's list, kept by reference: getSerialNumber hands back this same list, edits
     * included.
     */
    private ArrayList<String> serialNumber;
    private Context context;


    public AddPlantAdapter(Context context, ArrayList<String> data) {
        this.context = context;
        serialNumber = data;
    }

    public void setOnClickListener(MyOnClickListener listener) {
        this.myOnClickListener = listener;
    }
    private MyOnClickListener myOnClickListener;



    public interface MyOnClickListener {
         void onAddClick(View view, int position);

        void onDeleteClick(View view, int position);
    }


    public boolean isBindDataComplete(){
        return isComplete;
    }

    public ArrayList<String> getSerialNumber() {
        return serialNumber;
    }

    // New entries always go right after the first (add-button) row
    public void add(int position, String sn) {
        // Every row from index 1 to the end shifts down, so all of them are rebound. For example,
        // if the insert makes the list four long, rows 1 to 3 are refreshed, which also renews the
        // position each click listener captured.
        serialNumber.add(1, sn);
        notifyItemInserted(1);
        notifyItemRangeChanged(1, serialNumber.size() - 1);
    }

    public void delete(int position) {
        // Each row after the removed one moves up one. With five entries and position 2, four
        // remain and rows 2 and 3 are rebound, so their delete clicks report the new positions.
        serialNumber.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, serialNumber.size() - position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_collector, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        isComplete = false;

        // The listener keeps this bind's position, which is why add and delete ask for a range
        // rebind after changing the list.
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing happens until setOnClickListener has been called. Position 0 means add,
                // and any higher position means delete of that row.
                if (myOnClickListener!=null){

                   if (position ==0){
                       myOnClickListener.onAddClick(v,position);
                   }else if (position >0){
                       myOnClickListener.onDeleteClick(v, position);
                   }
                }

            }
        });

        holder.etSN.setText(serialNumber.get(position));
        isComplete = true;

    }


    @Override
    public int getItemCount() {

        return serialNumber.size() != 0 ? serialNumber.size() : 0;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView ivAdd;
        public MyEditText etSN;

        public MyViewHolder(View itemView) {
            super(itemView);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);

            etSN = (MyEditText) itemView.findViewById(R.id.edt_serial);

        }
    }


}
