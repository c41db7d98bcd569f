/*
 * List cell for one notification. After inflation it looks up its child views; setNotification
 * then fills the linkable message text and the long date-time and sets a white background.
 */
package com.zenberel.delivery.ui.messages;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenberel.delivery.model.messages.notifications.Notification;
import com.zenberel.utils.linkabletextview.LinkableTextView;

import ru.mibetec.base.formatter.date.DateFormatter;

import vn.mibetec.R;

public class NotificationCell extends LinearLayout {
    private TextView timeView;
    private LinkableTextView messageView;
    private View rootView;

    public NotificationCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are looked up here, after inflation, so setNotification can only work once
        // inflation has finished.
        rootView = findViewById(R.id.root);
        messageView = (LinkableTextView) findViewById(R.id.messageView);
        timeView = (TextView) findViewById(R.id.timeView);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setNotification(Notification notification) {
        messageView.setLinkableText(notification.getText());

        // DateFormatter.requireInstance supplies the formatter, and the time is written in the
        // DATE_TIME_LONG format.
        SpannableStringBuilder timeText = new SpannableStringBuilder(DateFormatter.requireInstance().formatDateTimeWith(DateFormatter.Format.DATE_TIME_LONG, notification.getDateTime()));
        timeView.setText(timeText);

        // The background is set to white on every bind, not just once.
        rootView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
    }

}
