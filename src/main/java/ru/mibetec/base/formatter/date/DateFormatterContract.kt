package ru.mibetec.base.formatter.date

/** The date formatter's contract, as most callers name it. */
typealias DateFormatterContract = DateFormatter2
