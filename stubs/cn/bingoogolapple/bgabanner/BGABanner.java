/** Stand-in for bga-banner's BGABanner (not served by any registry): a small working replacement. */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A swipeable row of pages (a ViewPager filling this layout). The pages are either given views, or
 * one view per model: inflated from a layout, or a plain ImageView, and filled by the
 * {@link Adapter} each time the page is put on screen. A tap on a page goes to the {@link Delegate}.
 * Captions (tips), indicators and auto-play are not shown.
 */
public class BGABanner extends FrameLayout {

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    private final ViewPager viewPager;
    private final List<View> itemViews = new ArrayList<>();
    private final List<Object> models = new ArrayList<>();
    private Adapter adapter;
    private Delegate delegate;

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(new PagesAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter<?, ?> adapter) {
        this.adapter = adapter;
        refresh();
    }

    public void setDelegate(Delegate<?, ?> delegate) {
        this.delegate = delegate;
        refresh();
    }

    /**
     * Shows the given views as the pages; they have no models.
     */
    public void setData(List<View> views) {
        itemViews.clear();
        models.clear();
        if (views != null) {
            for (View view : views) {
                itemViews.add(view);
                models.add(null);
            }
        }
        refresh();
    }

    /**
     * One page per model, each a view inflated from layoutResId.
     */
    public void setData(int layoutResId, List<?> models, List<String> tips) {
        itemViews.clear();
        this.models.clear();
        if (models != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (Object model : models) {
                itemViews.add(inflater.inflate(layoutResId, viewPager, false));
                this.models.add(model);
            }
        }
        refresh();
    }

    /**
     * One page per model, each a plain ImageView.
     */
    public void setData(List<?> models, List<String> tips) {
        itemViews.clear();
        this.models.clear();
        if (models != null) {
            for (Object model : models) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                itemViews.add(imageView);
                this.models.add(model);
            }
        }
        refresh();
    }

    private void refresh() {
        viewPager.getAdapter().notifyDataSetChanged();
    }

    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return itemViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * Every page is rebuilt on a refresh, so a new adapter, delegate or data takes effect.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            final View itemView = itemViews.get(position);
            final Object model = models.get(position);
            if (itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
            container.addView(itemView);
            if (delegate != null) {
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onBannerItemClick(BGABanner.this, itemView, model, position);
                        }
                    }
                });
            }
            if (adapter != null) {
                adapter.fillBannerItem(BGABanner.this, itemView, model, position);
            }
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
