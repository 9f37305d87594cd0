/*
 * Binds a list of VideosItems to card rows and reports taps back to an AdapterCallback together
 * with an action string. The list is passed in and kept by reference. The add, set, remove, addAll
 * and clear methods are how MainActivity changes it, and each is followed by a RecyclerView
 * notification. Each ViewHolder reads its item by position in onBind and fixes that position into
 * its click listeners.
 */
package com.seltenex.alawaraaalward.UI.Activity.VideosItems;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenex.alawaraaalward.Interface.AdapterCallback;
import com.seltenex.alawaraaalward.Model.VideosItems;
import com.seltenex.alawaraaalward.R;
import com.seltenex.alawaraaalward.Utils;

import java.util.List;

public class VideosItemsAdapter extends RecyclerView.Adapter<VideosItemsAdapter.VideosItemsViewHolder>
{

    private Context context;
    private AdapterCallback mCallback;
    private List<VideosItems> arrayListItem;
    private LayoutInflater layoutInflater;

    public static final String TAG = "VideosItemsAdapter";

    /**
     * Action sent to the callback when the delete icon is tapped. Row taps send TAG instead, and
     * MainActivity compares the action against this value ignoring case.
     */
    public static final String DELETE_KEY = "delete";

    /**
     * The list is stored, not copied, so it must be mutable and changed only through this adapter
     * to keep the notifications in step with its contents.
     */
    public VideosItemsAdapter(Context context, List<VideosItems> arrayListItem, AdapterCallback mCallback)
    {
        this.context = context;
        this.arrayListItem = arrayListItem;
        this.mCallback = mCallback;
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public VideosItemsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View layoutView = layoutInflater.inflate(R.layout.layout_list_item_video, parent, false);
        return new VideosItemsViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(@NonNull VideosItemsViewHolder holder, int position)
    {
        holder.onBind(position);
    }

    @Override
    public int getItemCount()
    {
        return arrayListItem.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void add(VideosItems videosItems)
    {
        if(videosItems == null)
        {
            return;
        }

        // Null is ignored. The new item goes at the old size: a list of 4 rows inserts at index 4.
        int positionInserted = arrayListItem.size();
        arrayListItem.add(videosItems);
        notifyItemInserted(positionInserted);
        notifyDataSetChanged();
    }

    public void set(int index, VideosItems videosItems)
    {
        // Out-of-range indexes and null items are ignored, so a stale index coming from an update
        // event does nothing.
        if(index < 0 || index >= getItemCount() || videosItems == null)
        {
            return;
        }

        arrayListItem.set(index, videosItems);
        notifyItemChanged(index);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void remove(int index)
    {
        // An index outside 0 to size-1 is ignored rather than throwing.
        if(index < 0 || index >= getItemCount())
        {
            return;
        }
        arrayListItem.remove(index);
        notifyItemRemoved(index);
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void remove(VideosItems videosItems)
    {
        if(videosItems == null)
        {
            return;
        }
        // Removes the first element equal to the given one by VideosItems.equals. If none matches,
        // the list is unchanged but the view is still refreshed.
        arrayListItem.remove(videosItems);
        notifyDataSetChanged();
    }

    public int indexOf(VideosItems videosItems)
    {
        if(videosItems == null)
        {
            return -1;
        }

        // Returns -1 for null or when no element is equal, which MainActivity uses to choose
        // between appending and replacing.
        return arrayListItem.indexOf(videosItems);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void addAll(List<VideosItems> arrayList)
    {
        // A null or empty list returns before any notification.
        if (arrayList == null || arrayList.size() == 0)
        {
            return;
        }

        int positionInserted = arrayListItem.size();
        arrayListItem.addAll(arrayList);

        // The range starts at the old size and spans the added count: 3 items added to 5 rows are
        // inserted at positions 5 to 7.
        notifyItemRangeInserted(positionInserted, arrayList.size());
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void clear()
    {
        arrayListItem.clear();
        notifyDataSetChanged();
    }

    @Nullable
    public VideosItems getItem(int position)
    {
        // Returns null instead of throwing for positions outside the list.
        if (position < 0 || position >= getItemCount())
        {
            return null;
        }
        return arrayListItem.get(position);
    }

    class VideosItemsViewHolder extends RecyclerView.ViewHolder
    {

        private CardView contentCardView;
        private ConstraintLayout contentConstraintLayout;
        private ImageView imageVideoImageView;
        private TextView titleVideoTextView;
        private TextView urlVideoTextView;
        private ImageView deleteVideoImageView;

        public VideosItemsViewHolder(@NonNull View itemView)
        {
            super(itemView);
            contentCardView = itemView.findViewById(R.id.content_CardView_VideosItemsViewHolder);
            contentConstraintLayout = itemView.findViewById(R.id.content_ConstraintLayout_VideosItemsViewHolder);
            imageVideoImageView = itemView.findViewById(R.id.imageVideo_ImageView_VideosItemsViewHolder);
            titleVideoTextView = itemView.findViewById(R.id.titleVideo_TextView_VideosItemsViewHolder);
            deleteVideoImageView = itemView.findViewById(R.id.deleteVideo_ImageView_VideosItemsViewHolder);
        }

        /**
         * Holders are reused, so the image and title are reset before they are filled. The image
         * source is chosen in this order: a positive resource id, else a non-empty file path
         * parsed as a URI, else a non-empty URL loaded through Utils.setPhoto. With none of these,
         * the image stays blank.
         */
        public void onBind(final int position)
        {
            final VideosItems videosItems = arrayListItem.get(position);

            imageVideoImageView.setImageURI(null);
            titleVideoTextView.setText("");

            if (videosItems.getImageResourcesId() > 0)
            {
                imageVideoImageView.setImageResource(videosItems.getImageResourcesId());
                Log.e(TAG, "videosItems.getImageResourcesId: " + videosItems.getImageResourcesId());
            }
            else if (!videosItems.getImageFilePath().isEmpty())
            {
                imageVideoImageView.setImageURI(Uri.parse(videosItems.getImageFilePath()));
                Log.e(TAG, "videosItems.getImageFilePath: " + videosItems.getImageFilePath());
            }
            else if (!videosItems.getImageUrl().isEmpty())
            {
                Utils.setPhoto(context, imageVideoImageView, videosItems.getImageUrl());
                Log.e(TAG, "videosItems.getImageUrl: " + videosItems.getImageUrl());
            }

            titleVideoTextView.setText(videosItems.getTitle());

            deleteVideoImageView.setVisibility(View.GONE);

            // Both listeners capture the position from this bind, and MainActivity re-checks it
            // against the current count before using it.
            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mCallback != null)
                    {
                        mCallback.onItemClick(position, TAG);
                    }
                }
            });

            deleteVideoImageView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (mCallback != null)
                    {
                        mCallback.onItemClick(position, VideosItemsAdapter.DELETE_KEY);
                    }
                }
            });
        }
    }
}
