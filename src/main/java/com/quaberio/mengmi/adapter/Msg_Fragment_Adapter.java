/*
 * Fills a fixed six-row message list. onCreateViewHolder inflates one row layout, onBindViewHolder
 * passes the position to the holder, and the holder decides what each row shows and where a tap
 * leads. Row 0 changes only the head image and opens Greetings_Activity. Row 1 sets a notice name
 * and text and opens MsgDetail_Activity. Rows 2 to 5 share sample head, name and text, with
 * separate taps on the head image and on the name. getItemViewType keeps these three kinds of row
 * apart when RecyclerView recycles holders.
 */
package com.quaberio.mengmi.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberio.mengmi.R;
import com.quaberio.mengmi.activity.Greetings_Activity;
import com.quaberio.mengmi.activity.MsgDetail_Activity;
import com.quaberio.mengmi.ui.main.House_Owner_Fragment;
import com.quaberio.mengmi.ui.message.Change_Remark_Activity;

/**
 * 消息-----
 */
public class Msg_Fragment_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every view type inflates the same layout, with attachToRoot false because RecyclerView
     * attaches the row itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Msg_Fragment_AdapterHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.msg_fragment_adapter,parent,false));
    }

    /**
     * The cast holds because onCreateViewHolder only creates Msg_Fragment_AdapterHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Msg_Fragment_AdapterHolder)holder).showMsg_Fragment_AdapterHolder(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Rows 0 and 1 get their own holders, so a recycled holder never carries another row's state.
        return position==0?0:(position==1?1:2);
    }

    @Override
    public int getItemCount() {
        // Fixed count: rows 0 and 1 plus four rows, positions 2 to 5, that all take the else
        // branch.
        return 6;
    }
    /**
     * Finds the head image, name and content views once, so each bind only sets values and
     * listeners.
     */
    public class Msg_Fragment_AdapterHolder extends RecyclerView.ViewHolder{
        ImageView msg_head_iv;
        TextView msg_name_tv;
        TextView msg_content_tv;
        public Msg_Fragment_AdapterHolder(@NonNull View view) {
            super(view);
            msg_head_iv=view.findViewById(R.id.msg_img_head);
            msg_name_tv=view.findViewById(R.id.msg_name_tv);
            msg_content_tv=view.findViewById(R.id.msg_content_tv);
        }
        /**
         * Chooses content by position alone, with no backing data; setOnClickListener replaces any
         * earlier listener, so rebinding does not stack listeners.
         */
        void showMsg_Fragment_AdapterHolder(int position){
            if (position==0){
               // Only the image changes here; name and content keep the text the layout was
               // inflated with.
               msg_head_iv.setImageResource(R.mipmap.dzh_icon);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemView.getContext().startActivity( new Intent(itemView.getContext(), Greetings_Activity.class));
                    }
                });
            }else if(position==1){
                msg_name_tv.setText("萌咪通知");
                msg_content_tv.setText("欢迎来到萌咪，文案文案文案");
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemView.getContext().startActivity( new Intent(itemView.getContext(), MsgDetail_Activity.class));
                    }
                });
            }else {
                // Rows 2 to 5 listen on the head image and the name rather than the whole row, so
                // a tap elsewhere in the row starts nothing.
                msg_head_iv.setImageResource(R.mipmap.img_11);
                msg_name_tv.setText("小徒儿子");
                msg_content_tv.setText("偷偷告诉你，有人喜欢你~");
                msg_head_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemView.getContext().startActivity( new Intent(itemView.getContext(), House_Owner_Fragment.class));
                    }
                });
                // Tapping the name opens Change_Remark_Activity, a different target from the head
                // image's.
                msg_name_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        itemView.getContext().startActivity( new Intent(itemView.getContext(), Change_Remark_Activity.class));
                    }
                });
            }
        }
    }
}
