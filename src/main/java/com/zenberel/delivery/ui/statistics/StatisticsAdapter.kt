/*
 * Turns a courier model into a flat list of typed rows for the statistics screen, and draws each
 * row with the view holder that matches its type. setCourier rebuilds the whole list through
 * buildItems and calls notifyDataSetChanged. getItemViewType reads each item's viewType,
 * onCreateViewHolder maps that id to a holder and layout, and onBindViewHolder passes the item to
 * that holder. A partner courier gets a single announcement row. Any other courier gets account,
 * rating, order, contract, balance, profit and month-by-month sections in a fixed order. The
 * withdraw callback goes only to the withdrawal button holder.
 */
package com.zenberel.delivery.ui.statistics

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.announcement.AnnouncementItem
import app.announcement.BalanceItem
import app.announcement.DividerItem
import app.announcement.LabeledTextItem
import app.announcement.MonthStatisticsHeaderItem
import app.announcement.MonthSummaryItem
import app.announcement.TitleItem
import app.announcement.WithdrawalButtonItem
import app.announcement.YearItem
import app.ui.holders.AnnouncementViewHolder
import app.ui.holders.BalanceViewHolder
import app.ui.holders.DividerViewHolder
import app.ui.holders.EmptyViewHolder
import app.ui.holders.LabeledTextViewHolder
import app.ui.holders.MonthSummaryViewHolder
import app.ui.holders.TitleViewHolder
import app.ui.holders.WithdrawalButtonViewHolder
import app.ui.holders.YearViewHolder
import com.zenberel.delivery.model.CourierWrapper
import points.PointFormatter
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatterContract
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import appconfig.AppConfigRepository
import vn.mibetec.R
import java.util.Locale

class StatisticsAdapter(
    private val context: Context,
    private val appConfigProvider: AppConfigRepository,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val dateFormatterContact: DateFormatterContract,
    private val country: Country,
    private val resources: StringResources,
    private val onWithdrawPressed: () -> Unit
) : RecyclerView.Adapter<BaseViewHolder<AdapterItem>>() {
    /**
     * Replaced as a whole on each non-null setCourier. It starts empty, so getItemCount is 0 until
     * the first courier arrives.
     */
    private var items: List<AdapterItem> = mutableListOf()

    /**
     * The order of the add calls is the order in which the rows are shown, so moving a block moves
     * that section on screen.
     */
    private fun buildItems(courier: CourierWrapper): List<AdapterItem> {
        val result: MutableList<AdapterItem> = ArrayList()
        // Partners get a one-row list, and none of the statistics below are built.
        if (courier.model.hasPartner) {
            result.add(
                AnnouncementItem(
                    context.getString(
                        R.string.statistics_not_available_for_partners_yet
                    )
                )
            )
        } else {
            val vacsData = courier.model.vacsPaymentData
            if (vacsData != null) {
                // These rows are inserted at indexes 0 to 3, but the list is still empty in this
                // branch, so the effect is the same as appending them. They form the top section,
                // ending with a divider.
                result.add(
                    0, TitleItem(context.getString(R.string.vacs_account_section))
                )
                result.add(1, LabeledTextItem(context.getString(R.string.vacs_account_number), vacsData.vacsAccountNumber))
                result.add(2, LabeledTextItem(context.getString(R.string.vacs_account_bank_name), vacsData.vacsBankName))
                result.add(3, DividerItem())
            }

            // The rating is shown with two decimals in the country's system locale, so 4.5 becomes
            // "4.50" or "4,50", depending on that locale's decimal separator.
            result.add(
                LabeledTextItem(
                    context.getString(R.string.stats_rating_hint),
                    String.format(country.systemLocale, "%.2f", courier.model.rating)
                )
            )
            val statistics = courier.model.statistics
            val allOrdersCount = statistics.totalOrdersCount.toString()
            val cashOrdersCount = statistics.cashOrdersCount.toString()
            val cashlessOrdersCount = statistics.ordersCashlessCount.toString()
            // This row shows the same totalOrdersCount that is used as the denominator in the two
            // rows below.
            result.add(
                LabeledTextItem(
                    context.getString(R.string.stats_completed_hint),
                    statistics.totalOrdersCount.toString()
                )
            )
            // Shows cash orders out of all orders, so 3 of 10 becomes "3/10". The cashless row
            // below uses the same format with its own count.
            result.add(
                LabeledTextItem(
                    context.getString(R.string.stats_cash_hint),
                    String.format("%s/%s", cashOrdersCount, allOrdersCount)
                )
            )
            result.add(
                LabeledTextItem(
                    context.getString(R.string.stats_cashless_hint),
                    String.format("%s/%s", cashlessOrdersCount, allOrdersCount)
                )
            )

            // These values are read for every non-partner courier, but they turn into rows only
            // when hasContracts is true.
            val contractsStatistics = courier.model.contractsStatistics
            val completedContractsCount = contractsStatistics.completedContractsCount
            val recentCompletedContractsCount = contractsStatistics.recentCompletedContractsCount
            val recentCancelledContractsCount = contractsStatistics.recentCancelledContractsCount
            val recentEarningsInContractsAmount = contractsStatistics.recentEarningsInContractsAmount
            if (courier.model.hasContracts) {
                // The visibility row is left out when the day count is zero or less. With 7, it
                // shows "7" followed by the short day title.
                if (courier.model.timeSlotVisibilityDaysCount > 0) {
                    val visibility =
                        String.format(
                            Locale.getDefault(), "%d %s",
                            courier.model.timeSlotVisibilityDaysCount,
                            context.getString(R.string.day_short_title)
                        )
                    result.add(
                        LabeledTextItem(
                            context.getString(R.string.stats_contracts_visibility),
                            visibility
                        )
                    )
                }
                result.add(LabeledTextItem(context.getString(R.string.stats_completed_contracts),
                    completedContractsCount.toString())
                )
                // Puts the completed and cancelled counts in one row in that order, so 12
                // completed and 2 cancelled show as "12/2".
                result.add(
                    LabeledTextItem(
                        context.getString(R.string.stats_completed_canceled_contracts_in_thirty_days),
                        String.format("%s/%s", recentCompletedContractsCount, recentCancelledContractsCount)
                    )
                )
                result.add(
                    LabeledTextItem(
                        context.getString(R.string.stats_earnings_contracts_in_thirty_days),
                        currencyFormatUtils.format(recentEarningsInContractsAmount)
                    )
                )
            }

            result.add(DividerItem())
            result.add(TitleItem(""))

            // Picks balances by the position of their components: the lambda keeps those whose
            // fifth component (isPoints) is false and whose third component (countInTotal) is
            // true.
            val moneyBalances = courier.model.balances.filter { (_, _, countInTotal, _, isPoints) -> !isPoints && countInTotal }
            if (moneyBalances.isNotEmpty()) {
                val bankProviders = appConfigProvider.serverConfig.notices
                val isBankWithdrawalEnabled = appConfigProvider.clientConfig.isBankWithdrawalEnabled
                // The withdrawal flag on the balance row needs both the client config flag and at
                // least one entry in serverConfig.notices.
                result.add(
                    BalanceItem(title = context.getString(R.string.stats_balance),
                        amount = currencyFormatUtils.format(courier.model.balanceTotal),
                        availableAmount = courier.model.balanceLicHoldAmount,
                        balances = moneyBalances,
                        isWithdrawalEnabled = (isBankWithdrawalEnabled && (bankProviders.isNotEmpty())))
                )

                // The button row is added only when money balances exist and this separate flag is
                // set. It does not depend on the isWithdrawalEnabled value passed above.
                if (appConfigProvider.clientConfig.isStatisticsWithdrawalEnabled) {
                    result.add(WithdrawalButtonItem(context.getString(R.string.statistics_withdrawal_btn)))
                }
            }

            // Uses the opposite isPoints test from the money filter. Points rows carry no
            // available amount and never allow withdrawal.
            val pointsBalances = courier.model.balances.filter { (_, _, countInTotal, _, isPoints) -> isPoints && countInTotal }
            if (pointsBalances.isNotEmpty()) {
                result.add(
                    BalanceItem(title = context.getString(R.string.points),
                        amount = PointFormatter.format(courier.model.balancePoints, resources),
                        availableAmount = null,
                        balances = pointsBalances,
                        isWithdrawalEnabled = false)
                )
            }

            result.add(DividerItem())
            result.add(TitleItem(context.getString(R.string.my_profit)))
            // When hasAllPeriods returns false, the profit section shows only its title and moves
            // on to the monthly section.
            if (statistics.periodic.hasAllPeriods()) {
                result.add(
                    LabeledTextItem(
                        context.getString(R.string.all_profit),
                        currencyFormatUtils.formatAmount(statistics.periodic.total.toBigDecimal())
                    )
                )
                result.add(
                    LabeledTextItem(
                        context.getString(R.string.for_seven_days),
                        currencyFormatUtils.formatAmount(statistics.periodic.forWeek.toBigDecimal())
                    )
                )
                result.add(
                    LabeledTextItem(
                        context.getString(R.string.for_thirty_days),
                        currencyFormatUtils.formatAmount(statistics.periodic.forMonth.toBigDecimal())
                    )
                )
            }
            result.add(DividerItem())
            result.add(TitleItem(context.getString(R.string.monthly_statistics)))
            result.add(MonthStatisticsHeaderItem())
            // Because previousYear starts at 0, the first month adds a year row. After that, a
            // year row is added whenever the year differs from the one before. Months from years
            // A, A, B give: header A, two month rows, header B, one month row. A year that shows
            // up again later, not next to its earlier months, gets a second header.
            var previousYear = 0
            // Rows alternate their background colour
            var isGrayColor = true
            for (monthlyStatistics in statistics.monthlyStatisticsList) {
                val monthOrdersCount = monthlyStatistics.ordersCount
                val monthEarnings = monthlyStatistics.earnings
                val monthDate = monthlyStatistics.date
                val year = monthDate.year
                if (previousYear != year) {
                    previousYear = year
                    result.add(YearItem(previousYear.toString()))
                }
                result.add(
                    MonthSummaryItem(
                        dateFormatterContact.formatLocalDate(DateFormatter.Format.MONTH_NOMINATIVE, monthDate),
                        currencyFormatUtils.format(monthEarnings),
                        monthOrdersCount.toString(),
                        isGrayColor
                    )
                )
                // The colour flips after every month row and is not reset at year rows, so the
                // shading carries on across years.
                isGrayColor = !isGrayColor
            }
        }
        return result
    }


    /**
     * Inflates with no parent, so the root's layout params from XML are dropped. Full-width,
     * wrap-height RecyclerView params are set in their place.
     */
    private fun inflateItemView(context: Context, @LayoutRes layoutId: Int): View {
        val layout = LayoutInflater.from(context).inflate(layoutId, null)
        layout.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        return layout
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder<AdapterItem>, position: Int) {
        viewHolder.bind(items[position])
    }

    /**
     * Each viewType id, read from an item's viewType, picks one holder class and one layout. The
     * withdrawal holder is built from the parent and the callback instead of an inflated view. An
     * unknown id throws, and the result is cast unchecked to BaseViewHolder<AdapterItem>.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<AdapterItem> {
        return when (viewType) {
            R.id.statistics_title_vh -> TitleViewHolder(
                context,
                inflateItemView(context, R.layout.statistics_title_view_holder)
            )
            R.id.statistics_item_vh -> LabeledTextViewHolder(
                context,
                inflateItemView(context, R.layout.statistics_item_view_holder)
            )
            R.id.statistics_divider_vh -> EmptyViewHolder(
                context,
                inflateItemView(context, R.layout.statistics_divider_item_view_holder)
            )
            R.id.month_statistics_header_vh -> DividerViewHolder(
                context,
                inflateItemView(context, R.layout.month_statistics_header_view_holder)
            )
            R.id.month_statistics_year_vh -> YearViewHolder(
                context,
                inflateItemView(context, R.layout.year_statistics_view_holder)
            )
            R.id.announcement_item_vh -> AnnouncementViewHolder(
                context,
                inflateItemView(context, R.layout.statistics_announcement_view_holder)
            )
            R.id.balance_item_vh -> BalanceViewHolder(
                context,
                inflateItemView(context, R.layout.statistics_balance_item_view_holder)
            )
            R.id.month_statistics_item_vh -> MonthSummaryViewHolder(
                context,
                inflateItemView(context, R.layout.statistics_month_item_view_holder)
            )
            R.id.withdrawal_button_item_vh -> WithdrawalButtonViewHolder(parent, onWithdrawPressed)
            else -> throw RuntimeException("Cannot find View Holder for id$viewType")
        } as BaseViewHolder<AdapterItem>
    }

    /**
     * A null courier leaves the current rows unchanged. Otherwise the list is rebuilt in full and
     * redrawn without any diffing.
     */
    fun setCourier(courier: CourierWrapper?) {
        if (courier == null) {
            return
        }
        items = buildItems(courier)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Positions index into the current items list, so items must only change together with a
     * notify call, as setCourier does.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }
}
