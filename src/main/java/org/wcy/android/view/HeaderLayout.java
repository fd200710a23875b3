/*
 * Builds a title bar in code from four text views in a RelativeLayout. Each view is 48dp tall and
 * aligned to the bar's bottom, so top padding, such as room for a status bar, pushes the content
 * down. Getters and setters give callers the title and menu one; menu two is reached only through
 * its getter. The back view calls the hosting activity's onBackPressed, so a page like
 * CommonActivity can route it to its fragment.
 */
package org.wcy.android.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalreria.broker.app.R;

import org.wcy.android.utils.ForPxTp;

/**
 * A page's title bar: a back button on the left (it presses the activity's back), the title in
 * the middle and two menu texts on the right (menu one outermost). Built in code; it may also stand
 * in a layout file.
 */
public class HeaderLayout extends RelativeLayout {

    private final TextView backView;
    private final TextView titleView;
    private final TextView menuOneView;
    private final TextView menuTwoView;

    public HeaderLayout(Context context) {
        this(context, null);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(ContextCompat.getColor(context, R.color.wcy_header_background));
        // The 48dp minimum is also the floor that onMeasure applies.
        setMinimumHeight(ForPxTp.dip2px(context, 48));
        int padding = ForPxTp.dip2px(context, 15);

        backView = text(context, 18);
        backView.setId(View.generateViewId());
        backView.setText(R.string.wcy_back);
        backView.setPadding(padding, 0, padding, 0);
        backView.setOnClickListener(v -> {
            // The context is checked because a view can be built on a wrapped context that is not
            // itself an activity; the click then does nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ForPxTp.dip2px(context, 48));
        // START and END rules swap sides in right-to-left layouts.
        backParams.addRule(ALIGN_PARENT_START);
        backParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(backView, backParams);

        menuOneView = text(context, 14);
        // This id is what menu two's START_OF rule refers to, placing menu two just inside menu
        // one.
        menuOneView.setId(View.generateViewId());
        menuOneView.setPadding(padding, 0, padding, 0);
        LayoutParams oneParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ForPxTp.dip2px(context, 48));
        oneParams.addRule(ALIGN_PARENT_END);
        oneParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(menuOneView, oneParams);

        menuTwoView = text(context, 14);
        // Only start padding is set, since menu one's own start padding already separates the two
        // menus.
        menuTwoView.setPadding(padding, 0, 0, 0);
        LayoutParams twoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ForPxTp.dip2px(context, 48));
        twoParams.addRule(START_OF, menuOneView.getId());
        twoParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(menuTwoView, twoParams);

        // Added last, so it draws above the side views. It is centred in the whole bar rather than
        // between the buttons, and setSingleLine keeps it to one row.
        titleView = text(context, 17);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ForPxTp.dip2px(context, 48));
        titleParams.addRule(CENTER_HORIZONTAL);
        titleParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(titleView, titleParams);
    }

    /**
     * As tall as its bar (48dp and any top padding the status bar adds): a wrap_content
     * RelativeLayout whose children align to its bottom would otherwise take all the height offered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: with 24px top padding at density 3, the height is max(144, 24 + 0 + 144) =
        // 168px, capped by the offered size; EXACTLY and UNSPECIFIED specs pass through unchanged.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            int height = Math.max(getMinimumHeight(), getPaddingTop() + getPaddingBottom() + ForPxTp.dip2px(getContext(), 48));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(height, MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(ContextCompat.getColor(context, R.color.wcy_header_text));
        return view;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMenuOneView() {
        return menuOneView;
    }

    public TextView getMenuTwoView() {
        return menuTwoView;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /** Shows res as menu one, without text. */
    public void setmMenuOneIcon(int res) {
        // Clearing the text leaves only the start drawable, so the view's width comes from the
        // icon plus padding; the zeros remove any drawable on the other sides.
        menuOneView.setText("");
        menuOneView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }

    public void setmMenuOneIcon(int res, OnClickListener listener) {
        setmMenuOneIcon(res);
        menuOneView.setOnClickListener(listener);
    }

    public void setmMenuOneText(String text) {
        menuOneView.setText(text);
    }

    public void setmMenuOneText(String text, OnClickListener listener) {
        menuOneView.setText(text);
        menuOneView.setOnClickListener(listener);
    }
}
