/*
 * A three-cell table row for the payment breakdown: minus sign, amount and description.
 * onFinishInflate finds the cells and re-adds them in that fixed order. The bind methods fill the
 * text; setBold and setColor style all three cells, and indentAmount shifts the amount only. Every
 * bind or style call must come after inflation, because the cell fields are set there.
 */
package com.zenberel.delivery.ui.orders;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.zenberel.delivery.localization.money.Points;

import ru.mibetec.base.utils.DimensionsKt;

import vn.mibetec.R;

/**
 * Строка разбивки стоимости заказа: знак минуса, сумма и описание 
 */
public class PaymentLine extends TableRow {
  private TextView amountView;
  private TextView descriptionView;
  private TextView minusView;

  public PaymentLine(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Separates the description from the amount: "bonus" becomes " bonus".
   */
  private String withLeadingSpace(String text) {
    return " " + text;
  }
  
  /**
   * Задать сумме отступ слева в 8 dp 
   */
  public void indentAmount() {
    // TableRow.LayoutParams extends LinearLayout.LayoutParams, so the cast holds inside this row;
    // the other margins are reset to 0.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) amountView.getLayoutParams();
    layoutParams.setMargins(DimensionsKt.dpToPxInt(this, 8), 0, 0, 0);
    amountView.setLayoutParams(layoutParams);
  }

    public void bindPoints(Points points, String description) {
      if (points.isNegative()) {
          minusView.setVisibility(View.VISIBLE);
      } else {
          minusView.setVisibility(View.INVISIBLE);
      }

      // A negative count shows the minus cell and an unsigned number. For example, -5 gives "5"
      // with the minus visible, and 3 gives "+3" with it hidden. The amount is cut to an int
      // before abs.
      String pointsStr = (points.isNegative() ? "" : "+") + Math.abs(points.getAmount().intValue());

      amountView.setText(pointsStr);
      descriptionView.setText(withLeadingSpace(description));
  } 
  
  /**
   * Задать сумму и ее описание 
   */
  public void bindAmount(String amount, String description) {
    // INVISIBLE, not GONE, keeps the minus column's width, so amounts stay aligned with rows that
    // show a minus.
    minusView.setVisibility(View.INVISIBLE);

    String amountWithSign = amount;

    amountView.setText(amountWithSign);
    descriptionView.setText(withLeadingSpace(description));
  } 
  
  /**
   * Задать сумму и описание, скрыв знак минуса 
   */
  public void bindPlainAmount(String amount, String description) {
      description = withLeadingSpace(description);
      amountView.setText(amount);
      minusView.setVisibility(View.INVISIBLE);
      descriptionView.setText(description);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    if (isInEditMode()) return;

    minusView = (TextView) findViewById(R.id.minusSign);
    amountView = (TextView) findViewById(R.id.amountView);
    descriptionView = (TextView) findViewById(R.id.descriptionView);

    // The cells are looked up before removal, then re-added so the column order is minus, amount,
    // description whatever order the layout declares.
    removeAllViews();

    this.addView(minusView);
    this.addView(amountView);
    this.addView(descriptionView);
  }
  
  public void setBold(boolean shouldBeBold) {
    // Passing the current typeface keeps its family and changes only the style.
    minusView.setTypeface(minusView.getTypeface(), shouldBeBold ? Typeface.BOLD : Typeface.NORMAL);
    amountView.setTypeface(amountView.getTypeface(), shouldBeBold ? Typeface.BOLD : Typeface.NORMAL);
    descriptionView.setTypeface(descriptionView.getTypeface(), shouldBeBold ? Typeface.BOLD : Typeface.NORMAL);
  }
  
  public void setColor(int color) {
    minusView.setTextColor(color);
    amountView.setTextColor(color);
    descriptionView.setTextColor(color);
  }
}
