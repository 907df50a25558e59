/*
 * Feeds a list of MenuBean entries into a RecyclerView, one row per entry with an icon and a
 * title. Each row's icon is looked up by name among the app's mipmap resources. A tap on a row
 * hands the row position to MenuManager, then asks the supplied ItemClickListener to dismiss the
 * hosting dialog.
 */
package com.zalvinix.gwt.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvinix.gwt.R;
import com.zalvinix.gwt.bean.MenuBean;
import com.zalvinix.gwt.util.MenuManager;

import java.util.List;

public class MenuRecyclerViewAdapter extends RecyclerView.Adapter<MenuRecyclerViewAdapter.ViewHolder> {
    public List<MenuBean> menuBeanList;
    public Context context;
    public ItemClickListener itemClickListener;

    public MenuRecyclerViewAdapter(Context context, List<MenuBean> menuBeanList,ItemClickListener itemClickListener) {
        this.context = context;
        this.menuBeanList = menuBeanList;
        this.itemClickListener=itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dialogfragment_menu_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MenuBean menuBean = menuBeanList.get(position);
        // The icon is stored as a resource name, not an id, so it is resolved at bind time in the
        // mipmap folder of the fixed package; getIdentifier returns 0 when no resource has that
        // name.
        int picresId = context.getResources().getIdentifier(menuBean.getIcon(), "mipmap", "com.zalvinix.gwt");

        holder.mImageIcon.setImageResource(picresId);
        holder.mTextTitle.setText(menuBean.getTitle());

        // The position used on click is the one captured at bind time, and MenuManager receives it
        // before the dismiss callback runs.
        holder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuManager.onItemClick(position);
                itemClickListener.dismiss();
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count follows the list given to the constructor, so that list must be non-null
        // before the adapter is attached.
        return menuBeanList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View view;
        public TextView mTextTitle;
        public ImageView mImageIcon;
        public RelativeLayout mRlItem;


        public ViewHolder(View view) {
            super(view);
            this.view = view;

            mImageIcon = (ImageView) view.findViewById(R.id.img_icon);
            mTextTitle = (TextView) view.findViewById(R.id.tv_title);
            mRlItem = (RelativeLayout) view.findViewById(R.id.rl_item);
        }

    }


    /**
     * Lets the host close its dialog after a row click without the adapter holding the dialog
     * itself.
     */
    public interface ItemClickListener {
        void dismiss();
    }
}
