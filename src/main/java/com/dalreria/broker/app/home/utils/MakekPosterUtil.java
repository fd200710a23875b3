/*
 * Fills poster template views with building photos, agent details and price text from a
 * MakeSharePosterBean, and tracks which image slot of the current template is checked. The caller
 * must supply one view per template through setTemplateList before calling setTemplate.
 * setTemplate rebuilds the slot list, loads each slot's photo through Glide and rebinds the click
 * listeners. Checking a slot records it in checkPoss and calls the fragment's changeSmallTemplate.
 * setSmallImagePosition points the checked slot at another photo index and reloads it.
 */
package com.dalreria.broker.app.home.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dalreria.broker.app.base.ui.mvvm.eneitys.MakeSharePosterBean;
import com.dalreria.broker.app.home.R;
import com.dalreria.broker.app.home.ui.MakeSharePosterFragment;
import com.dalreria.broker.app.widget.CheckImageView;
import com.dalreria.broker.app.widget.ZoomImageView;
import com.prinolor.app.lib.imageloader.ImageLoaderManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.wcy.android.utils.ForPxTp;
import org.wcy.android.utils.RxDataTool;

public class MakekPosterUtil {
    /**
     * Index of the current template; it indexes templateList, templateTop and checkPoss, so it
     * must stay within 0–4.
     */
    private int position = 0;
    private MakeSharePosterFragment fragment;
    private ArrayList<View> templateList;
    private int[] templateTop = new int[]{
            R.mipmap.home_template_1_top,
            R.mipmap.home_template_2_top,
            R.mipmap.home_template_3_top,
            R.mipmap.home_template_4_top,
            R.mipmap.home_template_5_top
    };

    /**
     * Slots of the current template; index 0 is always top_bg and any later entries are the small
     * images.
     */
    private ArrayList<CheckImageView> imageViewList = new ArrayList<>();
    /**
     * Selected slot per template; change() zeroes every entry, so only the current template's
     * entry carries a choice. The list comes from Arrays.asList, so set works but add would throw.
     */
    public List<Integer> checkPoss = Arrays.asList(0, 0, 0, 0, 0);
    /**
     * Maps a slot index to a picture index in split; it is not reset by change(), so a picture
     * chosen for a slot carries over to the same slot of the next template.
     */
    private int[] indexArray = new int[]{0, 1, 2, 3};
    private MakeSharePosterBean data;
    /**
     * Picture URLs for the current template, always at least one per slot.
     */
    private String[] split;
    private Context context;
    private CheckImageView topCheckView;

    public MakekPosterUtil(MakeSharePosterFragment fragment, MakeSharePosterBean eneity) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        data = eneity;
    }


    /**
     * 用户选择了一个新的海报模板
     */
    private void change() {
        View view = templateList.get(position);
        // Clears the old template's check marks before the list is emptied, so they don't stay
        // shown.
        if (imageViewList.size() > 0) {
            setCallCheck();
        }
        imageViewList.clear();
        // With every entry zeroed, slot 0 becomes the selected slot.
        for (int i = 0; i < checkPoss.size(); i++) {
            checkPoss.set(i, 0);
        }
        switch (position) {
            default:
                break;
            case 0:
                imageViewList.addAll(
                        Arrays.asList(view.findViewById(R.id.top_bg)));
                break;
            case 1:
                imageViewList.addAll(
                        Arrays.asList(view.findViewById(R.id.top_bg),
                                view.findViewById(R.id.checkSmallImage1),
                                view.findViewById(R.id.checkSmallImage2))
                );
                break;
            case 2:
                imageViewList.addAll(
                        Arrays.asList(view.findViewById(R.id.top_bg),
                                view.findViewById(R.id.checkSmallImage1),
                                view.findViewById(R.id.checkSmallImage2),
                                view.findViewById(R.id.checkSmallImage3))
                );
                break;
            case 3:
            case 4:
                imageViewList.addAll(
                        Arrays.asList(view.findViewById(R.id.top_bg))
                );
                break;
        }
        // Order matters: split is sized from the slot list just filled, and setTopImageView reads
        // slot 0.
        setSelectPicData();
        setTopImageView();

        for (int i = 0; i < imageViewList.size(); i++) {
            // Small slots get setDrawBitmap(false) and a center-cropped child image; slot 0 keeps
            // its ZoomImageView setup.
            if (i != 0) {
                imageViewList.get(i).setDrawBitmap(false);
                ((ImageView) imageViewList.get(i).getChildAt(0)).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            loadImageView(i);

            int finalI = i;
            // The size is read inside post, later on the UI thread, when the view has normally
            // been laid out.
            imageViewList.get(i).post(() -> imageViewList.get(finalI).setWidthAndHeight(imageViewList.get(finalI).getWidth(), imageViewList.get(finalI).getHeight()));
            if (i != 0) {
                int finalI1 = i;
                // The index is copied into an effectively final local so the lambda can capture
                // it.
                imageViewList.get(i).setOnClickListener(v -> setImageList(finalI1));
            } else {
                int finalI2 = i;
                // When the top slot reports a check change, it becomes the selection, the other
                // slots are unchecked, and the fragment is told only if the top slot is now
                // checked.
                imageViewList.get(i).setOnCheckImageListener(() -> {
                    checkPoss.set(position, 0);
                    for (int p = 0; p < imageViewList.size(); p++) {
                        if (p != finalI2) {
                            imageViewList.get(p).setIsShowCheek(false);
                        }
                    }
                    if (imageViewList.get(finalI2).getIsShowCheek()) {
                        fragment.changeSmallTemplate();
                    }
                });
            }
        }

        setText(view);
    }

    private void loadImageView(int index) {
        // Out-of-range indexes are ignored, for example slot 2 after switching to a one-slot
        // template.
        if (index <= imageViewList.size() - 1) {
            //当切换到第一个时,重新初始化图片的位置和大小
            if (index == 0) {
                ((ZoomImageView) imageViewList.get(0).getChildAt(0)).reset();
            }
            // The photo goes through indexArray: with eight photos, slot 2 and indexArray
            // {0,1,5,3} loads split[5].
            RequestBuilder<Drawable> imageView = Glide.with(context.getApplicationContext())
                    .load(split[indexArray[index]]);

            int finalI = index;
            imageView.listener(new RequestListener<Drawable>() {
                // On failure the slot shows the default share image. If the list shrank meanwhile,
                // index 0 is used instead, and returning true keeps Glide from handling the
                // failure on the target itself.
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    ((ImageView) imageViewList.get(finalI <= imageViewList.size() - 1 ? finalI : 0).getChildAt(0)).setImageResource(R.mipmap.iv_share_top_default);
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Returning false lets Glide put the loaded drawable into the target.
                    return false;
                }
            });
            imageView.into(((ImageView) imageViewList.get(index <= imageViewList.size() - 1 ? index : 0).getChildAt(0)));
        }
    }

    /**
     * Removes every slot's check mark; a click on bottom_bg also triggers this.
     */
    private void setCallCheck() {
        for (CheckImageView view :
                imageViewList) {
            view.setIsShowCheek(false);
        }
    }

    /**
     * Stores i as the selection even when the click unchecks that slot, toggles slot i and
     * unchecks all the others.
     */
    private void setImageList(int i) {
        checkPoss.set(position, i);
        for (int p = 0; p < imageViewList.size(); p++) {
            if (p == i) {
                imageViewList.get(p).setIsShowCheek(!imageViewList.get(i).getIsShowCheek());
            } else {
                imageViewList.get(p).setIsShowCheek(false);
            }
        }
        // The fragment is only notified when the slot has just become checked.
        if (imageViewList.get(i).getIsShowCheek()) {
            fragment.changeSmallTemplate();
        }
    }


    /**
     * With 3 slots, "a,b" gives split ["a","b",""], while "a,b,c,d,e" gives all five, so extra
     * photos stay reachable through indexArray.
     */
    private void setSelectPicData() {
        split = new String[this.imageViewList.size()];
        for (int i = 0; i < imageViewList.size(); i++) {
            split[i] = "";
        }
        // If RxDataTool.isNullString flags buildingPics, every slot keeps its empty entry.
        if (!RxDataTool.isNullString(data.buildingPics)) {
            if (data.buildingPics.split(",").length <= this.imageViewList.size()) {
                int i = 0;
                while (i < data.buildingPics.split(",").length) {
                    split[i] = data.buildingPics.split(",")[i];
                    i++;
                }
            } else {
                split = data.buildingPics.split(",");
            }
        }
    }


    /**
     * Fills the agent and listing fields; the optional views are null-checked because not every
     * template layout contains them.
     */
    private void setText(View view) {
        ImageView header = view.findViewById(R.id.header);
        ImageView qRCode = view.findViewById(R.id.qRCode);
        TextView name = view.findViewById(R.id.name);
        TextView phone = view.findViewById(R.id.phone);
        TextView HouseName = view.findViewById(R.id.HouseName);
        TextView tvFloorArea = view.findViewById(R.id.tvFloorArea);
        TextView tvPrice = view.findViewById(R.id.tvPrice);
        ImageView bottomBg = view.findViewById(R.id.bottom_bg);
        ImageLoaderManager.loadCircleImage(data.headImgUrl, header);
        ImageLoaderManager.loadImage(data.smallProgram, R.mipmap.transparent_bg, R.mipmap.transparent_bg, qRCode);
        name.setText(data.userNickName);
        phone.setText(data.userTel);
        if (HouseName != null) {
            HouseName.setText(data.buildingProjectName);
        }
        // Example: floorArea "89" with unit "m2" gives "89m2 " (length 5); the whole string gets
        // 20dp, and indexes 2–5 ("m2 ") also get 13dp.
        String f = data.floorArea + data.floorAreaUnit + " ";
        SpannableString text = new SpannableString(f);
        text.setSpan(new AbsoluteSizeSpan(20, true), 0, f.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(13, true), text.length() - data.floorAreaUnit.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (tvFloorArea != null) {
            tvFloorArea.setText(text);
        }
        String price = data.price + data.priceUnit + " ";
        SpannableString text1 = new SpannableString(price);
        text1.setSpan(new AbsoluteSizeSpan(20, true), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text1.setSpan(new AbsoluteSizeSpan(13, true), text1.length() - data.priceUnit.length() - 1, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (tvPrice != null) {
            tvPrice.setText(text1);
        }
        if (bottomBg != null) {
            bottomBg.setOnClickListener(v -> setCallCheck());
        }
    }

    private void setTopImageView() {
        topCheckView = imageViewList.get(0);
        topCheckView.setImageView(templateTop[position]);
        // change() zeroed checkPoss just before, so the top slot always starts checked.
        topCheckView.setIsShowCheek(checkPoss.get(position) == 0);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the drawable's dimensions are decoded; no pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), templateTop[position], options);
        int w = 2, h = 2;
        options.inSampleSize = 1;
        // The child is sized to half the resource's dimensions, passed through ForPxTp.dip2px: an
        // outWidth of 750 becomes 375 before conversion.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ForPxTp.dip2px(context, options.outWidth / w), ForPxTp.dip2px(context, options.outHeight / h));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        topCheckView.getChildAt(0).setLayoutParams(layoutParams);
        ((ZoomImageView) topCheckView.getChildAt(0)).setIsMax(true);
    }


    /**
     * Returns the live slot list itself, which change() clears and refills on every template
     * switch.
     */
    public ArrayList<CheckImageView> getCheckImageList() {
        return imageViewList;
    }

    /**
     * Slot index of the current selection, where 0 is the top image.
     */
    public int getCheckPosition() {
        return checkPoss.get(position);
    }


    /**
     * Sets the photo index for the selected slot; it is reloaded only while that slot is checked.
     */
    public void setSmallImagePosition(@NotNull int len) {
        indexArray[checkPoss.get(position)] = len;
        if (imageViewList.get(checkPoss.get(position)).getIsShowCheek()) {
            loadImageView(checkPoss.get(position));
        }
    }


    /**
     * Requires setTemplateList to have been called first; position must be a valid index into
     * templateList and below 5.
     */
    public synchronized void setTemplate(int position) {
        this.position = position;
        this.change();
    }


    public ArrayList<View> getTemplateList() {
        return templateList;
    }

    /** The picture index shown in the selected view. */
    public int getSmallImagePosition() {
        return indexArray[checkPoss.get(position)];
    }

    public void setTemplateList(ArrayList<View> templateList) {
        this.templateList = templateList;
    }


}
