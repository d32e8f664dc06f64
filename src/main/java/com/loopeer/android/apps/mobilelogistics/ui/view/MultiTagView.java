package com.loopeer.android.apps.mobilelogistics.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.loopeer.android.apps.mobilelogistics.R;

import java.util.ArrayList;

/**
 * A list of text tags followed by an add button. Layout type 0 wraps the tags into rows (goods
 * categories); type 1 puts each on its own line (routes). The add button asks for a new tag, and
 * tapping a tag removes it, unless turned off for read-only screens.
 */
public class MultiTagView extends ViewGroup {

    private final ArrayList<String> mTags = new ArrayList<String>();
    private int mLayoutType;
    private boolean mTagClick = true;
    private int mTagColor;
    private int mTagTextColor = Color.WHITE;
    private int mTagPadding;
    private int mSpacing;
    /**
     * Always the last child, so a tag's child index is its index in mTags.
     */
    private TextView mAddButton;

    public MultiTagView(Context context) {
        this(context, null);
    }

    public MultiTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mSpacing = (int) (6 * density);
        mTagPadding = (int) (6 * density);
        mTagColor = getResources().getColor(R.color.theme_primary);
        mAddButton = new TextView(context);
        mAddButton.setText("+ 添加");
        mAddButton.setTextColor(mTagColor);
        mAddButton.setPadding(mTagPadding, mTagPadding, mTagPadding, mTagPadding);
        mAddButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });
        addView(mAddButton);
    }

    public void setLayoutType(int layoutType) {
        mLayoutType = layoutType;
        requestLayout();
    }

    public void setTagClick(boolean tagClick) {
        mTagClick = tagClick;
    }

    public void setShowAddButton(boolean show) {
        mAddButton.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Background colour of the tags.
     */
    public void setTagColor(int color) {
        mTagColor = color;
        styleTags();
    }

    /**
     * Text colour of the tags.
     */
    public void setTagTextColor(int color) {
        mTagTextColor = color;
        styleTags();
    }

    /**
     * Padding inside each tag, in pixels.
     */
    public void setTagPadding(int padding) {
        mTagPadding = padding;
        styleTags();
    }

    /**
     * Adds each entry of the list; a null list adds nothing.
     */
    public void addTags(ArrayList<String> tags) {
        if (tags == null) return;
        for (String tag : tags) {
            addTag(tag);
        }
    }

    /**
     * Appends a tag before the add button. Empty text is skipped.
     */
    public void addTag(String tag) {
        if (TextUtils.isEmpty(tag)) return;
        mTags.add(tag);
        TextView tagView = new TextView(getContext());
        tagView.setText(tag);
        styleTag(tagView);
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTagClick) {
                    mTags.remove(indexOfChild(v));
                    removeView(v);
                }
            }
        });
        addView(tagView, getChildCount() - 1);
    }

    /**
     * Removes every tag; the add button stays.
     */
    public void removeAllTags() {
        mTags.clear();
        removeViews(0, getChildCount() - 1);
    }

    public ArrayList<String> getTags() {
        return new ArrayList<String>(mTags);
    }

    private void styleTags() {
        for (int i = 0; i < mTags.size(); i++) {
            styleTag((TextView) getChildAt(i));
        }
    }

    private void styleTag(TextView tagView) {
        tagView.setBackgroundColor(mTagColor);
        tagView.setTextColor(mTagTextColor);
        tagView.setPadding(mTagPadding, mTagPadding, mTagPadding, mTagPadding);
    }

    private void showAddDialog() {
        final EditText editText = new EditText(getContext());
        editText.setSingleLine(true);
        editText.setHint(mLayoutType == 1 ? "例如：北京-上海" : "例如：家电");
        new AlertDialog.Builder(getContext())
                .setTitle(mLayoutType == 1 ? "添加路线" : "添加货物类型")
                .setView(editText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addTag(editText.getText().toString().trim());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = width - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        int height = placeChildren(maxWidth, false) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Walks the visible children in rows of at most maxWidth, laying them out when layout is
     * true, and returns the height the rows take.
     */
    private int placeChildren(int maxWidth, boolean layout) {
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && (mLayoutType == 1 || x + w > maxWidth)) {
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x;
                int top = getPaddingTop() + y;
                child.layout(left, top, left + w, top + h);
            }
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight;
    }
}
