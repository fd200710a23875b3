/*
 * Drives a RecyclerView grid of image tiles that works in one of four modes fixed at construction.
 * Multiple and multiple-with-video modes show the caller's LocalMedia list, which is edited in
 * place when a tile is deleted. Single and preview modes show path strings copied in by
 * setList(List<?>). Every mode except preview adds an add tile while there are fewer than
 * selectMax items, and tapping it opens the picture selector, which returns its result to the
 * fragment. Tapping a picture opens a full-screen viewer: XPopup for single and preview,
 * PictureSelector preview otherwise.
 */
package com.dalreria.broker.app.customer.adapter;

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
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.dalreria.broker.app.customer.R;
import com.dalreria.broker.app.customer.mvvm.eneitys.ImgListBean;
import com.dalreria.broker.app.widget.BottomImgDialog;
import com.dalreria.broker.app.widget.utils.GlideEngine;
import com.dalreria.broker.app.widget.utils.PictuseSelectorUtil;
import com.prinolor.app.lib.imageloader.ImageLoaderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 公共上传图片的adapter
 */
public class CommImageAdapter extends RecyclerView.Adapter<CommImageAdapter.ViewHolder> {

    /**
     * View types for the add tile and a picture tile; their values overlap the mode constants, so
     * the two sets must not be compared with each other.
     */
    private final int TYPE_CAMERA = 1;
    private final int TYPE_PICTURE = 2;
    public static final int TYPE_MULTIPLE = 1;  //多选模式
    public static final int TYPE_SINGLE = 2;   //单选模式
    public static final int TYPE_PREVIEW = 3;   //预览模式
    public static final int TYPE_MULTIPLE_VIDEO = 4;   //多选含视频模式
    private LayoutInflater mInflater;
    RecyclerView recyclerView;
    /**
     * The caller's LocalMedia list in the multiple modes; deletions remove from it directly, so
     * the caller sees them.
     */
    private List<LocalMedia> listMedia;
    /**
     * Path strings for single and preview modes, rebuilt by setList(List<?>).
     */
    private ArrayList<Object> list = new ArrayList<>();
    /**
     * Item count at which the add tile disappears; default 12.
     */
    private int selectMax = 12;
    private int mType;
    // 自定义接口
    private onRemoveClickListener onRemoveClickListener;
    private Context mContext;
    private Fragment mfragment;

    /**
     * The adapter attaches itself to recyclerView. The passed listMedia is kept in TYPE_MULTIPLE
     * and TYPE_MULTIPLE_VIDEO.
     */
    public CommImageAdapter(Fragment mfragment, RecyclerView recyclerView,
                            int mType,
                            List<LocalMedia> listMedia,
                            onRemoveClickListener onRemoveClickListener) {
        this.mfragment = mfragment;
        // The fragment must be attached here, since its context feeds the inflater and the picture
        // dialogs.
        mContext =mfragment.getContext();
        this.recyclerView = recyclerView;
        this.mType = mType;
        if (mType ==TYPE_MULTIPLE || mType ==TYPE_MULTIPLE_VIDEO) {
            this.listMedia = listMedia;
        }
        this.onRemoveClickListener = onRemoveClickListener;
        mInflater = LayoutInflater.from(mContext);
        recyclerView.setAdapter(this);
    }

    /**
     * 判断当前item是否显示入口
     */
    private boolean isShowAddItem(int position) {
        if (mType == TYPE_MULTIPLE_VIDEO || mType == TYPE_MULTIPLE) {
            // The add tile sits one past the last item, e.g. at position 3 when three items are
            // shown.
            int size = listMedia == null ? 0 : listMedia.size();
            return position == size ? true : false;
        }
        int size = list == null ? 0 : list.size();
        return position == size ? true : false;
    }

    @Override
    public int getItemCount() {
        if (mType == TYPE_PREVIEW) {//预览
            return list.size();
        }
        int count;
        // In the multiple modes a null listMedia falls back to the string list, so an empty grid
        // still offers one add tile.
        if (mType == TYPE_MULTIPLE || mType == TYPE_MULTIPLE_VIDEO) {
            //多选
            count = listMedia != null ? listMedia.size() : list.size();
        } else {
            count = list.size();
        }
        // Add one slot for the add tile while below the limit: with selectMax 12, five items give
        // six rows and twelve items give twelve.
        if (count < selectMax) {
            return count + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (mType == TYPE_SINGLE || mType == TYPE_MULTIPLE_VIDEO || mType == TYPE_MULTIPLE) {
            if (isShowAddItem(position)) {
                return TYPE_CAMERA;
            } else {
                return TYPE_PICTURE;
            }

        }
        // Preview mode never has an add tile, so every row is a picture.
        return TYPE_PICTURE;
    }

    /**
     * An ArrayList<LocalMedia> argument selects this overload over setList(List<?>), so it
     * replaces listMedia rather than filling the path list.
     */
    public void setList(ArrayList<LocalMedia> listMedia) {
        this.listMedia = listMedia;
        notifyDataSetChanged();
    }


    /**
     * 设置选择最大数量
     */
    public void setSelectMax(int selectMax) {
        // Does not notify, so the add tile count changes only on the next refresh.
        this.selectMax = selectMax;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (mType == TYPE_PREVIEW || (getItemViewType(position) == TYPE_PICTURE)) {
            //图片类型
            if (mType != TYPE_PREVIEW) {
                //不是预览页面，左上角显示删除按钮
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.deleteIcon.setOnClickListener(v -> {
                    // Read the position at click time, because the bind-time position is stale
                    // after earlier deletions.
                    int index = holder.getAdapterPosition();
                    // 位置可能为-1，需判断避免下标越界
                    if (index != RecyclerView.NO_POSITION) {
                        //图片
                        //单选的模式
                        if (mType == TYPE_SINGLE) {
                            // Single mode leaves removal to the listener, which is called without
                            // a null check and so must be supplied.
                            onRemoveClickListener.OnRemoveClick(index);
                        } else if (mType == TYPE_MULTIPLE || mType == TYPE_MULTIPLE_VIDEO) {
                            //多选的模式
                            listMedia.remove(index);
                            // Notify the removal and renumber the following tiles so their bound
                            // positions stay correct.
                            notifyItemRemoved(index);
                            notifyItemRangeChanged(index, listMedia.size());
                            // A full grid gets its add tile back in the freed row.
                            if (listMedia.size() == selectMax - 1) notifyItemInserted(listMedia.size());
                            if (onRemoveClickListener != null) {
                                onRemoveClickListener.OnRemoveClick(index);
                            }
                        } else {
                            // Any other mode value removes from the path list itself.
                            list.remove(index);
                            notifyItemRemoved(index);
                            notifyItemRangeChanged(index, list.size());
                        }

                    }
                });
            } else {
                //预览
                holder.deleteIcon.setVisibility(View.GONE);
                holder.deleteIcon.setOnClickListener(null);
            }
            //重新设置imageview的params
            holder.photo.post(new Runnable() {
                @Override
                public void run() {
                    // Runs after layout so the width is known; setting the height to the width
                    // keeps each tile square.
                    int width = holder.photo.getWidth();
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.photo.getLayoutParams();
                    params.height = width;
                    holder.photo.setLayoutParams(params);
                }
            });
            if (mType ==TYPE_MULTIPLE_VIDEO || mType ==TYPE_MULTIPLE) {
                ImageLoaderManager.loadImage(listMedia.get(position).getPath(),R.mipmap.img_placeholder,
                        R.mipmap.img_placeholder,holder.photo);
            } else {
                ImageLoaderManager.loadImage(list.get(position),R.mipmap.img_placeholder,
                        R.mipmap.img_placeholder,holder.photo);
            }
            holder.itemView.setOnClickListener(v -> {
                //跳转到图片预览的页面
                if (mType == TYPE_PREVIEW || mType == TYPE_SINGLE) {
                    //预览
                    new XPopup.Builder(mContext)
                            .asImageViewer(holder.photo, position,list,
                                    (popupView, position11) -> {
                                        // Keeps the viewer's source view in step with the image
                                        // paged to, so closing animates back to that tile;
                                        // off-screen tiles have no holder and are skipped.
                                        RecyclerView.ViewHolder vh = recyclerView.findViewHolderForAdapterPosition(position11);
                                        if (vh instanceof ViewHolder) {
                                            popupView.updateSrcView(((ViewHolder) vh).photo);
                                        }
                                    }
                                    ,new ImageLoader())
                            .show();
                }else {
                    //预览
                    PictureSelector.create(mfragment)
                            .themeStyle(R.style.picture_white_style)
                            .imageEngine(GlideEngine.getInstance())
                            .openExternalPreview(position, listMedia);
                }

            });
        } else {
            //显示入口
            ImageLoaderManager.loadImage(Integer.valueOf(R.mipmap.yuejia_widget_add_image),holder.photo);
            holder.photo.setOnClickListener(v -> {
                if (mType == TYPE_MULTIPLE_VIDEO) {
                    // With media already chosen, go straight to the gallery; only the first tap
                    // offers the choice between recording and the gallery.
                    if (listMedia != null && listMedia.size() > 0) {
                        PictuseSelectorUtil.showMultiple(mfragment, listMedia, selectMax);
                    } else {
                        //第一次启动  弹窗
                        BottomImgDialog.get(mContext).setOnConfirmListener((position12, text) -> {
                            if (position12 == 0) {
                                // Records a video of up to 15 seconds; the result returns to the
                                // fragment under request code 909.
                                PictureSelector.create(mfragment)
                                        .openCamera(PictureMimeType.ofVideo())
                                        .imageEngine(GlideEngine.getInstance())
                                        .recordVideoSecond(15)
                                        .forResult(909);
                            } else if (position12 == 1) {
                                PictuseSelectorUtil.showMultiple(mfragment, listMedia, selectMax);
                            }
                        }).show(new String[]{"拍摄视频", "从相册选择图片"});
                    }
                } else if (mType == TYPE_SINGLE) {
                    PictuseSelectorUtil.showSingle(mfragment);
                } else {
                    PictuseSelectorUtil.showMultiple(mfragment, listMedia, selectMax);
                }
            });
            // INVISIBLE keeps the delete icon's space, unlike GONE in preview mode.
            holder.deleteIcon.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // Both view types inflate the same layout; only binding differs.
        View view = mInflater.inflate(R.layout.gv_filter_image, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photo;
        ImageView deleteIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            photo = (ImageView) itemView.findViewById(R.id.fiv);
            deleteIcon = (ImageView) itemView.findViewById(R.id.iv_del);
        }
    }

    /**
     * 自定义监听
     */
    public interface onRemoveClickListener {
        /**
         * Receives the adapter position of the deleted tile; in the multiple modes it runs after
         * the item has already been removed.
         */
        void OnRemoveClick(int pos);
    }

    public void setList(List<?> list) {
        this.list.clear();
        // Each element becomes a path string: a LocalMedia path, an ImgListBean archivesDescript,
        // or otherwise toString().
        for (Object o : list) {
            String string;
            if (o instanceof LocalMedia) {
                string = ((LocalMedia) o).getPath();
            } else if (o instanceof ImgListBean) {
                string = ((ImgListBean) o).archivesDescript;
            } else {
                string = o.toString();
            }
            this.list.add(string);
        }

        notifyDataSetChanged();
    }
    class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            ImageLoaderManager.loadImage(uri, imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            File file = null;
            try {
                // Blocks until Glide finishes the download; any failure yields null.
                file = Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                return null;
            }
            return file;
        }
    }

}
