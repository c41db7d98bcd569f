/*
 * Footer cell for a paged list. It listens to a Pageable's paging events and shows loading,
 * tap-to-load or failure text, and a tap asks for the next page when the Pageable allows it. Its
 * progress bar and text come from inflated children found in onFinishInflate, which updateState
 * needs before it runs.
 */
package com.zenberel.delivery.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenberel.delivery.model.Pageable;

import ru.mibetec.base.model.network.Consts;

import vn.mibetec.R;

public class LoadMoreCell extends LinearLayout implements Pageable.PagingListener {
    private Pageable<?> pageable;
    private TextView statusText;
    private ProgressBar progressBar;

    public LoadMoreCell(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when there is no Pageable or canLoadMore is false.
                if (pageable != null && pageable.canLoadMore()) {
                    pageable.loadMore();
                }
            }
        });
    }

    private void updateState() {
        if (pageable == null) {
            return;
        }
        
        // Loading takes priority over an earlier error; otherwise the last paging error chooses
        // the failure text over the tap prompt.
        if (pageable.isPagingInProgress()) {
            progressBar.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(R.string.loading);
        } else {
            if (pageable.getLastPagingError() == null) {
                progressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.paging_press_to_load);
            } else {
                progressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText(R.string.paging_failed);
            }
        }

    }

    @Override
    public void onPageLoaded(Pageable<?> p) {
        updateState();
    }

    @Override
    public void onPagingStarted(Pageable<?> p) {
        updateState();
    }

    @Override
    public void onPagingFailed(Pageable<?> p, Consts.Errors e) {
        updateState();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        // The inflated layout must contain children with these ids, or updateState has nothing to
        // update.
        progressBar = ((ProgressBar)findViewById(R.id.progressBar));
        statusText = ((TextView)findViewById(R.id.textView));
    }
    
    /**
     * Detaches from the previous Pageable first, so only the current one drives this cell, and
     * redraws before the new listener is added.
     */
    public void setPageable(Pageable<?> pageable) {
        if (this.pageable != null) {
            this.pageable.getPagingObserver().removeListener(this);
        }
        
        this.pageable = pageable;

        updateState();

        if (this.pageable != null) {
            this.pageable.getPagingObserver().addWeakListener(this);
        }
    }
}
