/*
 * Shows image tiles in a RecyclerView grid in one of four modes chosen at construction. The two
 * multiple modes read a LocalMedia list stored by reference, so removing a tile also removes it
 * from the caller's list; single and preview modes read an internal list of path strings filled by
 * setList(List<Object>). Outside preview mode, a trailing add tile follows the images while their
 * count is below selectMax, and tapping it opens the picker through PictuseSelectorUtil. Tapping
 * an image opens an XPopup viewer over the string list in preview and single modes, or a
 * PictureSelector preview over the media list in the multiple modes.
 */
package com.dalreria.broker.app.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.dalreria.broker.app.widget.R;
import com.dalreria.broker.app.widget.utils.GlideEngine;
import com.dalreria.broker.app.widget.utils.PictuseSelectorUtil;
import com.prinolor.app.lib.imageloader.ImageLoaderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommImageAdapter extends RecyclerView.Adapter<CommImageAdapter.ViewHolder> {


    public static final int TYPE_MULTIPLE = 1;
    public static final int TYPE_SINGLE = 2;
    public static final int TYPE_PREVIEW = 3;
    public static final int TYPE_MULTIPLE_VIDEO = 4;
    /**
     * View type of the trailing add tile; TYPE_PICTURE marks an image tile.
     */
    private final int TYPE_CAMERA = 1;
    private final int TYPE_PICTURE = 2;
    RecyclerView recyclerView;
    private ArrayList<Object> list = new ArrayList<>();
    private List<LocalMedia> listMedia;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Cap on image tiles: with the default 12, eleven images give twelve rows (eleven plus the add
     * tile), and twelve images give twelve rows with no add tile.
     */
    private int selectMax = 12;
    private int mType;
    private Fragment mfragment;
    private onRemoveClickListener onRemoveClickListener;

    private OnClickDeleteListener listener;


    /**
     * The fragment must already be attached, or getContext() returns null and the inflater cannot
     * be created. The media list is kept in the two multiple modes. The adapter attaches itself to
     * the given RecyclerView.
     */
    public CommImageAdapter(Fragment fragment, RecyclerView recyclerView, int mType, List<LocalMedia> list, onRemoveClickListener removeClickListener) {
        this.mfragment = fragment;
        this.mContext = fragment.getContext();
        this.recyclerView = recyclerView;
        this.mType = mType;
        if (mType == TYPE_MULTIPLE || mType == TYPE_MULTIPLE_VIDEO)
            this.listMedia = list;
        this.onRemoveClickListener = removeClickListener;
        mInflater = LayoutInflater.from(mContext);
        recyclerView.setAdapter(this);
    }

    /**
     * True only for the slot one past the last image; getItemCount adds that slot only while the
     * image count is below selectMax.
     */
    private boolean isShowAddItem(int position) {
        if (mType == TYPE_MULTIPLE_VIDEO || mType == TYPE_MULTIPLE) {
            int size = listMedia == null ? 0 : listMedia.size();
            return position == size;
        } else {
            int size = list == null ? 0 : list.size();
            return position == size;
        }
    }

    @Override
    public int getItemCount() {
        // Preview mode never gets an add tile, so the count equals the number of paths.
        if (mType == TYPE_PREVIEW) {
            return list.size();
        } else if ((mType == TYPE_MULTIPLE || mType == TYPE_MULTIPLE_VIDEO) && listMedia != null) {
            int size = listMedia.size();
            return size < selectMax ? size + 1 : size;
        } else {
            int size = list.size();
            return size < selectMax ? size + 1 : size;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Preview mode has no add slot, so every row there is a picture.
        if (mType == TYPE_SINGLE || mType == TYPE_MULTIPLE_VIDEO || mType == TYPE_MULTIPLE) {
            if (isShowAddItem(position)) {
                return TYPE_CAMERA;
            } else {
                return TYPE_PICTURE;
            }
        }
        return TYPE_PICTURE;
    }

    /**
     * Overload resolution sends an ArrayList<LocalMedia> here, replacing the media list reference;
     * a List<Object> goes to the string-converting overload further down.
     */
    public void setList(ArrayList<LocalMedia> list) {
        this.listMedia = list;
        notifyDataSetChanged();
    }

    public void setListener(OnClickDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing is notified here, so the visible row count follows the new cap only after the next
     * data change.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (mType != TYPE_PREVIEW && getItemViewType(position) == TYPE_CAMERA) {
            ImageLoaderManager.loadImage(R.mipmap.yuejia_widget_add_image, holder.imageView);
            holder.imageView.setOnClickListener((view) -> {
                if (mType == TYPE_MULTIPLE_VIDEO) {
                    if (listMedia != null && listMedia.size() > 0) {
                        PictuseSelectorUtil.showMultiple(mfragment, listMedia, selectMax);
                    } else {
                        PictuseSelectorUtil.showMultiple(mfragment, listMedia, selectMax);
                    }
                } else if (mType == TYPE_SINGLE) {
                    PictuseSelectorUtil.showSingle(mfragment);
                } else {
                    PictuseSelectorUtil.showMultiple(mfragment, listMedia, selectMax);
                }

            });
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            if (mType != TYPE_PREVIEW) {
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.deleteView.setOnClickListener(view -> {
                    // The current adapter position is read at click time because earlier removals
                    // shift rows; NO_POSITION means the holder is no longer bound to a row, and
                    // nothing is removed then.
                    int index = holder.getAdapterPosition();
                    if (index != RecyclerView.NO_POSITION) {
                        if (mType == TYPE_SINGLE) {
                            // In single mode the adapter removes nothing itself and calls this
                            // listener without a null check, so one must be passed to the
                            // constructor for that mode.
                            onRemoveClickListener.OnRemoveClick(index);
                        } else if (mType == TYPE_MULTIPLE || mType == TYPE_MULTIPLE_VIDEO) {
                            listMedia.remove(index);
                            notifyItemRemoved(index);
                            // Rebinding the rows from the removed index on refreshes the positions
                            // captured by their click handlers, which would otherwise point one
                            // row too far.
                            notifyItemRangeChanged(index, listMedia.size());
                            // A full grid gets its add tile back in the freed row.
                            if (listMedia.size() == selectMax - 1) notifyItemInserted(listMedia.size());
                            if (onRemoveClickListener != null) {
                                onRemoveClickListener.OnRemoveClick(index);
                            }
                        } else {
                            list.remove(index);
                            notifyItemRemoved(index);
                            notifyItemRangeChanged(index, list.size());
                        }
                    }
                    // Runs after every delete tap in each non-preview mode, including when nothing
                    // was removed.
                    if (listener != null) {
                        listener.onClickDelete();
                    }
                });
            } else {
                // Holders are recycled, so the click listener set in the other branch is cleared
                // as well.
                holder.deleteView.setVisibility(View.GONE);
                holder.deleteView.setOnClickListener(null);
            }

            // make the image square once its width is known
            holder.imageView.post(new Runnable() {
                @Override
                public void run() {

                    // Posted to the view so that it runs after layout, when the width is known.
                    int w = holder.imageView.getWidth();

                    android.view.ViewGroup.MarginLayoutParams para = (android.view.ViewGroup.MarginLayoutParams) holder.imageView.getLayoutParams();
                    para.height = w;
                    holder.imageView.setLayoutParams(para);
                }
            });

            if (mType == TYPE_MULTIPLE_VIDEO || mType == TYPE_MULTIPLE ) {
                String path = listMedia.get(position).getPath();
                ImageLoaderManager.loadImage(path, R.mipmap.img_placeholder, R.mipmap.img_placeholder, holder.imageView);
            } else {
                // Entries here are the path strings built by setList(List<Object>).
                ImageLoaderManager.loadImage(list.get(position), R.mipmap.img_placeholder, R.mipmap.img_placeholder, holder.imageView);
            }

            holder.itemView.setOnClickListener((view) -> {
                if (mType == TYPE_PREVIEW || mType == TYPE_SINGLE) {
                    new XPopup.Builder(mContext)
                            .asImageViewer(holder.imageView, position, list, (imageViewerPopupView, position1) -> {
                                RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(position1);
                                if (vh instanceof ViewHolder) {
                                    imageViewerPopupView.updateSrcView(((ViewHolder) vh).imageView);
                                }
                            }, new ImageLoader())
                            .show();
                } else {
                    // The multiple modes preview the LocalMedia list, starting at the tapped
                    // position.
                    PictureSelector.create(mfragment).themeStyle(R.style.picture_white_style).imageEngine(GlideEngine.getInstance()).openExternalPreview(position, listMedia);
                }
            });
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.gv_filter_image, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    /**
     * Replaces the whole string list: each LocalMedia becomes its path and any other object its
     * toString(), so the list only ever holds strings.
     */
    public void setList(List<Object> list) {
        this.list.clear();
        for (Object o : list) {
            String path = "";
            if (o instanceof LocalMedia) {
                path = ((LocalMedia) o).getPath();
            } else {
                path = o.toString();
            }
            this.list.add(path);
        }

        notifyDataSetChanged();
    }


    /**
     * Called with the adapter position of the removed tile.
     */
    public interface onRemoveClickListener {
        void OnRemoveClick(int position);
    }

    /**
     * Supplies XPopup's viewer with images: getImageFile blocks until Glide's download completes
     * and returns null on any exception.
     */
    class ImageLoader implements XPopupImageLoader {

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            try {
                return Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            ImageLoaderManager.loadImage(uri, imageView);
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView deleteView;

        public ViewHolder(View view) {
            super(view);
            // Both views come from the gv_filter_image layout; deleteView is shown or hidden per
            // mode in onBindViewHolder.
            imageView = (ImageView) view.findViewById(R.id.fiv);
            deleteView = (ImageView) view.findViewById(R.id.iv_del);
        }
    }


    public interface OnClickDeleteListener {

        void onClickDelete();
    }
}
