// Stand-in for CarouselPicker (in.goodiebag.carouselpicker; library not served): a ViewPager that
// shows its PickerItems in a row, the current one in the middle third with its neighbours beside
// it. Swiping, or tapping a neighbour, makes that item current; page listeners hear the change.
package in.goodiebag.carouselpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class CarouselPicker extends ViewPager {

    public CarouselPicker(Context context) {
        this(context, null);
    }

    public CarouselPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipToPadding(false);
        setOffscreenPageLimit(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Side padding of a third each leaves the middle third for the current item; the
        // neighbours show in the padding.
        int side = MeasureSpec.getSize(widthMeasureSpec) / 3;
        if (getPaddingLeft() != side || getPaddingRight() != side) {
            setPadding(side, getPaddingTop(), side, getPaddingBottom());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** One item of the carousel. */
    public abstract static class PickerItem {

        abstract void bind(ImageView image, TextView text);
    }

    /** An item showing a drawable resource above a name. */
    public static class DrawableItem extends PickerItem {

        private final int drawable;
        private final String text;

        public DrawableItem(int drawable, String text) {
            this.drawable = drawable;
            this.text = text;
        }

        @Override
        void bind(ImageView image, TextView textView) {
            image.setImageResource(drawable);
            textView.setText(text);
        }
    }

    /**
     * Builds one page per item: its picture above its name. The third constructor argument is the
     * page layout; the app passes 0, the built-in page, and no other layout is supported.
     */
    public static class CarouselViewAdapter extends PagerAdapter {

        private final Context context;
        private final List<PickerItem> items;

        public CarouselViewAdapter(Context context, List<PickerItem> items, int itemLayout) {
            if (itemLayout != 0) {
                throw new UnsupportedOperationException("Only the built-in page (layout 0) is supported");
            }
            this.context = context;
            this.items = items == null ? new ArrayList<PickerItem>() : items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            LinearLayout page = new LinearLayout(context);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(image, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setTextColor(Color.BLACK);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            page.addView(text, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            items.get(position).bind(image, text);
            page.setOnClickListener(v -> ((ViewPager) container).setCurrentItem(position, true));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
