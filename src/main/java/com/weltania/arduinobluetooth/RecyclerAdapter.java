/*
 * Adapts a list of Items for a RecyclerView that shows them under one or two header rows. The
 * first totalPaired entries of data sit under the first header and the rest under the second; when
 * totalPaired is 0, only the second header appears, at the top. getItemCount and getItemViewType
 * lay out the rows from totalPaired, and onCreateViewHolder inflates a layout for each view type.
 * onBindViewHolder maps an adapter position back to a data index by subtracting the header rows
 * above it. Item taps go to the ClickListener set through setClickListener, along with the row's
 * address text.
 */
package com.weltania.arduinobluetooth;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Starts as an empty list so the field is never null before the constructor assigns the
     * caller's list to it.
     */
    List<Items> data = Collections.emptyList();
    private ClickListener clickListener;
    private Context context;
    /**
     * Rows taken by the first header, used by getItemViewType to find the second header's
     * position.
     */
    private int header1Rows = 1;
    private int nnn = 1;
    /**
     * Number of leading entries in data that belong under the first header; 0 means that header
     * row is left out entirely.
     */
    private int totalPaired;
    private boolean header2Set = false;

    private static final int TYPE_HEADER1 = 0;  // Declaring Variable to Understand which View is being worked on
                                             // IF the view under inflation and population is header or Item
    private static final int TYPE_HEADER2 = 1;
    private static final int TYPE_ITEM = 2;

    public RecyclerAdapter(Context context, List<Items> data, int totalPaired){
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
        this.totalPaired = totalPaired;
        Log.d("totalPaired : ", String.valueOf(totalPaired));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holder = null;
        this.nnn = 1;
        // Both header layouts are wrapped in VHHeader1 holders, which onBindViewHolder recognises
        // by instanceof and leaves unbound.
        if (viewType == TYPE_HEADER1){
            view = inflater.inflate(R.layout.header, parent, false);
            holder = new VHHeader1(view);
            this.nnn--;
        } else if(viewType == TYPE_HEADER2){
            view = inflater.inflate(R.layout.header2, parent, false);
            holder = new VHHeader1(view);
            this.nnn--;
        } else if (viewType == TYPE_ITEM) {
            view = inflater.inflate(R.layout.device_item, parent, false);
            holder = new VHItem(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // run this method every time a new actual item need to be pupulated inside the view, not headers.
        if (holder instanceof VHHeader1) {
            // headers have nothing to bind
        }
        else if (holder instanceof VHItem) {

            Items current;

            // items after the second header are shifted by both headers
            if(position > this.totalPaired && this.totalPaired != 0){
                Log.d("onBind position", String.valueOf(position) + " nnn: 2");
                // With totalPaired 2, positions 1 and 2 go through the else branch to data 0 and
                // 1, position 3 is the second header, and position 4 lands here on data 2.
                current = data.get(position - 2);
            } else {
                Log.d("onBind position", String.valueOf(position) + " nnn: 1");
                // Covers the first group, and every item when totalPaired is 0, where only the
                // single header at position 0 has to be skipped.
                current = data.get(position - 1);
            }

            VHItem itemHolder = (VHItem) holder;

            itemHolder.d_name.setText(current.deviceName);
            itemHolder.d_ip.setText(current.deviceAddress);
            itemHolder.textn.setText(current.counterNum);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // This code is run for every item we have in the list. This function is used to decide whether it is a Header or a normal Item

        if(position == 0 && totalPaired == 0){
            return TYPE_HEADER2;
        } else if(position == 0 && totalPaired != 0){
            return TYPE_HEADER1;
        } else if(position == totalPaired + header1Rows && totalPaired != 0){
            return TYPE_HEADER2;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows for the headers when paired entries exist, one otherwise; with 5 entries
        // and totalPaired 2, that gives 7 rows.
        return totalPaired != 0 ? (data.size() + 2) : (data.size() + 1);
    }

    /**
     * Holds one device row and forwards taps on its item layout to the adapter's clickListener.
     */
    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView d_name, d_ip, textn;
        LinearLayout item;

        public VHItem(View itemView) {
            super(itemView);

            d_name = (TextView) itemView.findViewById(R.id.d_name);
            d_ip  = (TextView) itemView.findViewById(R.id.d_ip);
            textn = (TextView) itemView.findViewById(R.id.textn);
            item = (LinearLayout) itemView.findViewById(R.id.item);
            // The listener sits on the inner item layout, so only taps on that layout reach
            // onClick.
            item.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // The listener gets the shown address text, not the Items entry.
            if (clickListener != null){ clickListener.itemClicked(view, d_ip.getText().toString()); }

        }
    }
    class VHHeader1 extends RecyclerView.ViewHolder{
        TextView heading;

        public VHHeader1(View itemView) {
            super(itemView);
            heading = (TextView) itemView.findViewById(R.id.heading1);
        }
    }

    class VHHeader2 extends RecyclerView.ViewHolder{
        TextView heading;

        public VHHeader2(View itemView) {
            super(itemView);
            heading = (TextView) itemView.findViewById(R.id.heading2);
        }
    }
    /**
     * Holders read clickListener at tap time, so a listener set later also applies to rows already
     * on screen.
     */
    public void setClickListener(ClickListener clickListener){
        this.clickListener = clickListener;
    }

    public interface ClickListener{
        void itemClicked(View v, String address);
    }

}
