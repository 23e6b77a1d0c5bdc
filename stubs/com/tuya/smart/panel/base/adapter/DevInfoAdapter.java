// Stand-in for the panel kit's DevInfoAdapter: only its row holder base, which the app's panel adapters extend.
package com.tuya.smart.panel.base.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DevInfoAdapter {

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
