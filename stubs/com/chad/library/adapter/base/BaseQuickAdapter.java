/** Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served by any registry): a small working replacement. */
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, each shown by inflating one layout and filling it in
 * {@link #convert}. An optional header sits above the items; an optional empty view replaces the
 * whole list (header included) while the data is empty. Click positions are positions in
 * {@link #getData()}, the header not counted.
 */
public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int HEADER_VIEW = 0x10000111;
    private static final int EMPTY_VIEW = 0x10000555;

    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(VH holder, T item);

    public List<T> getData() {
        return data;
    }

    /**
     * Takes the given list itself (not a copy) as the data; null means an empty list.
     */
    public void setNewInstance(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /**
     * Puts the view into the adapter's empty container, a FrameLayout, replacing what it held. The
     * view must have no other parent.
     */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            ViewGroup.LayoutParams params = emptyView.getLayoutParams();
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    params != null ? params.width : ViewGroup.LayoutParams.MATCH_PARENT,
                    params != null ? params.height : ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /**
     * Sets the (first) header view, replacing an earlier one.
     */
    public void setHeaderView(View view) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(view.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (headerLayout.getChildCount() > 0) {
            headerLayout.removeViewAt(0);
        }
        headerLayout.addView(view, 0);
        notifyDataSetChanged();
    }

    private boolean showsEmptyView() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty();
    }

    private int headerCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (showsEmptyView()) {
            return 1;
        }
        return headerCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmptyView()) {
            return EMPTY_VIEW;
        }
        if (position < headerCount()) {
            return HEADER_VIEW;
        }
        return 0;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            return createViewHolder(detach(headerLayout));
        }
        if (viewType == EMPTY_VIEW) {
            return createViewHolder(detach(emptyLayout));
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        final VH holder = createViewHolder(itemView);
        if (onItemClickListener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = dataPosition(holder);
                    if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                        onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        }
        if (onItemLongClickListener != null) {
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = dataPosition(holder);
                    return position != RecyclerView.NO_POSITION && onItemLongClickListener != null
                            && onItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (holder.getItemViewType() == 0) {
            convert(holder, data.get(position - headerCount()));
        }
    }

    private int dataPosition(VH holder) {
        int position = holder.getBindingAdapterPosition();
        return position == RecyclerView.NO_POSITION ? position : position - headerCount();
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /**
     * Builds the holder class named as the adapter's second type argument (a public constructor
     * taking a View), or a plain BaseViewHolder.
     */
    @SuppressWarnings("unchecked")
    private VH createViewHolder(View view) {
        Class<?> holderClass = BaseViewHolder.class;
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType
                    && ((ParameterizedType) type).getRawType() == BaseQuickAdapter.class) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[1];
                // A holder type written with type arguments of its own is not a Class, so this
                // stub falls back to a plain BaseViewHolder, unlike BRVAH, which uses that type's
                // raw class.
                if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                    holderClass = (Class<?>) argument;
                }
                break;
            }
        }
        try {
            // This stub uses only a public constructor taking a View and throws if there is none,
            // unlike BRVAH, which also calls non-public and inner-class constructors and falls
            // back to a plain BaseViewHolder when creation fails.
            return (VH) holderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
    }
}
