package com.loopeer.android.apps.mobilelogistics.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.loopeer.android.apps.mobilelogistics.R;
import com.loopeer.android.apps.mobilelogistics.models.Comment;
import com.loopeer.android.apps.mobilelogistics.util.TimeUtils;

/**
 * One review row (layout list_item_review): the reviewer's name, the star rating, the text and
 * the time.
 */
public class CommentListItemView extends LinearLayout {

    private TextView mTextName;
    private RatingBar mRatingBar;
    private TextView mTextContent;
    private TextView mTextTime;

    public CommentListItemView(Context context) {
        super(context);
    }

    public CommentListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextName = (TextView) findViewById(R.id.text_review_name);
        mRatingBar = (RatingBar) findViewById(R.id.rating_bar);
        mTextContent = (TextView) findViewById(R.id.text_review_content);
        mTextTime = (TextView) findViewById(R.id.text_review_time);
    }

    public void setData(Comment comment) {
        // The reviewer is the comment's account; without one the name stays blank.
        mTextName.setText(comment.account != null ? comment.account.name : "");
        mRatingBar.setRating(comment.rating);
        mTextContent.setText(comment.content);
        // createdAt is in seconds.
        mTextTime.setText(TimeUtils.formateDateYMDHM(comment.createdAt));
    }
}
