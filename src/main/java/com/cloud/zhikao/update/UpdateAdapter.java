/*
 * Feeds a RecyclerView with one row per string in an array, inflating layout_update_item for each
 * row and writing the string into its tv_item view. The array is kept by reference, and a null
 * array gives an empty list.
 */
package com.cloud.zhikao.update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.zhikao.R;

public class UpdateAdapter extends RecyclerView.Adapter<UpdateAdapter.UpdateViewHolder> {
        private String[] mItems;
        Context context;

        public UpdateAdapter(String[] items,Context context) {
            mItems = items;
            this.context = context;
        }

        @NonNull
        @Override
        public UpdateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new UpdateViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_update_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull UpdateViewHolder holder, int position) {
            holder.tv_item.setText(mItems[position]);
        }

        @Override
        public int getItemCount() {
            // A null array counts as zero rows, so onBindViewHolder is not asked to index into it.
            return mItems == null ? 0 : mItems.length;
        }


        //自定义一个ViewHolder
        class UpdateViewHolder extends RecyclerView.ViewHolder {
            TextView tv_item;

            public UpdateViewHolder(View itemView) {
                super(itemView);
                tv_item = itemView.findViewById(R.id.tv_item);
            }

        }
    }
